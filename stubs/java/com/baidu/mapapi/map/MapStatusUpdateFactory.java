// Stands in for the Baidu map SDK's MapStatusUpdateFactory, which no package registry serves.
// A plain stand-in: makes the MapStatusUpdate that centres the map on a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new MapStatusUpdate(latLng, zoom);
	}
}
