/*
 * Supplies banner images to a looping ViewFlow. getCount reports Integer.MAX_VALUE whenever there
 * is at least one banner, and every position is folded back into the real list with a modulo. This
 * lets the flow keep scrolling in one direction. The banner list is kept by reference.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbelix.ydmsh.bean.Banner;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * 广告图（ViewFlow循环滚动）：首页的 HomeBanner，美标准页的 Pictures
 */
public class GalleryViewflowAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<? extends Banner> homeBanners;

	public GalleryViewflowAdapter(Context context, ArrayList<? extends Banner> homeBanners) {
		this.mContext = context;
		this.homeBanners = homeBanners;
	}

	@Override
	public int getCount() {
		return homeBanners.isEmpty() ? 0 : Integer.MAX_VALUE; // 循环滚动
	}

	@Override
	public Object getItem(int position) {
		// With 3 banners, position 7 maps to 7 % 3 = 1, the second banner.
		return homeBanners.get(position % homeBanners.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			// Recycled views are always the plain ImageViews built above, so this cast holds.
			imageView = (ImageView) convertView;
		}
		ImageManager.Load(homeBanners.get(position % homeBanners.size()).getPictureUrl(), imageView);
		return imageView;
	}
}
