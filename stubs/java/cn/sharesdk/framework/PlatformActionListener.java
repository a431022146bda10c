// Stands in for ShareSDK's PlatformActionListener, which no package registry serves.
// A plain stand-in: the result callback of a share (see onekeyshare.OnekeyShare).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
