/*
 * A grid adapter that shows one image per URL, loading each through ImageManager.Load into a
 * recycled cell. The list given to the constructor is kept by reference, so changes the caller
 * makes to it appear once the adapter is notified.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * 项目跟进的图片
 * 
 */
public class PorjectImageGridViewAdapter extends BaseAdapter {

	private ArrayList<String> urlList;
	private Context mContext;

	public PorjectImageGridViewAdapter(ArrayList<String> urlList, Context context) {
		this.urlList = urlList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return urlList.size();
	}

	@Override
	public String getItem(int position) {
		return urlList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.archives_image_grid_item, null);
			imageView = (ImageView) convertView.findViewById(R.id.image);
			// The ImageView itself is stored as the tag instead of a holder object, since each
			// cell has only one view to reuse.
			convertView.setTag(imageView);
		} else {
			imageView = (ImageView) convertView.getTag();
		}
		// The load runs on every bind, including for recycled cells, so each cell is pointed at
		// the URL of its current position.
		ImageManager.Load(getItem(position), imageView);
		return convertView;
	}
}
