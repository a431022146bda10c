/*
 * A WebView for rich-text detail pages: once a page has loaded, it copies each image's
 * data-original attribute into src so that the placeholder images get replaced.
 */
package com.dalbelix.ydmsh.wight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示图文详情的WebView：开启JavaScript，链接在本控件里打开；
 * 页面加载完后把img的data-original换到src上（SpliceHtml先用默认图占位）
 */
public class MyWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Required for the javascript: URL run in onPageFinished.
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs inside the loaded page; images without data-original keep their current
				// src.
				view.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
						+ "for(var i=0;i<imgs.length;i++){var src=imgs[i].getAttribute('data-original');"
						+ "if(src){imgs[i].src=src;}}})()");
			}
		});
	}
}
