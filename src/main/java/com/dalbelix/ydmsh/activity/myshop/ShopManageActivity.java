/*
 * Paged list of branch shops in a pull-to-refresh XListView. The first load, pull-to-refresh and
 * load-more all call findBranchShopList with the shared pageIndex. Each reply's "data" array is
 * mapped into BranchShop objects, which replace the adapter contents on page 1 and are appended on
 * later pages. The add button opens AddShopActivity.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.ShopItemAdapter;
import com.dalbelix.ydmsh.bean.BranchShop;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺管理
 * 
 */
public class ShopManageActivity extends BaseActivity  implements XListView.IXListViewListener{
	private LinearLayout left_back;
	private TextView ab_title;
	private XListView xListView;
	private ShopItemAdapter shopItemAdapter;
	private Button bottom_add;
	/**
	 * 1-based page number: reset to 1 by onRefresh and incremented by onLoadMore, but not stepped
	 * back when a request fails or returns nothing.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopmanage);
		initViews();
		setListener();
		findBranchShopList("1");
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
		ab_title.setText("店铺管理");

		bottom_add = (Button) findViewById(R.id.bottom_add);

		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setTheOnlyMark("ShopManageActivity");
	}

	private void setListener() {
		bottom_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ShopManageActivity.this,
						AddShopActivity.class));
			}
		});
	}
	/**
	 * 查找下级商户列表
	 */
	private void findBranchShopList(String flag){
		// pageIndex is sent as a string; every call in this class passes flag "1".
		RequstClient.findBranchShopList(""+pageIndex+"", flag, new CustomResponseHandler(this, true) {
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					String status = obj.getString("status");
					if (!status.equals("100")) {
						String msg = obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
						endUpData();
					} else {
						JSONArray data = new JSONArray(obj.getString("data"));
						ArrayList<BranchShop> branchShops = new ArrayList<BranchShop>();
						for (int i = 0; i < data.length(); i++) {
							JSONObject jsonObject = (JSONObject) data.get(i);
							BranchShop branchShop = new BranchShop();
							branchShop.setName(jsonObject.getString("NAME"));
							branchShop.setBecomeChildDate(jsonObject.getString("BECOME_CHILD_DATE"));
							branchShop.setId(jsonObject.getString("ID"));
							branchShop.setImgUrl(jsonObject.getString("COMPONENT_INTRODUCT_URL"));
							branchShop.setTelePhone(jsonObject.getString("TELEPHONE"));
							branchShop.setAddress(jsonObject.getString("MERCHANT_ADDRESS"));
							
							branchShops.add(branchShop);
						}
						// An empty page changes neither the adapter nor the footer. The adapter is
						// created lazily on the first non-empty page.
						if (branchShops.size() > 0) {
							if (shopItemAdapter == null) {
								shopItemAdapter = new ShopItemAdapter(
										ShopManageActivity.this);
								xListView.setAdapter(shopItemAdapter);
							}
							// Page 1 replaces the list, so a refresh drops the rows loaded by
							// earlier load-more calls.
							if (pageIndex == 1) {
								shopItemAdapter.refresh(branchShops);
							} else {
								shopItemAdapter.add(branchShops);
							}
							// A page with fewer than 20 rows is treated as the last one. For
							// example, 20 rows keep the footer for load-more, and 13 rows hide it.
							if (branchShops.size() < 20) {
								xListView.hideFooter();
							} else {
								xListView.showFooter();
							}
							
						}
						// Only reached on success; a non-100 status or an exception stops the
						// refresh and load-more spinners in its own branch.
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
	 * Stops both the refresh and load-more indicators, whichever one started the request; called
	 * from every path in onSuccess.
	 */
	private void endUpData() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}
	@Override
	public void onRefresh() {
		pageIndex = 1;
		findBranchShopList("1");
	}

	@Override
	public void onLoadMore() {
		// Advances before the request, so the next page is fetched; page 1 is reloaded only
		// through onRefresh.
		pageIndex ++;
		findBranchShopList("1");
		
	}

}
