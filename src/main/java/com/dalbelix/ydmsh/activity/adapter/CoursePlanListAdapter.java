/*
 * Lists the projects done on a card, showing one TITLE per row. The adapter owns its list: setData
 * clears it, copies the caller's items in (null leaves it empty) and triggers a redraw.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.pro;

import java.util.ArrayList;

/**
 * 卡片里做过的项目列表
 */
public class CoursePlanListAdapter extends BaseAdapter {

	private ArrayList<pro> data;
	private Context context;

	public CoursePlanListAdapter(Context context) {
		this.context = context;
		data = new ArrayList<pro>();
	}

	public void setData(ArrayList<pro> data) {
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
	public pro getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are inflated only when no recycled row is given. The title view is found again
			// on each bind because no holder is used.
			convertView = View.inflate(context, R.layout.layout_course_plan_list_item, null);
		}
		TextView project_name = (TextView) convertView.findViewById(R.id.project_name);
		project_name.setText(getItem(position).TITLE);
		return convertView;
	}
}
