/*
 * Wraps the Universal Image Loader singleton to show remote images in ImageViews, so the loader
 * must be initialised before any call. LoadProject builds one shared option set on first use and
 * reuses it for every later call. LoadWeb leaves options at their defaults and resizes the view's
 * height after each load, so the image spans the screen width and keeps its aspect ratio.
 */
package com.dalbelix.ydmsh.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalbelix.ydmsh.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 网络图片显示（Universal Image Loader）
 */
public class ImageManager {

	private static DisplayImageOptions projectOptions;

	public static void Load(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	public static void Load(String url, ImageView imageView, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/**
	 * 项目图片，加载失败时显示失败图
	 */
	public static void LoadProject(String url, ImageView imageView) {
		// The options are built once and kept in the static field. RGB_565 stores 2 bytes per
		// pixel instead of 4, and IN_SAMPLE_INT decodes at an integer sample size.
		if (projectOptions == null) {
			projectOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.image_default_big)
					.showImageForEmptyUri(R.drawable.image_default_big)
					.showImageOnFail(R.drawable.ic_full_image_failed)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
					.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		ImageLoader.getInstance().displayImage(url, imageView, projectOptions);
	}

	/**
	 * 图文详情中的图片：宽度占满屏幕，高度按图片比例
	 */
	public static void LoadWeb(String url, ImageView imageView, final Activity activity) {
		ImageLoader.getInstance().displayImage(url, imageView, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// Skips resizing when no bitmap arrived or its width is zero, since the height
				// formula below divides by that width.
				if (loadedImage == null || loadedImage.getWidth() == 0)
					return;
				int width = DensityUtil.getScreenWidth(activity);
				ViewGroup.LayoutParams params = view.getLayoutParams();
				// The height follows the screen width, not the view's width. A 1080 px screen and
				// an 800x600 image give 1080*600/800 = 810 px, and the width is left as the layout
				// sets it.
				params.height = width * loadedImage.getHeight() / loadedImage.getWidth();
				view.setLayoutParams(params);
			}
		});
	}
}
