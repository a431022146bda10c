/*
 * Lists a shop's customer orders filtered by a status string, with a name search, pull-to-refresh
 * and paging. The host calls initData to set status, day and pageNum, and onCreateView then builds
 * the list. A user of login type 0 gets server data through getOrderList, while any other type
 * gets a fixed sample list from initLocalDatas. getOrderList stores the search name so that
 * refresh and load-more repeat the last search. Its callback switches the screen between the list,
 * an empty-result panel and a network-error panel.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

@SuppressLint("NewApi")
public class OrderManageFragment extends Fragment {

	private View rootView;
	private Button btn_search;
	private EditText edt_name;
	private XListView xListView;
	private LinearLayout reminder_root,network_root;
	private OrderItemAdapter orderItemAdapter;
	
	/**
	 * Sent as the page to request, and overwritten with the server's pageNum after each successful
	 * response.
	 */
	private int pageNum; // 页码
	/**
	 * Both stay null until initData runs. status also reaches the adapter in initViews, so
	 * initData has to run before the view is created.
	 */
	private String day, status;
	private String currentSearchName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_ordermanage, null);
		
		initViews();
		initListener();
		return rootView;
	}

	private void initViews(){
		xListView = (XListView)rootView.findViewById(R.id.xListView);
		
		xListView.setPullLoadEnable(false);  
		xListView.setPullRefreshEnable(false); 
		orderItemAdapter = new OrderItemAdapter(getActivity(),status);
		
		xListView.setAdapter(orderItemAdapter);
		
		network_root = (LinearLayout)rootView.findViewById(R.id.network_root);
		reminder_root = (LinearLayout)rootView.findViewById(R.id.reminder_root);
		
		
		btn_search = (Button)rootView.findViewById(R.id.btn_search);
		edt_name = (EditText)rootView.findViewById(R.id.edt_name);
		
		
		btn_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A search always restarts at page 1, and the typed text becomes currentSearchName
				// inside getOrderList.
				String searchName =  edt_name.getText().toString();
				
				pageNum = 1;
				getOrderList(status,searchName);
			}
		});
		
		// Only type 0 turns on the pull gestures; every other type keeps both off and sees the
		// sample list.
		if (AppContext.getInstance().loginUserType == 0) { 
			xListView.setPullLoadEnable(true);
			xListView.setPullRefreshEnable(true);
			getOrderList(status,"");
		} else {
			initLocalDatas();
		}
		
	}
	private void initListener(){
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				pageNum = 1;
				getOrderList(status,currentSearchName);
			}

			@Override
			public void onLoadMore() {
				pageNum++;
				getOrderList(status,currentSearchName);
			}

		});
	}
	
	public void initData(String status){
		this.status = status;
		day = "-1";
		pageNum = 1;
	}

	
	/**
	 * 获取订单列表
	 * @param status 状态
	 */
	private void getOrderList(String status,String searchName) {
		currentSearchName = searchName;

		RequstClient.queryCustomerOrderNew(AppContext.getInstance().user.getShopId(), status, searchName, day, pageNum + "", new CustomResponseHandler(getActivity(), true) {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// On failure the network-error panel replaces the list, and the empty-result panel
				// is hidden.
				xListView.setVisibility(View.GONE);
				network_root.setVisibility(View.VISIBLE);
				reminder_root.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,String content) {
				// The indicators are stopped and the error panel hidden before the body is
				// checked, so a non-"100" reply clears them too.
				xListView.stopRefresh();
				xListView.stopLoadMore();
				network_root.setVisibility(View.GONE);
				
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						// 解析json
						OrderManageInfo orderManage = new Gson().fromJson(content, OrderManageInfo.class);

						ArrayList<OrderManageInfo.OrderManageItem> orderList = orderManage.getData();
						// At this point pageNum is still the page that was requested, so page 1
						// replaces the rows and later pages append to them.
						if(pageNum==1){
							orderItemAdapter.setOrderList(orderList);	
						}else{
							orderItemAdapter.addOrderList(orderList);
						}
						
						int totalPageNum = obj.getInt("totalPageNum");
						// A totalPageNum of 0 shows the empty-result panel in place of the list;
						// any other value shows the list.
						if (totalPageNum ==0) {
							reminder_root.setVisibility(View.VISIBLE);
							xListView.setVisibility(View.GONE);
						} else {
							reminder_root.setVisibility(View.GONE);
							xListView.setVisibility(View.VISIBLE);
						}
						
						// For example, a reply with pageNum 2 and totalPageNum 2 turns off
						// load-more. pageNum 1 of 2 keeps it on, and the next load-more then
						// requests page 2.
						pageNum = obj.getInt("pageNum");
						if (pageNum >= totalPageNum) {
							xListView.setPullLoadEnable(false);
						} else {
							xListView.setPullLoadEnable(true); 
						}
					}else{
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * 本地加载数据
	 */
	private void initLocalDatas(){ 
		// Builds the list in memory without a request. It always adds one sample item with a name,
		// day and time, and adds a second, name-only item when status is "100".
		OrderManageInfo orderManage = new OrderManageInfo(); 
		orderManage.data = new ArrayList<OrderManageInfo.OrderManageItem>();
		OrderManageInfo.OrderManageItem item1 = orderManage.new OrderManageItem();
		item1.PROJECT_PRODUCT_NAME = "BIO美白护理+砖石美肤面膜+爽肤水【¥680】";
		item1.SCHEDULE_DAY = "2015-01-20"; 
		item1.SCHEDULE_DATE = "14:00";
		orderManage.data.add(item1);
		
		if("100".equals(status)){
			OrderManageInfo.OrderManageItem item2 = orderManage.new OrderManageItem();
			item2.PROJECT_PRODUCT_NAME = "水晶晶美白护理【¥280】";
			orderManage.data.add(item2);	
		}

		
		orderItemAdapter.setOrderList(orderManage.data);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, including the first one after onCreateView, so user type 0
		// requests orders twice on first display; other types keep the local sample list.
		if (AppContext.getInstance().loginUserType == 0) {
			pageNum = 1;
			getOrderList(status,"");
		}
	}
	
}
