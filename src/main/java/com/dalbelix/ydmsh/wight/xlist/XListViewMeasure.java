/*
 * Always measures with a near-unbounded AT_MOST height, whether or not setScrollView was called,
 * so it takes the full height of every row.
 */
package com.dalbelix.ydmsh.wight.xlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在ScrollView里的XListView，按全部内容的高度显示
 */
public class XListViewMeasure extends XListView {

	public XListViewMeasure(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
