/*
 * App-wide constants: the save folder on external storage, the default page size, and three key
 * strings. APP_SAVE_PATH is computed only once, when the class loads.
 */
package com.dalbelix.ydmsh.util;

import android.os.Environment;

public class Config {
	public static final String APP_SAVE_PATH = Environment.getExternalStorageDirectory().toString() + "/huiyin/";
	public static final int PAGESIZE = 10;//默认分页大小

	//KEY
	public static String KEY = "YOUR_KEY";
	public static String DES3_KEY="YOUR_DES3_KEY";
	public static String DES3_IV="YOUR_DES3_IV";

}
