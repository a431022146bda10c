// Stands in for the Baidu map SDK's BaiduMap (the map controller of a MapView), which no package
// registry serves. A plain stand-in: setMapStatus shows the new centre on its MapView.
package com.baidu.mapapi.map;

public class BaiduMap {

	private MapView mapView;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapView.show(update.target);
	}
}
