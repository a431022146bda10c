// Stands in for the Baidu location SDK's BDLocation, which no package registry serves.
// A plain stand-in: a latitude/longitude pair, made by the stand-in LocationClient.
package com.baidu.location;

public class BDLocation {

	private double latitude;
	private double longitude;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
