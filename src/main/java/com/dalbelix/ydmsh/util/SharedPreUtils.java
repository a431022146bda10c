/*
 * Reads and writes simple values in the app's private preferences file named config. Every method
 * reopens that file through the given Context and stores it in the shared static sharedPre, so no
 * setup call is needed before any method. Each getter supplies its own default when the key is
 * missing, so callers cannot tell an absent key from a stored default.
 */
package com.dalbelix.ydmsh.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 操作共享数据
 */

public class SharedPreUtils {
	private static SharedPreferences sharedPre;

	/**
	 * 保存数据到共享数据中
	 * 
	 * @param mContext
	 * @param paraName
	 * @param paraValue
	 */
	public static void saveShared(Context mContext, String paraName, Object paraValue) {
		// Only String, Integer and Boolean values are written. Any other type, including null,
		// falls through every branch, and the commit then saves nothing new for that key.
		sharedPre = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPre.edit();
		if(paraValue instanceof String)
			editor.putString(paraName, (String)paraValue);
		else if(paraValue instanceof Integer)
			editor.putInt(paraName, (Integer)paraValue);
		else if(paraValue instanceof Boolean)
			editor.putBoolean(paraName, (Boolean)paraValue);
		
		// commit writes synchronously on the calling thread and returns whether it succeeded, but
		// that result is ignored here.
		editor.commit();
	}

	/**
	 * 获取共享数据
	 * 
	 * @param mContext
	 * @param paraName
	 * @return
	 */
	public static String getSharedStr(Context mContext, String paraName) {
		sharedPre = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);

		return sharedPre.getString(paraName, "");
	}
	
	public static int getSharedInt(Context mContext, String paraName){
		sharedPre = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		
		// Defaults to 0. Reading a key that was saved as a String or Boolean makes
		// SharedPreferences throw ClassCastException rather than return this default.
		return sharedPre.getInt(paraName, 0);
	}
	
	public static int getSharedFontInt(Context mContext, String paraName){
		sharedPre = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		
		// Defaults to 16 when no font size has been saved.
		return sharedPre.getInt(paraName, Integer.valueOf(16));
	}

	public static String getSharedBackground(Context mContext, String paraName){
		sharedPre = mContext.getSharedPreferences("config",Context.MODE_PRIVATE);
		return sharedPre.getString(paraName, "#f3f3f3");
	}
	public static String getSharedBrightness(Context mContext, String paraName){
		sharedPre = mContext.getSharedPreferences("config",Context.MODE_PRIVATE);
		return sharedPre.getString(paraName, "");
	}
	public static String getSharedFontColor(Context mContext, String paraName){
		sharedPre = mContext.getSharedPreferences("config",Context.MODE_PRIVATE);
		return sharedPre.getString(paraName,"#666666");
	}
	public static boolean getSharedBoolean(Context mContext, String paraName){
		sharedPre=mContext.getSharedPreferences("config",Context.MODE_PRIVATE);
		return sharedPre.getBoolean(paraName,false);
	}

}
