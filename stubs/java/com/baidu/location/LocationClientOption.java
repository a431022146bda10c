// Stands in for the Baidu location SDK's LocationClientOption, which no package registry serves.
// A plain stand-in: it holds the settings AppContext makes; the stand-in LocationClient reports
// the coordinates from its system properties as they are, whatever the settings say.
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	String coorType;
	LocationMode locationMode;
	int scanSpan;
	boolean isNeedAddress;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setLocationMode(LocationMode locationMode) {
		this.locationMode = locationMode;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}
}
