/*
 * Passes the context and picture list straight to GalleryViewflowAdapter and adds no behaviour of
 * its own.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;

import com.dalbelix.ydmsh.bean.Pictures;

import java.util.ArrayList;

/**
 * 美标准广告图（ViewFlow循环滚动）
 */
public class StandardGalleryViewflowAdapter extends GalleryViewflowAdapter {

	public StandardGalleryViewflowAdapter(Context context, ArrayList<Pictures> pictures) {
		super(context, pictures);
	}
}
