/*
 * Shows a shop's customer orders for one status, filtered by four day buttons (all, today,
 * tomorrow, week) and paged in an XListView. Online users (loginUserType 0) get the counts and the
 * list from the server. Each button click, pull refresh or load-more sets the shared day and
 * pageNum fields, then calls getOrderList. Its callback replaces or appends adapter rows and
 * switches between the list, network-error and empty views. Other users see a small local sample
 * list instead. initData must run before the view is created, because initViews reads status for
 * the adapter and for the first requests.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.annotation.SuppressLint;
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

/**
 * 订单管理界面
 */
@SuppressLint("NewApi")
public class OrderManageFragment_online extends Fragment {

	/**
	 * Inflated in onCreateView. Every findViewById in initViews goes through it, so initViews must
	 * run after inflation.
	 */
	private View rootView;

	private Button all, today, tomorrow, week;				// 时间->按钮

	private TextView all_count, today_count, tomorrow_count, week_count;	// 时间->总数

	private XListView xListView;							// 订单列表

	private LinearLayout network_root;						// 网络错误

	private LinearLayout reminder_root;						// 无数据提示

	/**
	 * Passed to the adapter and to both server requests. Only initData sets it.
	 */
	private String status;									// 订单状态标识

	/**
	 * Day code sent with each list request. The click handlers use "-1" for all, "0" today, "1"
	 * tomorrow and "6" week. initData starts it at "-1".
	 */
	private String day;										// 哪个时间按钮被按到

	/**
	 * 1 tells the success callback to replace the rows, while higher pages append. After a
	 * successful response it holds the page number the server reported.
	 */
	private int pageNum;									// 当前第几页

