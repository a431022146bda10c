/*
 * Backs a grid of image URLs, loading each into a tile that can show a delete badge. The public
 * urlList is the one store: setUrlList, addUrl and deleteUrl change it and notify the grid, and
 * getReturnUrl joins it with commas. Tile size comes from a screen width measured once in the
 * constructor, so that four tiles fit in a row. setDeleteStatus shows or hides the badge on every
 * tile.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.util.DensityUtil;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class CoursePlanGridAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The screen width minus 20dp, measured once, so it is not updated if the display changes
	 * later.
	 */
	private int width;
	private boolean status;
	public ArrayList<String> urlList;

	public CoursePlanGridAdapter(Context mContext) {
		super();
		this.mContext = mContext;
		urlList = new ArrayList<String>();
		WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(mContext, 20);
		status = false;
	}
	

	
	public void setDeleteStatus(boolean status) {
		this.status = status;
		this.notifyDataSetChanged();
	}
	
	public void setUrlList(List<String> urlList) {
		this.urlList.clear();
		// A null or empty argument leaves the grid empty, because the list was already cleared.
		if (urlList != null && urlList.size() > 0) {
			this.urlList.addAll(urlList);
		}
		this.notifyDataSetChanged();
	}

	public void addUrl(String url) {
		// A null or empty URL is ignored, and the grid is not notified.
		if (url != null && url.length() > 0) {
			this.urlList.add(url);
			this.notifyDataSetChanged();
		}
	}

	public void deleteUrl(int position) {
		// The position must be a valid index: ArrayList.remove throws for a position outside the
		// list.
		this.urlList.remove(position);
		this.notifyDataSetChanged();
	}

	/**
	 * Joins the URLs with commas and adds no trailing comma; for example ["a","b","c"] gives
	 * "a,b,c", one URL gives just that URL, and an empty list gives "".
	 */
	public String getReturnUrl() {
		String str = "";
		int length = this.getCount();
		for (int i = 0; i < length; i++) {
			if (i + 1 == length) {
				str = str + this.urlList.get(i);
			} else {
				str = str + this.urlList.get(i) + ",";
			}
		}
		return str;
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

	private class ViewHolder {
		ImageView imageView;
		ImageView delete;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_image_grid_item, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each tile is a quarter of the measured width tall and 2dp narrower than that; with a
		// width of 400px a tile is 100px tall and 100px minus 2dp wide.
		convertView.setLayoutParams(new AbsListView.LayoutParams(width / 4 - DensityUtil.dip2px(mContext, 2), width / 4));
		ImageManager.Load(getItem(position), viewHolder.imageView);
		// Visibility is set on every bind, so a recycled tile follows the current delete status.
		if (status) {
			viewHolder.delete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.delete.setVisibility(View.GONE);
		}

		return convertView;
	}

}
