/*
 * Base for the app's screens. It stores the activity as mContext for subclasses and keeps paging
 * counters for list screens. It also offers back(), which closes with a slide-out animation, and
 * backHome(), which returns to MainActivity.
 */
package com.dalbelix.ydmsh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalbelix.ydmsh.R;

/**
 * 界面基类
 */
public class BaseActivity extends Activity {

	protected Context mContext;
	// 分页：当前页与总页数
	protected int pageIndex = 1;
	/**
	 * Stays 0 until a subclass sets it from a server response.
	 */
	protected int totalPageNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/**
	 * 返回上一页
	 */
	public void back() {
		finish();
		// Called right after finish, so the closing screen slides out to the right and the screen
		// beneath appears with no enter animation.
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	/**
	 * 回到首页：关闭主页之上的页面
	 */
	public void backHome() {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP closes every activity above an existing MainActivity, and finish also drops
		// this screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
}
