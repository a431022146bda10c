/*
 * Shows a shop's orders for one status, filtered by a day tab (all, today, tomorrow, week) with a
 * count per tab. initData stores the status, day and page before the view exists. onCreateView
 * then binds the views; for loginUserType 0 it requests the counts and page 1 of today's orders,
 * and otherwise it fills the adapter with fixed sample items. Tab clicks, pull-to-refresh and
 * load-more each set day or pageNum and call getOrderList, whose success handler replaces or
 * appends adapter rows and decides whether more pages can be pulled. The fields day and pageNum
 * are shared state read by every list request.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.OrderItemAdapter;
import com.dalbelix.ydmsh.bean.OrderManageInfo;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderManageFragment2 extends Fragment {

	/**
	 * Set only by initData; handed to the adapter when it is created and passed to every request.
	 */
	private String status; //订单状态

	private String day; //全部：-1  今天：0  明天：1  接下来一周内：6


	private LinearLayout reminder_root; //提示

	private LinearLayout network_root;  //网络断开

	private OrderItemAdapter orderItemAdapter;

	/**
	 * One-based page to request; reset to 1 whenever the filter changes, and overwritten by the
	 * page number the server reports back.
	 */
	private int pageNum;

	private XListView xListView;

	private View rootView;

	private Button all, today, tomorrow, week;

	private TextView all_count, today_count, tomorrow_count, week_count;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so container is not used.
		rootView = View.inflate(getActivity(), R.layout.fragment_ordermanage2, null);

		initViews();
		initListener();

		return rootView;
	}

	private void initViews() {
		all = (Button) rootView.findViewById(R.id.all);
		today = (Button) rootView.findViewById(R.id.today);
		tomorrow = (Button) rootView.findViewById(R.id.tomorrow);
		week = (Button) rootView.findViewById(R.id.week);

		all_count = (TextView) rootView.findViewById(R.id.all_count);
		today_count = (TextView) rootView.findViewById(R.id.today_count);
		tomorrow_count = (TextView) rootView.findViewById(R.id.tomorrow_count);
		week_count = (TextView) rootView.findViewById(R.id.week_count);

		xListView = (XListView) rootView.findViewById(R.id.xListView);
		// Both pulls start disabled. Refresh is turned on only for loginUserType 0, and load-more
		// only after a response shows further pages, so the local sample path never fetches from
		// the list.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		// The adapter receives status only here, so initData must run before the view is created;
		// a later initData changes what requests send but not the value the adapter holds.
		orderItemAdapter = new OrderItemAdapter(getActivity(), status);
		xListView.setAdapter(orderItemAdapter);

		// Default highlight; the loginUserType 0 branch below moves it to today, while the local
		// path keeps all.
		all.setSelected(true);
		all.setTextColor(getResources().getColor(R.color.pink));

		network_root = (LinearLayout) rootView.findViewById(R.id.network_root);
		reminder_root = (LinearLayout) rootView.findViewById(R.id.reminder_root);


		// Only loginUserType 0 talks to the server; any other value shows sample data.
		if(AppContext.getInstance().loginUserType==0){
			reloadCustomerOrderCount(status);

			xListView.setPullRefreshEnable(true);
			all.setSelected(false);
			today.setSelected(true);
			tomorrow.setSelected(false);
			week.setSelected(false);

			all.setTextColor(getResources().getColor(R.color.tab_normal));
			today.setTextColor(getResources().getColor(R.color.pink));
			tomorrow.setTextColor(getResources().getColor(R.color.tab_normal));
			week.setTextColor(getResources().getColor(R.color.tab_normal));

			// Overrides the day of -1 set by initData, so the first fetch is for today rather than
			// all.
			pageNum = 1;
			day = "0"; //默认获取今天
			getOrderList(status);
		}else{
			initLocalDatas();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
		// For loginUserType 0, runs on every resume, so counts and page 1 of the list are refetched
		// each time the fragment returns, in addition to the request made from initViews.
		if(AppContext.getInstance().loginUserType==0){
			reloadCustomerOrderCount(status);

			pageNum = 1;
			getOrderList(status);
		}
	}

	private void initListener() {
		all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the active tab again does nothing, so no duplicate request is sent; the
				// other three listeners follow the same pattern with their own day code.
				if (!all.isSelected()) {
					all.setSelected(true);
					today.setSelected(false);
					tomorrow.setSelected(false);
					week.setSelected(false);

					all.setTextColor(getResources().getColor(R.color.pink));
					today.setTextColor(getResources().getColor(R.color.tab_normal));
					tomorrow.setTextColor(getResources().getColor(R.color.tab_normal));
					week.setTextColor(getResources().getColor(R.color.tab_normal));

					// Reset to 1 so the response replaces the current rows instead of appending to
					// them.
					pageNum = 1;
					day = "-1";
					getOrderList(status);
				}
			}
		});

		today.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!today.isSelected()) {
					all.setSelected(false);
					today.setSelected(true);
					tomorrow.setSelected(false);
					week.setSelected(false);

					all.setTextColor(getResources().getColor(R.color.tab_normal));
					today.setTextColor(getResources().getColor(R.color.pink));
					tomorrow.setTextColor(getResources().getColor(R.color.tab_normal));
					week.setTextColor(getResources().getColor(R.color.tab_normal));

					pageNum = 1;
					day = "0";
					getOrderList(status);
				}
			}
		});

		tomorrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!tomorrow.isSelected()) {
					all.setSelected(false);
					today.setSelected(false);
					tomorrow.setSelected(true);
					week.setSelected(false);

					all.setTextColor(getResources().getColor(R.color.tab_normal));
					today.setTextColor(getResources().getColor(R.color.tab_normal));
					tomorrow.setTextColor(getResources().getColor(R.color.pink));
					week.setTextColor(getResources().getColor(R.color.tab_normal));


					pageNum = 1;
					day = "1";
					getOrderList(status);
				}
			}
		});

		week.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!week.isSelected()) {
					all.setSelected(false);
					today.setSelected(false);
					tomorrow.setSelected(false);
					week.setSelected(true);


					all.setTextColor(getResources().getColor(R.color.tab_normal));
					today.setTextColor(getResources().getColor(R.color.tab_normal));
					tomorrow.setTextColor(getResources().getColor(R.color.tab_normal));
					week.setTextColor(getResources().getColor(R.color.pink));

					pageNum = 1;
					day = "6";
					getOrderList(status);
				}
			}
		});



		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				pageNum = 1;
				getOrderList(status);
			}

			@Override
			public void onLoadMore() {

				// Incremented before the request; after page 2 it asks for 3, and the success
				// handler then sets pageNum from the server's value.
				pageNum++;
				getOrderList(status);
			}
		});


	}

	/**
	 * 
	 * @Description: 从父类加载当前界面数据

	 */
	public void initData(String status) {
		// Only stores state and sends no request, so it must come before onCreateView to affect
		// the first load.
		this.status = status;
		this.day = "-1";
		pageNum = 1; 

	}

	/**
	 * 
	 * @Description: item数量
	 */

	private void reloadCustomerOrderCount(String status) {
		// The counts come from a request separate from the list, scoped to the logged-in user's
		// shop and the status.
		RequstClient.reloadCustomerOrderCount(AppContext.getInstance().user.getShopId(), status,
				new CustomResponseHandler(getActivity(), true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							// Only status "100" updates the four count labels; any other value
							// shows the server's msg as a toast.
							if (obj.getString("status").equals("100")) {
								all_count.setText(obj.getString("allOrder"));
								today_count.setText(obj.getString("todayOrder"));
								tomorrow_count.setText(obj.getString("tomorrowOrder"));
								week_count.setText(obj.getString("weekOrder"));
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							// Any parse or missing-key error is caught here, leaving the counts as
							// they were.
							e.getMessage();
						}
					}
				});
	}
	
	/**
	 * 
	 * @Description: 根据status获取订单列表

	 */
	private void getOrderList(String status) {
		// Sends an empty third argument plus the current day and pageNum as strings, so callers
		// must set both fields before calling.
		RequstClient.queryCustomerOrderNew(AppContext.getInstance().user.getShopId(), status, "", day,pageNum+"",
				new CustomResponseHandler(getActivity(), true) {

					@Override
					public void onFinish() {
						super.onFinish();
						

					}

					@Override
					public void onFailure(Throwable error, String content) {
						// On failure the list is hidden and the network-error view is shown
						// instead of the empty-result view.
						xListView.setVisibility(View.GONE);
						network_root.setVisibility(View.VISIBLE);
						reminder_root.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {

						// Ends any refresh or load-more animation before parsing, so it stops even
						// if parsing later fails.
						xListView.stopRefresh();
						xListView.stopLoadMore();

						network_root.setVisibility(View.GONE);
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getString("status").equals("100")) {
								
								System.out.println("-------未操作订单------=="+content);

								OrderManageInfo orderManage = new Gson().fromJson(content, OrderManageInfo.class);

								ArrayList<OrderManageInfo.OrderManageItem> orderList = orderManage.getData();

								// Page 1 replaces the adapter's rows; any later page is appended
								// to them.
								if (pageNum == 1) {
									orderItemAdapter.setOrderList(orderList);

								} else {
									
									orderItemAdapter.addOrderList(orderList);
								}
								
								
								int totalPageNum = obj.getInt("totalPageNum");
								// A total of zero pages means no orders, so the reminder view
								// replaces the list.
								if (totalPageNum == 0) {
									reminder_root.setVisibility(View.VISIBLE);
									xListView.setVisibility(View.GONE);
								} else {
									reminder_root.setVisibility(View.GONE);
									xListView.setVisibility(View.VISIBLE);
								}
								
								// Takes the page number from the server. For example, pageNum 2
								// with totalPageNum 3 enables load-more, while 3 of 3 or 0 of 0
								// disables it.
								pageNum = obj.getInt("pageNum");
								if(pageNum>=totalPageNum){
									xListView.setPullLoadEnable(false);
								}else{
									xListView.setPullLoadEnable(true);
								}


							} else {

								String msg = obj.getString("msg");
								Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							// A missing totalPageNum or pageNum key lands here after the rows have
							// already been updated, so the visibility and load-more state stay as
							// before.
							e.printStackTrace();
						}
					}
				});
	}
	
	
	
	/**
	 * 加载本地数据
	 */
	private void initLocalDatas() {
		
		// Builds a fixed sample list: one item always, and a second only when status is "100".
		OrderManageInfo orderManage = new OrderManageInfo();

		orderManage.data = new ArrayList<OrderManageInfo.OrderManageItem>();
		
		       OrderManageInfo. OrderManageItem item1=orderManage.new OrderManageItem();
		       item1.PROJECT_PRODUCT_NAME = "BIO美白护理+砖石美肤面膜+爽肤水【¥680】";
		       item1.SCHEDULE_DAY = "2015-01-20";
		       item1.SCHEDULE_DATE = "14:00";
		       
		       orderManage.data.add(item1);
		       
			if("100".equals(status)){
				   OrderManageInfo. OrderManageItem item2=orderManage.new OrderManageItem();
			       item2.PROJECT_PRODUCT_NAME = "水晶晶美白护理【¥280】";
			       orderManage.data.add(item2);
			}
			
			
			

		// Replaces the adapter rows; day and paging play no part on this path.
		orderItemAdapter.setOrderList(orderManage.data);

	}


}
