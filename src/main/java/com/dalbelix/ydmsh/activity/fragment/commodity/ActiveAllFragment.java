/*
 * Shows a paged list of merchant activities fetched with query type "2", with pull-to-refresh and
 * pull-to-load-more on an XListView. onActivityCreated runs initView, which wires up the list and
 * its click handler, then initDate, which finds the empty-state views and requests page 1. Every
 * request goes through getMerchantAllEventType, whose response handler replaces the list for page
 * 1 or appends later pages, and also updates pageTotal and the footer. pIndex is advanced before a
 * load-more request and stepped back when that request fails, so it always names the page being
 * asked for.
 */
package com.dalbelix.ydmsh.activity.fragment.commodity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ActivityDetailsActivity1;
import com.dalbelix.ydmsh.activity.adapter.ActivityPreferentialAdapter1;
import com.dalbelix.ydmsh.bean.Preferential;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 活动全部页面
 */
public class ActiveAllFragment extends Fragment implements XListView.IXListViewListener {

	private ArrayList<Preferential.MerchantActivity> dataList;
	private View rootview;
	private ActivityPreferentialAdapter1 preferentialAdapter;
	/**
	 * Page number requested next; starts at 1, is increased by onLoadMore and reset to 1 by onRefresh.
	 */
	private int pIndex = 1;
	/**
	 * Total page count from the last successful response. Starting at 1 means onLoadMore stops at
	 * once if it fires before page 1 arrives, since 1 < 1 is false.
	 */
	private int pageTotal = 1;
	private XListView lv_active;
	private LinearLayout ll_no_notice;
	private LinearLayout ll_no_network;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.preferential_fragment_view, null);
		return rootview;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initDate();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		lv_active = (XListView) rootview.findViewById(R.id.lv_active);
		lv_active.setPullLoadEnable(true);
		lv_active.setPullRefreshEnable(true);
		lv_active.setTheOnlyMark("ActiveAllFragment");
		lv_active.setXListViewListener(this);

		lv_active.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The click position is one more than the data index, so the row at position 1
				// reads dataList.get(0).
				int position = arg2 - 1;
				Intent intent = new Intent(getActivity(), ActivityDetailsActivity1.class);
				intent.putExtra("commeId", dataList.get(position).getID());
				intent.putExtra("mType", dataList.get(position).getMTYPE());
				startActivity(intent);
			}
		});
	}

	private void initDate() {
		ll_no_notice = (LinearLayout) rootview.findViewById(R.id.ll_no_notice);
		ll_no_network = (LinearLayout) rootview.findViewById(R.id.ll_no_network);
		dataList = new ArrayList<Preferential.MerchantActivity>();
		getMerchantAllEventType("2", pIndex + "");
	}

	// 查询商家所有类型的活动的加方法
	private void getMerchantAllEventType(String queryType, String pageIndex) {
		RequstClient.queryEventCouAtAllForB(queryType, pageIndex, new CustomResponseHandler(getActivity(), true) {

			@Override
			public void onFailure(String errorMessage) {
				super.onFailure(errorMessage);
				// Undoes the increment made in onLoadMore. For example, a failed request for page
				// 3 leaves pIndex at 2, so the next pull asks for page 3 again; pIndex never drops
				// below 1.
				if (pIndex > 1) {
					pIndex--;
				}
				lv_active.stopLoadMore();
				ll_no_network.setVisibility(View.VISIBLE);
				ll_no_notice.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						// totalPageNum arrives as a string; a non-numeric value throws and is
						// caught below, leaving the list as it was.
						pageTotal = Integer.valueOf(obj.getString("totalPageNum"));
						ArrayList<Preferential.MerchantActivity> pageList = new Gson().fromJson(obj.getString("totalList"), new TypeToken<List<Preferential.MerchantActivity>>() {
						}.getType());

						// An empty page shows the no-content view, even on later pages; a
						// non-empty page hides both state views.
						if (pageList.size() == 0) {
							ll_no_network.setVisibility(View.GONE);
							ll_no_notice.setVisibility(View.VISIBLE);
						} else {
							ll_no_network.setVisibility(View.GONE);
							ll_no_notice.setVisibility(View.GONE);

						}

						// Page 1 replaces dataList with the parsed list and builds a new adapter.
						// Later pages append to that list and rely on the adapter created for page
						// 1.
						if (pIndex == 1) {
							dataList = pageList;
							preferentialAdapter = new ActivityPreferentialAdapter1(getActivity(), dataList);
							lv_active.setAdapter(preferentialAdapter);
						} else {
							dataList.addAll(pageList);
							preferentialAdapter.notifyDataSetChanged();
						}

						// With totalPageNum 3, the footer stays visible after pages 1 and 2 and is
						// hidden after page 3; a total of 0 hides it straight away.
						if (pIndex == pageTotal || pageTotal == 0) {
							lv_active.hideFooter();
						} else {
							lv_active.showFooter();
						}
						lv_active.stopLoadMore();
					} else {
						// Same rollback as in onFailure, applied when the server answers with a
						// status other than "100".
						if (pIndex > 1) {
							pIndex--;
						}
						lv_active.stopLoadMore();
						final String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
						return;
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}

		});

	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Asks the server for page 1 again, which replaces the list.
		pIndex = 1;
		getMerchantAllEventType("2", pIndex + "");
		// The refresh indicator is stopped right after the request call returns, without waiting
		// for onSuccess or onFailure.
		lv_active.stopRefresh();
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		// pIndex grows only while pages remain; past the end loading is stopped at once.
		if (pIndex < pageTotal) {
			pIndex++;
			getMerchantAllEventType("2", pIndex + "");
		} else {
			lv_active.stopLoadMore();
		}
	}

}
