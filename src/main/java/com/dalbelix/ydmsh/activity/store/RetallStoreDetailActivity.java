/*
 * Shows one retail product's detail. The name passed as the "title" extra from the store grid goes
 * into both the header and the name field. Above them is an auto-scrolling carousel of three fixed
 * drawables with a dot indicator. onCreate reads the extra, sets up the carousel, then binds the
 * text views and the back button.
 */
package com.dalbelix.ydmsh.activity.store;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.wight.viewflow.CircleFlowIndicator;
import com.dalbelix.ydmsh.wight.viewflow.ViewFlow;

/***
 * 零售商城 商品详情
 *
 */
public class RetallStoreDetailActivity extends BaseActivity{

	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	private GalleryViewflowAdapter galleryViewflowAdapter;
	/**
	 * The carousel images are fixed, and the array's length is also passed as the side buffer in
	 * analyticalData.
	 */
	int[] img={R.drawable.retalla_store_im5,R.drawable.retalla_store_img1,R.drawable.retalla_store_img2};
	private TextView name,ab_title;
	private LinearLayout left_back;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retallstore_detail);
		// Read before initView runs, because initView puts it into both text views.
		title=getIntent().getStringExtra("title");
		
		analyticalData();
		initView();
	}
	
	private void initView() {
		name=(TextView) findViewById(R.id.name);
		ab_title=(TextView) findViewById(R.id.ab_title);
		left_back=(LinearLayout) findViewById(R.id.left_back);
		name.setText(title);
		ab_title.setText(title);
		left_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// back() is inherited from BaseActivity.
				back();
			}
		});
	}

	private void analyticalData() {
		viewFlow=(ViewFlow) findViewById(R.id.retall_store_amViewflow);
		indic=(CircleFlowIndicator) findViewById(R.id.retall_store_Viewflowindic);
		//设置圆点指示器
		indic.setVisibility(View.GONE);
		indic.setVisibility(View.VISIBLE);
		// The indicator is attached before the adapter is set, and the auto-flow timer starts only
		// once the adapter and side buffer are in place.
		viewFlow.setFlowIndicator(indic);
		//设置Viewflow 的滑动间隔时间
		viewFlow.setTimeSpan(3000);
		viewFlow.setSelection(20);
		//数据填充以及Viewflow设置。
		galleryViewflowAdapter=new GalleryViewflowAdapter(this,img);
		viewFlow.setAdapter(galleryViewflowAdapter);
		viewFlow.setmSideBuffer(img.length);
		//开始自动播放ViewFlow
		viewFlow.startAutoFlowTimer();
	}
}
