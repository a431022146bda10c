/*
 * Loads the address from the "webPath" extra into a WebView with JavaScript enabled, and shows the
 * "title" extra in the title bar.
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;

/**
 * 网页：extra "webPath" 地址，"title" 标题
 */
public class WebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experienceweb);
		((TextView) findViewById(R.id.ab_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.left_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		WebView web = (WebView) findViewById(R.id.mWebView);
		web.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getStringExtra("webPath"));
	}
}
