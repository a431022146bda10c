/*
 * Shows a map centered on the coordinates from the "lng" and "lat" extras at zoom level 16, with a
 * back button in the title bar. The activity's resume, pause and destroy steps are passed on to
 * the MapView so the map follows the screen's lifecycle.
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dalbelix.ydmsh.R;

/**
 * 商家位置：地图以商家坐标为中心（extra "lng" 经度，"lat" 纬度）
 */
public class LocationActivity extends BaseActivity {

	private LinearLayout left_back;
	private TextView ab_title;
	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		// Missing extras default to 0, which centers the map on latitude 0, longitude 0.
		double lng = getIntent().getDoubleExtra("lng", 0);// 经度
		double lat = getIntent().getDoubleExtra("lat", 0);// 纬度
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("商家位置");
		mMapView = (MapView) findViewById(R.id.bmapView);
		// LatLng takes latitude first, so the values are passed in the reverse of the order they
		// were read.
		mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
}
