/*
 * Replays the guide pages in a ViewPager built from four layouts that are inflated once and kept
 * in viewList. The adapter adds and removes those same View objects as pages come and go. The
 * button on the last page calls back(), so it only closes this screen.
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalbelix.ydmsh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页（从设置页再次查看引导），最后一页的按钮返回设置
 */
public class WelcomeActivity1 extends BaseActivity {
	private ViewPager welcome_main_viewpager;
	/**
	 * Holds every page view for the activity's whole life; the list index is the page position.
	 */
	private List<View> viewList;

	private Button wlecome_guide3_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_main);
		inite();
	}

	private void inite() {
		welcome_main_viewpager = (ViewPager) findViewById(R.id.welcome_main_viewpager);
		View welcome_guid1 = View.inflate(this, R.layout.welcome_guid1, null);
		View welcome_guid2 = View.inflate(this, R.layout.welcome_guid2, null);
		View welcome_guid4 = View.inflate(this, R.layout.welcome_guid4, null);
		View welcome_guid5 = View.inflate(this, R.layout.welcome_guid5, null);

		viewList = new ArrayList<View>();
		viewList.add(welcome_guid1);
		viewList.add(welcome_guid2);
		viewList.add(welcome_guid4);
		viewList.add(welcome_guid5);

		// The button is found inside the last page's view right after inflation, so the listener
		// can be set before that page is ever attached.
		wlecome_guide3_start = (Button) welcome_guid5.findViewById(R.id.wlecome_guide3_start);

		welcome_main_viewpager.setAdapter(new MypagerAdapter());

		wlecome_guide3_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
	}

	private class MypagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Items are the page views themselves, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the cached view for that position. The same object is returned again by
			// instantiateItem, so the page can be re-added later without inflating it again.
			container.removeView(viewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

	}

}
