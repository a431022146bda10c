/*
 * Shows help titles in a paged XListView that supports pull-to-refresh and load-more. pageIndex
 * and totalPageNum are shared between the request callback and the two listener methods. Page 1
 * replaces the adapter's items and later pages are appended. The footer is hidden once the last
 * page arrives, and every outcome ends by stopping both pull indicators.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.HelpAdapter;
import com.dalbelix.ydmsh.bean.Help;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class HelpListActivity extends BaseActivity implements XListView.IXListViewListener{

	private LinearLayout  left_back;
	private XListView  xListView;
	private TextView ab_title;
	/**
	 * Page numbers start at 1 and are sent to the server as text.
	 */
	private int pageIndex = 1;
	private HelpAdapter adapter;
	private ArrayList<Help> helps;
	/**
	 * This stays 0 until a successful response sets it, so a load-more before then only stops the
	 * indicator.
	 */
	private int totalPageNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helplist);
		initViews();
		titleListForApp();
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
		ab_title.setText("帮助");
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setTheOnlyMark("HelpListActivity");
	}
	
	private void titleListForApp(){
		
		RequstClient.titleListForApp(pageIndex+"", new CustomResponseHandler(
				this, false) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						totalPageNum = obj.getInt("totalpage");
						// Each response replaces helps, which holds only the latest page, while
						// the adapter keeps the accumulated items.
						helps = new Gson().fromJson(obj.getString("data"), new TypeToken<List<Help>>() {
						}.getType());
						// An empty or missing page leaves the adapter and the footer unchanged.
						if (helps != null && helps.size() > 0) {
							// The adapter is created once, on the first non-empty page, and then
							// reused.
							if (adapter == null) {
								adapter = new HelpAdapter(HelpListActivity.this);
								xListView.setAdapter(adapter);;
							}
							// For example, a refresh loads page 1 and replaces the list. Load-more
							// then requests page 2 and appends it. With totalpage 2, the footer is
							// hidden after page 2.
							if (pageIndex == 1) {
								adapter.refresh(helps);
							} else {
								adapter.add(helps);
							}
							if (pageIndex == totalPageNum) {
								xListView.hideFooter();
							} else {
								xListView.showFooter();
							}
						}
						// Stops both pull indicators whatever the outcome of the page; on a
						// non-"100" status or a parse error they are stopped below.
						endUpData();
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
						endUpData();
					}
				} catch (Exception e) {
					e.getMessage();
					endUpData();
				}
			}
		});
	}
	
	/**
	 * Both indicators are stopped, because a refresh or a load-more could have started the
	 * request.
	 */
	private void endUpData() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Resetting to 1 makes the response replace the list instead of appending to it.
		pageIndex = 1;
		titleListForApp();
	}

	@Override
	public void onLoadMore() {
		// Increments only while a further page exists; otherwise the load-more indicator is
		// stopped.
		if (pageIndex < totalPageNum) {
			pageIndex++;
			titleListForApp();
		} else {
			endUpData();
		}
	}
}
