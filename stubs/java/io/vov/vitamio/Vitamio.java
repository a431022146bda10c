// Stands in for the Vitamio player library's Vitamio class, which no package registry serves.
// A plain stand-in: there is no native decoder to unpack; playback goes through Android's own
// VideoView (see widget.VideoView), so initialize only records that it was called.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

	private static volatile boolean initialized;

	public static boolean isInitialized(Context context) {
		return initialized;
	}

	public static boolean initialize(Context context, int rawId) {
		initialized = true;
		return true;
	}
}
