/*
 * Keeps a process-wide stack of open activities and can finish them all before it kills the
 * process. addActivity removes dead entries and then pushes the new one. AppExit finishes every
 * tracked activity, clears the stack and then kills the current process. The stack is static and
 * is created on the first add.
 */
package com.dalbelix.ydmsh.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		// The loop walks backwards so removing index i does not shift entries that are still to be
		// checked. isDestroyed is only called on API 17 and up, where it exists.
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			Activity old = activityStack.get(i);
			if (old == null || old.isFinishing()
					|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && old.isDestroyed())) {
				activityStack.remove(i);
			}
		}
		activityStack.add(activity);
	}

	/**
	 * 结束所有Activity
	 */
	private void finishAllActivity() {
		if (activityStack == null) {
			return;
		}
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			Activity activity = activityStack.get(i);
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 退出应用程序
	 */
	public void AppExit(Context context) {
		try {
			finishAllActivity();
			// Killing the process ends the app at once. Any exception is swallowed, so exit never
			// throws to the caller.
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
		}
	}
}
