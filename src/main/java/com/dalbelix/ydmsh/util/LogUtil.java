/*
 * Sends info logs to Log.i only when the build's DEBUG flag is true, checked on every call.
 */
package com.dalbelix.ydmsh.util;

import android.util.Log;

import com.dalbelix.ydmsh.BuildConfig;

/**
 * 日志，仅调试版输出
 */
public class LogUtil {

	public static void i(String tag, String msg) {
		if (BuildConfig.DEBUG)
			Log.i(tag, msg);
	}
}
