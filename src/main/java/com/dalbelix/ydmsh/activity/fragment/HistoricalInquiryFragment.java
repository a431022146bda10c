/*
 * Shows a customer's diagnosis history in an XListView, using the customer id taken from the
 * hosting ReportAndInquiryActivity. Depending on AppContext.loginUserType, initData either
 * requests page one from the server or fills the adapter with two hard-coded entries. Server
 * results replace the adapter's data for page one and append for later pages. pageIndex is shared
 * between the pull listener and the response handler, and it is stepped back when a load-more
 * request does not complete.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.HistoricalInquiryAdapter;
import com.dalbelix.ydmsh.activity.archives.ReportAndInquiryActivity;
import com.dalbelix.ydmsh.bean.HistoryList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class HistoricalInquiryFragment extends Fragment {
	View rootView;
	XListView historical_inquiry_listview;
	HistoricalInquiryAdapter adapter;
	String customerID;
	/**
	 * Page number sent with each request, starting at 1; onRefresh resets it to 1 and onLoadMore
	 * increments it.
	 */
	private int pageIndex;
	private LinearLayout ll_root;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_historical_inquiry, null);
		initView();
		// initView must run first, because both branches of initData use the adapter created
		// there.
		initData();
		initListener();
		return rootView;
	}
	
	private void initView() {
		historical_inquiry_listview = (XListView) rootView.findViewById(R.id.historical_inquiry_listview);
		ll_root = (LinearLayout) rootView.findViewById(R.id.ll_root);
		//加载更多，刷新功能暂屏蔽
		historical_inquiry_listview.setPullLoadEnable(false);
		// Both pull gestures start off; onSuccess may turn load-more back on when more pages
		// remain.
		historical_inquiry_listview.setPullRefreshEnable(false);
		adapter = new HistoricalInquiryAdapter(getActivity());
		historical_inquiry_listview.setAdapter(adapter);
	}
	
	private void initData() {
		pageIndex = 1;
		// The cast assumes the host is ReportAndInquiryActivity; any other host throws
		// ClassCastException here.
		customerID = ((ReportAndInquiryActivity)getActivity()).customerID;
		if (AppContext.getInstance().loginUserType == 0) getHistoryList();
		else initLocalDatas();
	}
	
	private void initListener() {
		historical_inquiry_listview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				pageIndex = 1;
				getHistoryList();
			}
			
			@Override
			public void onLoadMore() {
				// pageIndex moves forward before the request and is rolled back if the request
				// fails.
				pageIndex++;
				getHistoryList();
			}
		});
	}

	private void getHistoryList() {
		// The page number is sent as a decimal string, for example page 3 as "3".
		RequstClient.queryDiagnosisHistoryListByCustomerIdForApp(customerID, pageIndex + "", new CustomResponseHandler(getActivity(), true) {
			// Set only after a page has been parsed and handed to the adapter, so onFinish can
			// tell a shown page from an error status or a parse exception.
			private boolean loaded;
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Example: on page 2 a non-"100" status leaves loaded false, so pageIndex drops
				// back to 1 and the next load-more asks for page 2 again; page 1 is never
				// decremented.
				if (!loaded && pageIndex > 1) pageIndex--;
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if(obj.getString("status").equals("100")) {
						int totalPageNum = obj.getInt("totalPageNum");
						// With totalPageNum 3, pages 1 and 2 leave load-more enabled and page 3
						// turns it off.
						if(pageIndex >= totalPageNum){
							historical_inquiry_listview.setPullLoadEnable(false);
						}else
							historical_inquiry_listview.setPullLoadEnable(true);
						HistoryList list = new Gson().fromJson(content, HistoryList.class);
						// Page 1 replaces the list, so a refresh discards earlier pages; later
						// pages append.
						if (pageIndex == 1){
							adapter.setData(list.data);
						}else adapter.addData(list.data);
						loaded = true;
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg , Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
	/** 暂无历史记录，用作测试 */
	private void initLocalDatas() {
		HistoryList list = new HistoryList();
		list.data = new ArrayList<>();
		// History is an inner class, so each entry is created through the list instance; only
		// CREATE_DATE is filled in.
		HistoryList.History history01 = list.new History();
		history01.CREATE_DATE = "2015-03-02 12:40";
		list.data.add(history01);
		HistoryList.History history02 = list.new History();
		history02.CREATE_DATE = "2015-01-02 11:30";
		list.data.add(history02);
		adapter.setData(list.data);
	}
}
