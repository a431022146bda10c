/*
 * Stores and reads bitmaps as PNG files in a subfolder of the app cache directory, one file per
 * key. get creates the folder if needed and returns a new instance on every call. put and
 * getAsBitmap share only the key-to-file mapping in newFile, so a bitmap written with put is read
 * back with the same key.
 */
package com.dalbelix.ydmsh.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 本地文件缓存（视频缩略图等），以key的hash作为文件名保存在应用缓存目录下
 */
public class ACache {

	private File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context ctx) {
		File f = new File(ctx.getCacheDir(), "ACache");
		if (!f.exists()) {
			f.mkdirs();
		}
		return new ACache(f);
	}

	/**
	 * 保存 Bitmap，为空时不保存
	 */
	public void put(String key, Bitmap value) {
		if (value == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(newFile(key));
			// Quality 100 has no effect for PNG, which is lossless, so the file keeps the full
			// bitmap.
			value.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 读取 Bitmap，没有缓存时返回null
	 */
	public Bitmap getAsBitmap(String key) {
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getPath());
	}

	private File newFile(String key) {
		// The file name is the decimal hashCode of the key, so key "a" maps to file "97".
		// String.valueOf turns a null key into the text null, so a null key still maps to one
		// fixed file.
		return new File(cacheDir, String.valueOf(String.valueOf(key).hashCode()));
	}
}
