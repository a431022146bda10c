/*
 * Shows paged feedback records for the customer whose id arrives in the "customerID" extra, in an
 * XListView with pull-to-refresh and pull-to-load. getDate requests the page held in pageIndex for
 * that customer and the user's shop. onRefresh resets pageIndex to 1 and onLoadMore advances it,
 * while totalCount, taken from each response, bounds further loads. The add button opens
 * BeautifulCalendarActivity with today's date and the customer id.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.CustomerFeedbackAdapter;
import com.dalbelix.ydmsh.bean.CustomerFeedbackBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.dalbelix.ydmsh.wight.xlist.XListView.IXListViewListener;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 客户反馈
 * 
 */
public class CustomerFeedbackActivity extends BaseActivity implements IXListViewListener {
	private LinearLayout left_back;
	private LinearLayout right_add_layout;
	private TextView ab_title;
	private XListView xListView;
	private CustomerFeedbackAdapter adapter;
	/**
	 * 1-based page number of the next request. Page 1 replaces the adapter's rows; later pages
	 * append to them.
	 */
	private int pageIndex = 1;
	/**
	 * Page count from the last response. It starts at 1, so a load-more before any response moves
	 * pageIndex to 2 and sends nothing.
	 */
	private int totalCount = 1;
	public String customerID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_feedback);
		customerID = getIntent().getStringExtra("customerID");
		initViews();
		getDate();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("客户反馈");
		right_add_layout = (LinearLayout) findViewById(R.id.right_add_layout);
		right_add_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Today's date formatted as year-month-day, sent as notedate.
				SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String nowday = sDateFormat.format(new Date());
				Intent intent = new Intent(CustomerFeedbackActivity.this, BeautifulCalendarActivity.class);
				intent.putExtra("fromActivity", "CustomerFeedbackActivity");
				intent.putExtra("cardindex", 3);
				intent.putExtra("notedate", nowday);
				intent.putExtra("customerID", customerID);
				startActivity(intent);
			}
		});
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
	}

	private void getDate() {
		String merchantId = AppContext.getInstance().user.getShopId();
		// The page number is sent as a string.
		RequstClient.queryCustomerFk(customerID, merchantId, pageIndex + "", new CustomResponseHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				JSONObject obj;
				try {
					obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						CustomerFeedbackBean bean = new Gson().fromJson(content, CustomerFeedbackBean.class);
						totalCount = bean.getTotalPageNum();
						ArrayList<CustomerFeedbackBean.ContentInfo> list = bean.getProjectList();
						if (list != null && list.size() > 0) {
							// The adapter is created and attached only when the first non-empty
							// page arrives. An empty first response leaves the list without an
							// adapter.
							if (adapter == null) {
								adapter = new CustomerFeedbackAdapter(CustomerFeedbackActivity.this);
								xListView.setAdapter(adapter);
							}
							if (pageIndex == 1) {
								adapter.refresh(list);
							} else {
								adapter.add(list);
							}
							// The footer is hidden on the last page. For example, with totalCount
							// 3, pages 1 and 2 show it and page 3 hides it.
							if (pageIndex == totalCount) {
								xListView.hideFooter();
							} else {
								xListView.showFooter();
							}
						}
						// Stops both loading indicators after any success status, even when the
						// page had no rows.
						endUpData();
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(CustomerFeedbackActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}

	private void endUpData() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getDate();
	}

	@Override
	public void onLoadMore() {
		// pageIndex advances before the check. For example, with totalCount 2, the second
		// load-more moves it to 3 and sends no request.
		pageIndex++;
		if (pageIndex <= totalCount) {
			getDate();
		}
	}
}
