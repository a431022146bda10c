/*
 * Shows search history strings, one per row, in a recycled TextView. The list from the constructor
 * is kept by reference, so changes the owner makes to it appear once the adapter is notified.
 * getItem returns the string at that position.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;

import java.util.ArrayList;

/**
 * 搜索历史列表
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private ArrayList<String> datas;
	private Context context;

	public SearchHistoryAdapter(Context context, ArrayList<String> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_search_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind overwrites the text of the recycled row, so no stale entry remains.
		holder.text.setText(datas.get(position));
		return convertView;
	}

	private class ViewHolder {
		TextView text;
	}
}
