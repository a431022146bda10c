// Stands in for the Baidu location SDK's LocationClient, which no package registry serves.
// A plain stand-in: it has no positioning. start() reports one location, taken from the system
// properties
//   stub.location.lat   latitude,  e.g. -Dstub.location.lat=39.915
//   stub.location.lng   longitude, e.g. -Dstub.location.lng=116.404
// to every registered listener, on the main looper. With either property missing or not a
// number it reports nothing. stop() before the report is delivered cancels it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {

	private Context context;
	private LocationClientOption option;
	private ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		final BDLocation location = settingLocation();
		if (location == null)
			return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started)
					return;
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
					l.onReceiveLocation(location);
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation settingLocation() {
		String lat = System.getProperty("stub.location.lat");
		String lng = System.getProperty("stub.location.lng");
		if (lat == null || lng == null)
			return null;
		try {
			return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
