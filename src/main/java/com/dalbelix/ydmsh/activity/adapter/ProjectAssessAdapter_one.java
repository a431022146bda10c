/*
 * Reuses AssessAdapter unchanged for review data on the store page, passing the context and list
 * straight to its constructor.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;

import com.dalbelix.ydmsh.activity.ne.RecommendStoreBean;

import java.util.ArrayList;

/**
 * 店铺首页的评价（第一页），行与评价列表相同
 */
public class ProjectAssessAdapter_one extends AssessAdapter {

	public ProjectAssessAdapter_one(Context context, ArrayList<RecommendStoreBean.data> datas) {
		super(context, datas);
	}
}
