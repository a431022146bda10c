/*
 * Small helpers that read a string meta-data value from the app's manifest, format the current
 * time and reformat server timestamps. getbedTime is getTimeString with the HH:mm pattern.
 */
package com.dalbelix.ydmsh.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 通用工具
 */
public class Utils {

	/**
	 * 读取 AndroidManifest 中 application 的 meta-data
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Returns null when the application has no meta-data bundle or the key is absent.
			if (ai.metaData != null)
				return ai.metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 当前时间，作为刷新时间显示
	 */
	public static String getCurrTiem() {
		// Uses the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/**
	 * 服务器时间（yyyy-MM-dd HH:mm:ss）按给定格式显示，无法解析时原样返回
	 */
	public static String getTimeString(String date, String pattern) {
		try {
			// A parse failure, including null input, returns the input unchanged, and an invalid
			// pattern also ends in the catch and returns the input.
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
			return new SimpleDateFormat(pattern).format(d);
		} catch (Exception e) {
			return date;
		}
	}

	/**
	 * 床位排班时间取时分（HH:mm）
	 */
	public static String getbedTime(String date) {
		return getTimeString(date, "HH:mm");
	}
}
