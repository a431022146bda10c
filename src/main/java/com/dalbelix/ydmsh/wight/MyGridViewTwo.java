/*
 * Measures with a near-unlimited AT_MOST height so the grid reports the full height of all its
 * rows.
 */
package com.dalbelix.ydmsh.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在ScrollView里的GridView（活动详情的相关项目），按全部内容的高度显示
 */
public class MyGridViewTwo extends GridView {

	public MyGridViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size inside the 30-bit size field, because the top two
		// bits of a MeasureSpec hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
