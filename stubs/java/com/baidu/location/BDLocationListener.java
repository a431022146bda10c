// Stands in for the Baidu location SDK's BDLocationListener, which no package registry serves.
// A plain stand-in: the callback that the stand-in LocationClient reports to.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
