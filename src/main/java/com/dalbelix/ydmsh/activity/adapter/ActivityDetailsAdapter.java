/*
 * Turns a list of image addresses into rows that each hold one ImageView, loaded through
 * ImageManager.LoadProject. The list from the constructor is kept as the same object, so changes
 * made to it show after notifyDataSetChanged.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.List;

/**
 * 活动/优惠券详情图片列表，每项一张图片（高度固定，便于详情页逐项measure计算GridView高度）
 */
public class ActivityDetailsAdapter extends BaseAdapter {

	private Context context;
	private List<String> list;

	public ActivityDetailsAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is offered. The holder stored in its tag
		// saves repeating findViewById on every bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.activity_details_adapter, null);
			viewHolder.details_image = (ImageView) convertView.findViewById(R.id.details_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Runs on every bind, new or recycled, so a reused row always gets this position's image
		// instead of the one it last showed.
		ImageManager.LoadProject(list.get(position), viewHolder.details_image);
		return convertView;
	}

	class ViewHolder {
		private ImageView details_image;
	}
}
