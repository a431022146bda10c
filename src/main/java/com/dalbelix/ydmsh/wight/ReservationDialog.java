/*
 * Bottom-anchored, screen-wide dialog with one wheel holding two labels; tapping confirm reports
 * the 1-based index of the current item as a string to the SexListener and dismisses the dialog.
 */
package com.dalbelix.ydmsh.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.wight.wheel.ArrayWheelAdapter;
import com.dalbelix.ydmsh.wight.wheel.WheelView;

/**
 * 性别选择对话框
 */
public class ReservationDialog extends Dialog implements android.view.View.OnClickListener {
	
	private SexListener listener;
	private WheelView mWheelView;
	private TextView txt_sure;
	private String[] sex = new String[] { "男","女"};
	/**
	 * Sets no layout and wires no views, so the wheel and confirm button stay null.
	 */
	public ReservationDialog(Context c) {
		super(c);
	}
	
	public ReservationDialog(Activity context) {
		super(context, R.style.dialog_with_alpha);
		setContentView(R.layout.common_choice_sex);
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = metric.widthPixels;
		Window window = getWindow();
		window.setAttributes(p);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		setCancelable(true);
		
		// initView must run first, since initData sets the adapter on the wheel that initView
		// looks up.
		initView();
		initData();
	}

	void initView(){
		txt_sure = (TextView) findViewById(R.id.txt_sure);
		txt_sure.setOnClickListener(this);
		mWheelView = (WheelView) findViewById(R.id.choice_sex);
	}

	void initData(){
		mWheelView.setAdapter(new ArrayWheelAdapter<String>(sex));
	}

	public interface SexListener {
		void backItem(String sex);
	}

	/**
	 * Must be called before confirm is tapped, because onClick calls the listener without a null
	 * check.
	 */
	public void setSexListener(SexListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_sure:
			// index 0 is sent as "1" and index 1 as "2".
			listener.backItem((mWheelView.getCurrentItem()+1)+"");
			this.dismiss();
			break;

		default:
			break;
		}
	}
}
