/*
 * Backs the score-range filter popup with plain strings, one per row. setData copies the given
 * strings into the adapter's own list, so later changes to the caller's list show only after
 * setData runs again. A null argument just empties the list.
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
 * 积分范围筛选弹框的列表
 */
public class CommodityScoreAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> list;

	public CommodityScoreAdapter(Context context) {
		mContext = context;
		list = new ArrayList<String>();
	}

	public void setData(ArrayList<String> list) {
		this.list.clear();
		if (list != null) {
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered. No holder is kept, so the
			// text view is looked up again on every bind.
			convertView = View.inflate(mContext, R.layout.me_popup_type_item, null);
		}
		((TextView) convertView.findViewById(R.id.me_type_name)).setText(getItem(position));
		return convertView;
	}
}
