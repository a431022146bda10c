/*
 * Lists single projects with picture, name, appointment date and status, and opens the
 * completed-order detail screen for the tapped row. Data arrives through setData, which appends to
 * an internal list that starts empty, so the adapter shows nothing until the first call.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.archives.CompletedOrderDetailsActivity;
import com.dalbelix.ydmsh.bean.SingleProjectList;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

public class SingleProjectListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SingleProjectList.SingleProject> projectList;

	/**
	 * The list is created here and never replaced, so setData can always append to it.
	 */
	public SingleProjectListAdapter(Context context) {
		this.context = context;
		projectList = new ArrayList<SingleProjectList.SingleProject>();
	}

	/**
	 * Appends rather than replaces. A null list is ignored and causes no refresh. Passing the same
	 * list twice shows each project twice.
	 */
	public void setData(ArrayList<SingleProjectList.SingleProject> list) {
		if (list != null) {
			projectList.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return projectList.size();
	}

	@Override
	public SingleProjectList.SingleProject getItem(int position) {

		return projectList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.layout_single_project_list_item, null);
			holder.PICTURE_URL = (ImageView) convertView
					.findViewById(R.id.PICTURE_URL);
			holder.PROJECT_NAME = (TextView) convertView
					.findViewById(R.id.PROJECT_NAME);
			holder.APPOINTMENT_DATE = (TextView) convertView
					.findViewById(R.id.APPOINTMENT_DATE);
			holder.STATUS = (TextView) convertView.findViewById(R.id.STATUS);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// item is final, so the click listener, rebound on every call, opens the order of the
		// project this row shows now rather than one a recycled view held before.
		final SingleProjectList.SingleProject item = getItem(position);
		holder.PROJECT_NAME.setText(item.PROJECT_NAME);
		holder.APPOINTMENT_DATE.setText(item.APPOINTMENT_DATE);
		holder.STATUS.setText(item.STATUS);
		ImageManager.Load(item.PICTURE_URL, holder.PICTURE_URL);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到已完成订单详情
				Intent intent = new Intent(context,
						CompletedOrderDetailsActivity.class);
				// The detail screen receives both ORDER_ID and PROJECT_ID from the tapped item.
				intent.putExtra("ORDER_ID", item.ORDER_ID);
				intent.putExtra("PROJECT_ID", item.PROJECT_ID);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView PICTURE_URL;
		TextView PROJECT_NAME;
		TextView APPOINTMENT_DATE;
		TextView STATUS;
	}

}
