/*
 * Drop-down list of beautyType entries that shows each entry's NAME. setData copies the given
 * entries into the adapter's own list, replacing what was there.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.ProjectDoneList;

import java.util.ArrayList;

/**
 * 美容类型下拉列表
 */
public class BeautyTypeListAdapter extends BaseAdapter {

	private ArrayList<ProjectDoneList.beautyType> data;
	private Context context;

	public BeautyTypeListAdapter(Context context) {
		this.context = context;
		data = new ArrayList<ProjectDoneList.beautyType>();
	}

	/**
	 * Clears first, so passing null or an empty list leaves zero rows and still refreshes the
	 * view.
	 */
	public void setData(ArrayList<ProjectDoneList.beautyType> data) {
		this.data.clear();
		if (data != null) {
			this.data.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ProjectDoneList.beautyType getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_beauty_type_item, null);
		}
		TextView text_beauty_type = (TextView) convertView.findViewById(R.id.text_beauty_type);
		// getItem is typed, so NAME is read without a cast.
		text_beauty_type.setText(getItem(position).NAME);
		return convertView;
	}
}
