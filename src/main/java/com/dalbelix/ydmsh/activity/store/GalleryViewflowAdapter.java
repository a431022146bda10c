/*
 * Supplies a looping row of drawable images. The count it reports is effectively endless, and
 * every position is mapped back onto imgIds by modulo, so the images repeat in order.
 */
package com.dalbelix.ydmsh.activity.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 商品详情图片（ViewFlow循环滚动）
 */
public class GalleryViewflowAdapter extends BaseAdapter {

	private Context mContext;
	private int[] imgIds;

	public GalleryViewflowAdapter(Context context, int[] imgIds) {
		this.mContext = context;
		this.imgIds = imgIds;
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE makes the list seem endless. Positions wrap, so with 3 ids position 7
		// shows imgIds[1].
		return Integer.MAX_VALUE; // 循环滚动
	}

	@Override
	public Object getItem(int position) {
		// An empty imgIds array makes this modulo divide by zero and throw ArithmeticException.
		return imgIds[position % imgIds.length];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// A reused view keeps the scale type and layout params set when it was created, so only
		// the image resource changes.
		if (convertView == null) {
			imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(imgIds[position % imgIds.length]);
		return imageView;
	}
}
