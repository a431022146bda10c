/*
 * Holds one reusable loading dialog per instance, plus static shortcuts that start the welcome
 * screen, the main screen or a phone call. showLoadDialog and cloesLoadDialog must be called on
 * the same instance, because the dialog lives in that instance's field.
 */
package com.dalbelix.ydmsh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.WelcomeActivity;

/**
 * 界面帮助：加载框、页面跳转、拨号
 */
public class UIHelper {

	/**
	 * Created on the first showLoadDialog call and then kept. Later calls reuse the same dialog,
	 * which stays tied to the first activity and keeps the first message text.
	 */
	private Dialog loadDialog;

	/**
	 * 显示加载框
	 */
	public void showLoadDialog(Activity activity, String msg) {
		if (loadDialog == null) {
			View view = View.inflate(activity, R.layout.load_doag, null);
			((TextView) view.findViewById(R.id.load_msg)).setText(msg);
			loadDialog = new Dialog(activity, R.style.dialog_with_alpha);
			// The back key cannot dismiss it, so only cloesLoadDialog closes it.
			loadDialog.setCancelable(false);
			loadDialog.setContentView(view);
		}
		loadDialog.show();
	}

	/**
	 * 关闭加载框
	 */
	public void cloesLoadDialog() {
		// The isShowing check lets this be called any number of times, even before a dialog
		// exists.
		if (loadDialog != null && loadDialog.isShowing()) {
			loadDialog.dismiss();
		}
	}

	/** 欢迎引导页 */
	public static void showWelcomeAc(Context context) {
		context.startActivity(new Intent(context, WelcomeActivity.class));
	}

	/** 主页 */
	public static void showMainAc(Context context) {
		context.startActivity(new Intent(context, MainActivity.class));
	}

	/** 拨打电话 */
	public static void callPhone(Context context, String phone) {
		// ACTION_CALL dials at once instead of only opening the dialer, and the number is appended
		// after "tel:" exactly as given.
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
	}
}
