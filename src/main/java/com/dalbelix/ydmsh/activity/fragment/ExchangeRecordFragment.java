/*
 * Shows a paged list of exchange records from the server. initData starts at page 1; a
 * pull-to-refresh resets to page 1, and a load-more moves to the next page before querying. Each
 * response is checked for status "100", otherwise its msg is shown as a toast. totalPageNum
 * decides whether loading more stays possible. Page 1 replaces the adapter data, and later pages
 * are appended.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ExchangeRecordAdapter;
import com.dalbelix.ydmsh.bean.ExchangeRecordList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换记录
 */
public class ExchangeRecordFragment extends Fragment {
	private View rootView;
	private XListView xListView;

	ExchangeRecordAdapter adapter;
	/**
	 * 1-based page number sent with each request and also used to choose between replace and
	 * append.
	 */
	private int pageIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_exchange_record, null);
		initView();

		initData();

		initListener();
		return rootView;
	}

	private void initView() {
		xListView = (XListView) rootView.findViewById(R.id.xListView);
		// Both pull actions start disabled; load-more is turned on only once a response shows more
		// pages.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		adapter = new ExchangeRecordAdapter(getActivity());
		xListView.setAdapter(adapter);
	}

	/**
	 * Public so the host can reload from page 1.
	 */
	public void initData() {
		pageIndex  = 1;
		queryExchangeRecordList();
	}

	private void initListener() {
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				pageIndex = 1;
				queryExchangeRecordList();
			}

			@Override
			public void onLoadMore() {
				// Moves to the next page before the request, so the handler sees the page that was
				// asked for.
				pageIndex++;
				queryExchangeRecordList();
			}
		});
	}

	private void queryExchangeRecordList() {
		RequstClient.queryExchangeRecordList(pageIndex + "",
				new CustomResponseHandler(getActivity(), true) {

					@Override
					public void onFinish() {
						super.onFinish();

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							// Status is compared as the string "100"; any other value shows the
							// server's message and leaves the list unchanged.
							if (!obj.getString("status").equals("100")) {
								String msg = obj.getString("msg");
								Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
								return;
							}
							int totalPageNum = obj.getInt("totalPageNum");
							// E.g. page 3 of 3 turns load-more off, while page 2 of 3 leaves it
							// on.
							if (pageIndex >= totalPageNum) {
								xListView.setPullLoadEnable(false);
							} else {
								xListView.setPullLoadEnable(true);
							}
							// The same response body is parsed again with Gson to get the record
							// list from its data field.
							ArrayList<ExchangeRecordList.ExchangeRecord> list = new Gson()
							.fromJson(content, ExchangeRecordList.class).data;
							// Page 1 replaces the list so a refresh drops old rows; later pages
							// are added to the end.
							if (pageIndex == 1) {
								adapter.setData(list);
							} else {
								adapter.addData(list);
							}
						} catch (JSONException e) {
							// A missing or malformed field is only logged, and the list keeps its
							// previous rows.
							e.printStackTrace();
						}

					}
				});
	}
}
