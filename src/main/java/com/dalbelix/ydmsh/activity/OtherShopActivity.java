/*
 * Shows a paged, pull-to-refresh list of other branch shops and, when one is tapped, loads that
 * branch's details into the current user and opens ShopHomeActivity. Paging state is held in
 * pageIndex and totalpage: refresh resets to page 1 and replaces the list, while load-more moves
 * to the next page and appends until totalpage is reached. The adapter is created on the first
 * successful response and reports taps back through BackItemShopId. The list is fetched from the
 * server only when loginUserType is 0.
 */
package com.dalbelix.ydmsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.OtherShopAdapter;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class OtherShopActivity extends BaseActivity implements XListView.IXListViewListener,OtherShopAdapter.BackItemIdListener{
    /** 标题 */
    private TextView ab_title;
    /** 标题返回按钮 */ 
    private LinearLayout left_back;
   
    // 刷新需要的数据
    private int pageIndex = 1;
    /**
     * Page count from the last successful response; it stays 0 until then, so a load-more before
     * any response only stops the footer.
     */
    private int totalpage;
    private XListView xListView;
    private OtherShopAdapter otherShopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_othershop);
        initViews();
        setListener();
        
        // Only login type 0 queries the server. Any other type goes to initLocalDatas, which has
        // an empty body, so the list stays empty.
        if(AppContext.getInstance().loginUserType==0){ 
			queryOtherBranchMerchant();
		}else{
			initLocalDatas();
		}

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
        ab_title.setText("其他分店");
        
        xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setTheOnlyMark("OtherShopActivity");
		xListView.setXListViewListener(this);

    }

    private void setListener() {
        
    }

    private void queryOtherBranchMerchant(){
		// The current page number is sent as a string.
		RequstClient.queryOtherBranchMerchant(pageIndex+"",new CustomResponseHandler(OtherShopActivity.this, true) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if(obj.getString("status").equals("100")){
						totalpage=obj.getInt("totalpage");
						// The "data" array is parsed with Gson into the bean-package OtherShop
						// type, not the inner OtherShop class in this activity.
						ArrayList<com.dalbelix.ydmsh.bean.OtherShop> shops = new Gson().fromJson(obj.getString("data"),
								new TypeToken<List<com.dalbelix.ydmsh.bean.OtherShop>>() {}.getType());
						// The adapter and its tap listener are set up only once, on the first
						// successful page.
						if (otherShopAdapter == null) {
							otherShopAdapter = new OtherShopAdapter(mContext);
							otherShopAdapter.setBackItemIdListener(OtherShopActivity.this);
							xListView.setAdapter(otherShopAdapter);
						}
						// Page 1 replaces the list (a refresh) and later pages are appended
						// (load-more).
						if (pageIndex == 1) otherShopAdapter.refresh(shops); else otherShopAdapter.add(shops);
						endUpData();
					}else{
						String msg = obj.getString("msg");
						Toast.makeText(OtherShopActivity.this.mContext, msg, Toast.LENGTH_LONG).show();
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
		queryOtherBranchMerchant();
	}

	@Override
	public void onLoadMore() {
		// Example: with pageIndex 2 and totalpage 3, page 3 is requested. On the next load-more 3
		// < 3 is false, so the list only stops loading.
		if(pageIndex<totalpage){
			pageIndex ++;
			queryOtherBranchMerchant();
		}else{
			endUpData();
		}
	}
	
	private void queryBranchMerchantDetail(String shopId){
		RequstClient.queryBranchMerchantDetail(shopId, new CustomResponseHandler(OtherShopActivity.this, true) {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if(obj.getString("status").equals("100")){
						
						// The chosen branch's id, names and image link overwrite the shared user,
						// and merchant type is set to "2", before ShopHomeActivity opens with that
						// data.
						AppContext.getInstance().user.setShopId(obj.getString("id"));
						AppContext.getInstance().user.setFullnName(obj.getString("fullname"));
						AppContext.getInstance().user.setName(obj.getString("name"));
						AppContext.getInstance().user.setHeadUrl(obj.getString("url"));
						AppContext.getInstance().user.setMerchantType("2");
						
						startActivity(new Intent(OtherShopActivity.this.mContext,ShopHomeActivity.class));
						
					}else{
						String msg = obj.getString("msg");
						Toast.makeText(OtherShopActivity.this.mContext, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
				
			}
			
		});
	}
	//没有登陆时候的数据存储
	private void initLocalDatas() {
		
	}

	// 分店数据实体类
	public class OtherShop {
		/**
		 * Holder with NAME and ID fields; the list itself is built from the bean-package OtherShop
		 * type.
		 */
		private String NAME; // 分店名字
		private String  ID	;    // 分店id
		
		
		public String getNAME() {
			return NAME;
		}
		public void setNAME(String nAME) {
			NAME = nAME;
		}
		public String getID() {
			return ID;
		}
		public void setID(String iD) {
			ID = iD;
		}
		
	}
	
	/**
	 * Called by the adapter when a row is tapped; the shop's ID selects which branch's details are
	 * fetched.
	 */
	@Override
	public void BackItemShopId(com.dalbelix.ydmsh.bean.OtherShop shop) {
		queryBranchMerchantDetail(shop.getID());
	}

}
