// Stands in for the ShareSDK entry class, which no package registry serves.
// A plain stand-in: there is no share service to set up, so initSDK does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
