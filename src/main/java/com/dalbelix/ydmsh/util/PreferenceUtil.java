/*
 * Wraps one private SharedPreferences file that holds the first-start flag. getInstance reuses a
 * single object but rebinds its preferences on every call, so the object must be obtained through
 * getInstance before either method is used.
 */
package com.dalbelix.ydmsh.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用偏好设置（是否第一次启动等）
 */
public class PreferenceUtil {

	private static final String PREFERENCE_NAME = "ydmsh_preference";
	private static final String FIRST_START = "isFirstStart";

	private static PreferenceUtil instance;
	private SharedPreferences mPreferences;

	private PreferenceUtil() {
	}

	public static PreferenceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceUtil();
		}
		instance.mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		return instance;
	}

	/**
	 * 是否第一次启动（未保存时为第一次）
	 */
	public boolean isFirstStart() {
		// The default true means a fresh install reads as a first start until setFirstStart stores
		// a value.
		return mPreferences.getBoolean(FIRST_START, true);
	}

	public void setFirstStart(boolean firstStart) {
		// commit writes synchronously and returns only after the value is saved.
		mPreferences.edit().putBoolean(FIRST_START, firstStart).commit();
	}
}
