// Stands in for ShareSDK's OnekeyShare, which no package registry serves.
// A plain stand-in: it cannot share. show(Context) logs what would be shared and then reports
// onError (never onComplete: nothing was shared) to the callback, on the main thread, with an
// UnsupportedOperationException saying there is no share service. It shows no UI.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

	private String platform;
	private String title;
	private String text;
	private String url;
	private String siteUrl;
	private String titleUrl;
	private String imageUrl;
	private boolean silent;
	private PlatformActionListener callback;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Log.i("OnekeyShare", "stand-in, not shared: platform=" + platform + " title=" + title + " text=" + text
				+ " url=" + url + " siteUrl=" + siteUrl + " titleUrl=" + titleUrl + " imageUrl=" + imageUrl
				+ " silent=" + silent);
		final PlatformActionListener l = callback;
		if (l == null)
			return;
		final Platform p = new Platform(platform);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				l.onError(p, 0, new UnsupportedOperationException("no share service in this stand-in"));
			}
		});
	}
}
