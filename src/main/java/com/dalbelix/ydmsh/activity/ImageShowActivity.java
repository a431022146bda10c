/*
 * Full-screen pager of images whose addresses arrive in the "infos" extra. It opens at the "page"
 * extra and shows a "current/total" counter that follows page changes. Each page is a new
 * ImageView filled by ImageManager.Load, and tapping any image calls back().
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * 大图浏览：extra "infos" 图片地址列表，"page" 初始页；点图片返回
 */
public class ImageShowActivity extends BaseActivity {

	private ArrayList<String> infos;
	private TextView pageText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_imageshow);
		infos = getIntent().getStringArrayListExtra("infos");
		// A missing extra becomes an empty list, so getCount and showPage never see null.
		if (infos == null)
			infos = new ArrayList<String>();
		pageText = (TextView) findViewById(R.id.image_page);
		ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPage(position);
			}
		});
		int page = getIntent().getIntExtra("page", 0);
		pager.setCurrentItem(page);
		// The listener reports page changes, so the counter for the starting page is set directly
		// here.
		showPage(page);
	}

	private void showPage(int position) {
		// Positions start at zero, so position 2 of five images reads "3/5".
		pageText.setText((position + 1) + "/" + infos.size());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each item is its ImageView itself, so identity comparison matches a view to its
			// item.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ImageShowActivity.this);
			// Pages are built on demand and removed in destroyItem, so only pages the pager
			// currently keeps hold an ImageView.
			ImageManager.Load(infos.get(position), image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					back();
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