	private OrderItemAdapter orderItemAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// 布局
		rootView = View
				.inflate(getActivity(), R.layout.fragment_ordermanage2, null);
		// 初始化控件
		initViews();
		// 监听
		initListener();
		return rootView;
	}

	private void initViews() {
		// 时间->按钮
		all = (Button) rootView.findViewById(R.id.all);
		today = (Button) rootView.findViewById(R.id.today);
		tomorrow = (Button) rootView.findViewById(R.id.tomorrow);
		week = (Button) rootView.findViewById(R.id.week);
		// 时间->总数
		all_count = (TextView) rootView.findViewById(R.id.all_count);
		today_count = (TextView) rootView.findViewById(R.id.today_count);
		tomorrow_count = (TextView) rootView.findViewById(R.id.tomorrow_count);
		week_count = (TextView) rootView.findViewById(R.id.week_count);
		// 订单列表
		xListView = (XListView) rootView.findViewById(R.id.xListView);
		// Both pull gestures start off. Only the online branch below turns them on, so the local
		// sample list can't be refreshed or paged.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		// The adapter gets status at construction, so initData must already have set it.
		orderItemAdapter = new OrderItemAdapter(getActivity(), status);
		xListView.setAdapter(orderItemAdapter);
		// "全部订单"默认选中
		all.setSelected(true);
		all.setTextColor(getResources().getColor(R.color.pink));
		// 控件
		network_root = (LinearLayout) rootView.findViewById(R.id.network_root);
		reminder_root = (LinearLayout) rootView
				.findViewById(R.id.reminder_root);

		// The highlighted button and day must agree before the first request, here "today" with
		// day "0". Otherwise the list would not match the selected tab.
		if (AppContext.getInstance().loginUserType == 0) { // 线上默认选中"今日订单"
			// 刷新顶部"时间->按钮->个数"
			reloadCustomerOrderCount(status);

			xListView.setPullLoadEnable(true); // 线上拉动
			xListView.setPullRefreshEnable(true); // 线上刷新
			all.setSelected(false);
			today.setSelected(true); // 选中"今日订单"
			tomorrow.setSelected(false);
			week.setSelected(false);

			all.setTextColor(getResources().getColor(R.color.tab_normal));
			today.setTextColor(getResources().getColor(R.color.pink));
			tomorrow.setTextColor(getResources().getColor(R.color.tab_normal));
			week.setTextColor(getResources().getColor(R.color.tab_normal));

			// Page 1, so the first response replaces the adapter's rows.
			pageNum = 1;
			day = "0";
			getOrderList(status); // 刷新"订单项"
		} else { // 否则显示本地示例数据
			initLocalDatas();
		}
	}

	private void initListener() {
		// 全部
		all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicking the button that is already selected does nothing, so it sends no
				// duplicate request and keeps the current paging.
				if (!all.isSelected()) {
					all.setSelected(true);
					today.setSelected(false);
					tomorrow.setSelected(false);
					week.setSelected(false);

					all.setTextColor(getResources()
							.getColor(R.color.pink));
					today.setTextColor(getResources().getColor(
							R.color.tab_normal));
					tomorrow.setTextColor(getResources().getColor(
							R.color.tab_normal));
					week.setTextColor(getResources().getColor(
							R.color.tab_normal));

					// The page resets to 1 so the callback replaces the previous filter's rows
					// instead of appending to them.
					pageNum = 1;
					day = "-1";
					getOrderList(status);
				}
			}


		});
		// 今日
		today.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!today.isSelected()) {
					all.setSelected(false);
					today.setSelected(true);
					tomorrow.setSelected(false);
					week.setSelected(false);

					all.setTextColor(getResources().getColor(
							R.color.tab_normal));
					today.setTextColor(getResources()
							.getColor(R.color.pink));
					tomorrow.setTextColor(getResources().getColor(
							R.color.tab_normal));
					week.setTextColor(getResources().getColor(
							R.color.tab_normal));

					pageNum = 1;
					day = "0";
					getOrderList(status);
				}

			}
		});
		// 明日
		tomorrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!tomorrow.isSelected()) {
					all.setSelected(false);
					today.setSelected(false);
					tomorrow.setSelected(true);
					week.setSelected(false);

					all.setTextColor(getResources().getColor(
							R.color.tab_normal));
					today.setTextColor(getResources().getColor(
							R.color.tab_normal));
					tomorrow.setTextColor(getResources().getColor(
							R.color.pink));
					week.setTextColor(getResources().getColor(
							R.color.tab_normal));

					pageNum = 1;
					day = "1";
					getOrderList(status);
				}

			}
		});
		// 本周
		week.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!week.isSelected()) {
					all.setSelected(false);
					today.setSelected(false);
					tomorrow.setSelected(false);
					week.setSelected(true);

					all.setTextColor(getResources().getColor(
							R.color.tab_normal));
					today.setTextColor(getResources().getColor(
							R.color.tab_normal));
					tomorrow.setTextColor(getResources().getColor(
							R.color.tab_normal));
					week.setTextColor(getResources()
							.getColor(R.color.pink));

					pageNum = 1;
					day = "6";
					getOrderList(status);
				}

			}
		});
		// Refresh reloads page 1 of the current day filter. Load-more asks for the next page, e.g.
		// after page 2 it requests page 3.
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				pageNum = 1;
				getOrderList(status);
			}

			@Override
			public void onLoadMore() {
				pageNum++;
				getOrderList(status);
			}

		});

	}

	/**
	 * 初始化变量
	 *
	 * @param status 订单状态标识
	 */
	public void initData(String status) {
		// Call before the view is created, since initViews uses these values straight away.
		this.status = status;
		this.day = "-1";
		this.pageNum = 1;
	}

	/**
	 * 订单列表
	 *
	 * @param status 订单状态标识
	 */
	private void getOrderList(String status) {
		// Sends the shop id, status, an empty string, the day code and the page number as a
		// string. The handler then updates the views on the main flow.
		RequstClient.queryCustomerOrderNew(AppContext.getInstance().user
						.getShopId(), status, "", day, pageNum + "",
				new CustomResponseHandler(getActivity(), true) {

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// On failure only the network-error view stays visible. The list and the
						// empty hint are both hidden.
						xListView.setVisibility(View.GONE);
						network_root.setVisibility(View.VISIBLE);
						reminder_root.setVisibility(View.GONE);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String content) {
						// Stops both indicators, whichever gesture started this request.
						xListView.stopRefresh();
						xListView.stopLoadMore();
						network_root.setVisibility(View.GONE);
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							// Only status "100" is parsed into orders. Any other status shows the
							// server's msg as a long toast.
							if (obj.getString("status").equals("100")) {

								OrderManageInfo orderManage = new Gson()
										.fromJson(
												content,
												OrderManageInfo.class);
								ArrayList<OrderManageInfo.OrderManageItem> orderList = orderManage
										.getData();
								// Page 1 replaces the adapter's list and later pages append to it.
								if (pageNum == 1) {
									orderItemAdapter.setOrderList(orderList);
								} else {
									orderItemAdapter.addOrderList(orderList);
								}

								int totalPageNum = obj.getInt("totalPageNum");
								// A total of 0 pages means no orders, so the empty hint replaces
								// the list.
								if (totalPageNum == 0) {
									reminder_root
											.setVisibility(View.VISIBLE);
									xListView.setVisibility(View.GONE);
								} else {
									reminder_root
											.setVisibility(View.GONE);
									xListView.setVisibility(View.VISIBLE);
								}
								// The server's page number overwrites the local counter. For
								// example, with totalPageNum 3, pageNum 3 disables load-more and
								// pageNum 2 keeps it enabled.
								pageNum = obj.getInt("pageNum");
								if (pageNum >= totalPageNum) {
									xListView.setPullLoadEnable(false);
								} else {
									xListView.setPullLoadEnable(true);
								}
							} else {

								String msg = obj.getString("msg");
								Toast.makeText(getActivity(), msg,
										Toast.LENGTH_LONG).show();

							}
						} catch (JSONException e) {
							// On a JSON error the views keep whatever state they had before
							// parsing.
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * 刷新顶部"时间->按钮->个数"
	 *
	 * @param status 订单状态标识
	 */
	private void reloadCustomerOrderCount(String status) {
		// Fetches the four counts for this status, independent of the selected day, and writes
		// them into the count labels.
		RequstClient.reloadCustomerOrderCount(AppContext.getInstance().user.getShopId(),
				status, new CustomResponseHandler(getActivity(), true) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getString("status").equals("100")) {

								all_count.setText(obj
										.getString("allOrder"));
								today_count.setText(obj
										.getString("todayOrder"));
								tomorrow_count.setText(obj
										.getString("tomorrowOrder"));
								week_count.setText(obj
										.getString("weekOrder"));
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(getActivity(), msg,
										Toast.LENGTH_LONG).show();
							}

						} catch (Exception e) {
							// Any exception is swallowed, so the labels keep their previous text.
							e.getMessage();
						}
					}

				});
	}

	private void initLocalDatas() {
		// Builds sample rows with no request: one item with name, day and time, plus a name-only
		// second item when status is "100". They replace the adapter's list.
		OrderManageInfo orderManage = new OrderManageInfo();
		orderManage.data = new ArrayList<>();
		OrderManageInfo.OrderManageItem item1 = orderManage.new OrderManageItem();
		item1.PROJECT_PRODUCT_NAME = "BIO美白护理+砭石美肤面膜+爽肤水【¥680】";
		item1.SCHEDULE_DAY = "2015-01-20";
		item1.SCHEDULE_DATE = "14:00";
		orderManage.data.add(item1);

		if ("100".equals(status)) {
			OrderManageInfo.OrderManageItem item2 = orderManage.new OrderManageItem();
			item2.PROJECT_PRODUCT_NAME = "水晶晶美白护理【¥280】";
			orderManage.data.add(item2);
		}

		orderItemAdapter.setOrderList(orderManage.data);
	}

	/**
	 * For online users both the counts and the list are requested on every resume. During first
	 * creation this is in addition to the requests from initViews, so online users fetch twice.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (AppContext.getInstance().loginUserType == 0) {
			reloadCustomerOrderCount(status);
			pageNum = 1;
			getOrderList(status);
		}
	}

}
