/*
 * Adds no members; refresh, add and row binding all come from ActivityPreferentialAdapter.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;

/**
 * 平台活动列表（活动名称、活动描述），点击进入活动详情：与商家活动列表相同
 */
public class ActivityPreferentialAdapter2 extends ActivityPreferentialAdapter {

	public ActivityPreferentialAdapter2(Context context) {
		super(context);
	}
}
