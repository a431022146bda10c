package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbelix.ydmsh.bean.Pictures;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * 美标准广告图（ViewFlow循环滚动）
 */
public class StandardGalleryViewflowAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<Pictures> pictures;

	public StandardGalleryViewflowAdapter(Context context, ArrayList<Pictures> pictures) {
		this.mContext = context;
		this.pictures = pictures;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE; // 循环滚动
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position % pictures.size());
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
			imageView = (ImageView) convertView;
		}
		ImageManager.Load(pictures.get(position % pictures.size()).getPictureUrl(), imageView);
		return imageView;
	}
}
