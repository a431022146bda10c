/*
 * A pager adapter that gives the effect of an endless pager by cycling a fixed set of views over
 * an effectively unlimited page count.
 */
package com.dalbelix.ydmsh.wight.calendar;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 循环使用几个View的ViewPager适配器：第position页显示views[position % views.length]
 */
public class CustomViewPagerAdapter<V extends View> extends PagerAdapter {

	private V[] views;

	public CustomViewPagerAdapter(V[] views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// 足够大，左右都可以一直滑动
		return Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with three views, positions 4 and 7 both use views[1].
		V view = views[position % views.length];
		// A view can have only one parent, so it is detached from wherever it was last added
		// before being added again.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view, 0);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// View被循环使用，这里不移除，instantiateItem时再从原来的位置取下
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
