/*
 * Shows a modal message with one confirm button whose text the caller supplies. The Activity
 * constructor builds the layout, sizes the window and fills the texts, so the dialog is ready to
 * show once constructed. Tapping the button dismisses the dialog and then reports true to the
 * registered listener.
 */
package com.dalbelix.ydmsh.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;

public class DefineDialog extends Dialog implements View.OnClickListener {

	Context mContext;
	String msg;
    String defineText;
	OnclickListenr onclickListenr;

	public DefineDialog(Context context) {
		super(context);
		mContext = context;
	}

	public DefineDialog(Activity context, String title, String msg, String defineText) {
		super(context, R.style.dialog_with_alpha);
		this.msg = msg;
		this.defineText = defineText;
		setContentView(R.layout.defind_dialog);

		Window dialogWindow = getWindow();
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕尺寸
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Width is 80% of the display width; 1080 px gives 864 px. The height is left to the
		// layout.
		p.width = (int) (d.getWidth() * 0.8); // 宽度
		dialogWindow.setAttributes(p);
		// Touches outside the dialog do not close it.
		setCanceledOnTouchOutside(false);
		initViews();
	}

	/**
	 * 初始话控件
	 * */
	private void initViews() {
		TextView content = (TextView) findViewById(R.id.content);
		content.setText(msg);

		TextView define = (TextView) findViewById(R.id.define);
		define.setText(defineText);
		define.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.define:// 确定
			// The dialog is dismissed before the callback runs, so the listener always sees it
			// closing.
			this.dismiss();
			if (onclickListenr != null) {
				onclickListenr.onClick(true);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 设置回调函数
	 * */
	public void setOnclickListenr(OnclickListenr onclickListenr) {
		this.onclickListenr = onclickListenr;
	}

	/**
	 * 
	 * 回调函数的接口
	 * */
	public interface OnclickListenr {
		public void onClick(boolean defind);
	}

}
