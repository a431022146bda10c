/*
 * Lists mobile vehicles to pick from, in a paged pull-to-refresh list. For login user type 0,
 * pages come from the server: page 1 replaces the adapter contents and marks the current shop, and
 * later pages are appended. The footer is hidden once the last page arrives. Other user types get
 * two built-in vehicles with paging turned off. Picking an item calls BackItemShopId, which either
 * loads the branch and opens its vehicle screen or goes to the shop home and closes this list.
 */
package com.dalbelix.ydmsh.activity.mobilevehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.ShopHomeActivity;
import com.dalbelix.ydmsh.activity.adapter.OtherMobileVehicleAdapter;
import com.dalbelix.ydmsh.bean.Vehicle;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 选择移动车
 *
 */
public class MobileVehicleListActivity extends BaseActivity implements XListView.IXListViewListener,OtherMobileVehicleAdapter.BackItemIdListener{
	
	private LinearLayout left_back;
	private TextView ab_title;
	private XListView xListView;
	private OtherMobileVehicleAdapter otherMobileVehicleAdapter;
	/**
	 * One-based page number sent as a string; onRefresh resets it to 1 and onLoadMore increments
	 * it before each request.
	 */
	private int pageIndex = 1;
	/**
	 * Taken from "totalPageNum" in each successful response and compared with pageIndex to decide
	 * whether more pages exist.
	 */
	private int totalpage;
	/**
	 * Holds only the most recently received page, not the whole list; the adapter keeps the
	 * accumulated items.
	 */
	private ArrayList<Vehicle> vehicles;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_othershop);
		initViews();
		setListener();
		if(AppContext.getInstance().loginUserType == 0){
			listMerchantMobileCartForApp();
		}else{
			initLocalDatas();
		}
		
		
	}
	
	private void initViews(){
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("选择移动车");
		xListView = (XListView) findViewById(R.id.xListView);
		// Both pull gestures start enabled; initLocalDatas turns them off again for the local
		// path.
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setTheOnlyMark("MobileVehicleListActivity");
		xListView.setXListViewListener(this);
	}
	
	/******
	 * 设置监听器
	 */
	private void setListener() {
		
	}
	
	
	
	
	/**
	 * 移动车列表
	 */
	private void listMerchantMobileCartForApp() {
		RequstClient.listMerchantMobileCartForApp(pageIndex+"", new CustomResponseHandler(this, false) {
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
							String status = obj.getString("status");
							if (status.equals("100")) {
								// Read before the data is parsed, so the page count updates even
								// when the page itself is empty.
								totalpage = obj.getInt("totalPageNum");
								Type type = new TypeToken<List<Vehicle>>() {
								}.getType();
								vehicles = (ArrayList<Vehicle>) new Gson()
										.fromJson(obj.getString("data"), type);
								// An empty or missing page leaves the adapter and footer as they
								// were, but the loading indicators are still stopped below.
								if (vehicles != null && vehicles.size() > 0) {
									// The adapter and its item listener are set up lazily on the
									// first non-empty page and reused after that.
									if (otherMobileVehicleAdapter == null) {
										otherMobileVehicleAdapter = new OtherMobileVehicleAdapter(MobileVehicleListActivity.this);
										xListView.setAdapter(otherMobileVehicleAdapter);
										otherMobileVehicleAdapter.setBackItemIdListener(MobileVehicleListActivity.this);
									}
									// A refresh (page 1) replaces everything and re-marks the shop
									// stored on the user; pages 2 and up are appended.
									if(pageIndex == 1){
										otherMobileVehicleAdapter.refresh(vehicles);
										otherMobileVehicleAdapter.refreshItem(AppContext.getInstance().user.getShopId());
									}else{
										otherMobileVehicleAdapter.add(vehicles);
									}
									// With totalPageNum 3, the footer stays visible after pages 1
									// and 2 and is hidden after page 3.
									if(pageIndex == totalpage){
										xListView.hideFooter();
									}else{
										xListView.showFooter();
									}
								}
								// Stops both indicators whichever gesture started the request.
								endUpData();
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(mContext, msg,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}
	
	private void endUpData(){
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		listMerchantMobileCartForApp();
	}

	@Override
	public void onLoadMore() {
		// Advances the page before requesting it, so the request asks for the next page.
		pageIndex ++;
		listMerchantMobileCartForApp();
	}
	
	/**
	 * 本地数据装载
	 */
	private void initLocalDatas() {
		// Fixed sample data with ids "1" and "2"; nothing is fetched on this path.
		vehicles = new ArrayList<Vehicle>();
		Vehicle vehicle = new Vehicle();
		vehicle.setID("1");
		vehicle.setNAME("移动车1号");
		vehicles.add(vehicle);
		Vehicle vehicle1 = new Vehicle();
		vehicle1.setID("2");
		vehicle1.setNAME("移动车2号");
		vehicles.add(vehicle1);
	    if(otherMobileVehicleAdapter == null){
	    	otherMobileVehicleAdapter = new OtherMobileVehicleAdapter(this);
	    	xListView.setAdapter(otherMobileVehicleAdapter);
	    }
	    	otherMobileVehicleAdapter.refresh(vehicles);
	    	// Paging is switched off after the list is filled, so neither pull gesture fires on
	    	// the local data.
	    	xListView.setPullLoadEnable(false);
			xListView.setPullRefreshEnable(false);
	}
	
	/**
	 * 选择分店
	 */
	private void queryBranchMerchantDetail(String shopId){
		RequstClient.queryBranchMerchantDetail(shopId,new CustomResponseHandler(this, true){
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
			   String status = obj.getString("status");
			   if (status.equals("100")) {
				   // The shared user object is updated before the next screen starts, so that
				   // screen and the adapter's marked item reflect the chosen branch; the same id
				   // is also passed as the "shopId" extra.
				   AppContext.getInstance().user.setShopId(obj.getString("id"));
				   otherMobileVehicleAdapter.refreshItem(obj.getString("id"));
				   AppContext.getInstance().user.setFullnName(obj.getString("fullname"));
				   AppContext.getInstance().user.setName(obj.getString("name"));
				   AppContext.getInstance().user.setHeadUrl(obj.getString("url"));
				   AppContext.getInstance().user.setMerchantType("3");
				  Intent intent = new Intent(MobileVehicleListActivity.this.mContext,MobileVehicleActivity.class);
				  intent.putExtra("shopId", obj.getString("id"));
				  MobileVehicleListActivity.this.startActivity(intent);
			   } else {
				   String msg = obj.getString("msg");
				   Toast.makeText(mContext, msg,
				     Toast.LENGTH_LONG).show();
			   }
			  } catch (Exception e) {
			   e.getMessage();
			  }
			 }
	   });
	}

	@Override
	public void BackItemShopId(String id) {
		// Uses the same user-type split as onCreate: only type 0 asks the server about the chosen
		// branch.
		if(AppContext.getInstance().loginUserType == 0){
			queryBranchMerchantDetail(id);
		}else{
			startActivity(new Intent(this.mContext,ShopHomeActivity.class));
			// Finishing removes this list from the back stack, so returning from the shop home
			// does not come back here.
			this.finish();
		}
	}
}
