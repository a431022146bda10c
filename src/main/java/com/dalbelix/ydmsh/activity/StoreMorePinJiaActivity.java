/*
 * Only shows the store_more_pinjia_activity layout; the XListView refresh and load-more callbacks
 * it implements have empty bodies.
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.wight.xlist.XListView;

public class StoreMorePinJiaActivity extends BaseActivity implements XListView.IXListViewListener{
	private LinearLayout left_back;
	private TextView ab_title;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_more_pinjia_activity);

	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
}
