/*
 * Builds a new photo file path in a fixed folder on external storage and creates the folder when
 * it is missing.
 */
package com.dalbelix.ydmsh.util.imageupload;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照图片的存放目录
 * 
 */
public class ImageFolder {

	private static final String FOLDER = "/yindaomeish/Camera";

	/**
	 * 拍照用的临时图片文件
	 */
	public static File getTempImageName() {
		File folder = new File(Environment.getExternalStorageDirectory() + FOLDER);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Names come from the current time to the second, so two calls within the same second
		// return the same file.
		String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
		return new File(folder, name);
	}
}
