/*
 * Loads one help entry, chosen by the "id" intent extra, and displays it. The response's "data"
 * field is parsed as a nested JSON string. Its URL, when present, becomes a video thumbnail, and
 * its CONTENT is rendered as HTML in the web view. A non-success status shows the server's
 * message.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;

import org.apache.http.Header;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity{
	
	private TextView ab_title;
	private LinearLayout left_back;
	private MyInitVideo videoImg;
	private MyWebView web;
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpcontent);
		id = getIntent().getStringExtra("id");
		initViews();
		titleDetailsForApp();
	}
	
	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("帮助详情");
		videoImg = (MyInitVideo) findViewById(R.id.videoImg);
		web = (MyWebView) findViewById(R.id.web);
	}
	private void titleDetailsForApp(){
		RequstClient.titleDetailsForApp(id, new CustomResponseHandler(
				this, false) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						// "data" is read as a string and parsed again, so the server must send it
						// as JSON text or as an object whose string form is JSON.
						JSONObject data = new JSONObject(obj.getString("data"));
						// The thumbnail appears only when URL is neither empty nor the text
						// "null". Otherwise the video view is hidden.
						if (data.getString("URL") != null && !data.getString("URL").equals("null") && !data.getString("URL").equals("")) {
							videoImg.setVisibility(View.VISIBLE);
							videoImg.setThumbnail(data.getString("URL"));
						}else {
							videoImg.setVisibility(View.GONE);
						}
						// The content is loaded whether or not a video URL was present.
						initWebData(data.getString("CONTENT"));
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
	
	/**
	 * 显示web页面
	 * 
	 * @param htmlData
	 */
	private void initWebData(String htmlData) {
		// The view is made visible only when there is content. Empty or null content leaves it in
		// its layout state.
		if (htmlData != null && !"".equals(htmlData)) {
			web.setVisibility(View.VISIBLE);
			// The HTML is loaded inline with no base URL, using the utf-8 encoding.
			web.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
		}
	}
}
