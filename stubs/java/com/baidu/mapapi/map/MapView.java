// Stands in for the Baidu map SDK's MapView, which no package registry serves.
// A plain stand-in: there is no map engine, so it is a text view that shows the point the map is
// centred on ("纬度 39.915, 经度 116.404"); the lifecycle calls do nothing.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends TextView {

	private BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public BaiduMap getMap() {
		return map;
	}

	void show(LatLng target) {
		setText("纬度 " + target.latitude + ", 经度 " + target.longitude);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
