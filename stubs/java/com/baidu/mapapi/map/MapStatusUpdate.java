// Stands in for the Baidu map SDK's MapStatusUpdate, which no package registry serves.
// A plain stand-in: the map centre and zoom level to move to.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

	final LatLng target;
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
