// Stands in for the Baidu push SDK's PushManager, which no package registry serves.
// A plain stand-in: there is no push service, so startWork only logs and nothing binds.
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {

	public static void startWork(Context context, int loginType, String apiKey) {
		Log.d("PushManager", "stand-in: startWork(" + loginType + ", " + apiKey + "), no push service");
	}
}
