/*
 * Shows a paged, pull-to-refresh list of promotions for one event type, taken from the eventtype
 * intent extra. On creation data is fetched only for loginUserType 0; after that, pull-to-refresh
 * and load-more trigger further fetches. Each reply either replaces the adapter's items (page 1)
 * or appends them. It then shows or hides the load-more footer by comparing pageIndex with the
 * totalnum value from the reply.
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ActivityPreferentialAdapter;
import com.dalbelix.ydmsh.bean.Preferential.PreferentialList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ActivityPreferentialListActivity extends BaseActivity implements XListView.IXListViewListener {

	/**
	 * 头部布局
	 */
	private LinearLayout left_back;
	private TextView ab_title;

	
	/**
	 * 正文布局
	 */
    private XListView xListView;
   
	/**
	 * java bean
	 */
	private ArrayList<PreferentialList> preferentialLists;

	private ActivityPreferentialAdapter preferentialAdapter;
   
	private String eventtype;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferential_list);
		// Sent unchanged with every page request; ActivityPreferentialActivity2 passes "1" or "2".
		eventtype=this.getIntent().getStringExtra("eventtype");
		initViews();
		setListener();
		if(AppContext.getInstance().loginUserType==0){
			pageQueryMobileEvent();
		}
	}

	private void initViews() {
		/**
		 * 头部布局
		 */
		left_back = (LinearLayout) this.findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		ab_title = (TextView) this.findViewById(R.id.ab_title);
		ab_title.setText("活动优惠");

		/**
		 * 正文布局
		 */
		xListView = (XListView) this.findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setTheOnlyMark("ActivityPreferentialListActivity");
		xListView.setXListViewListener(this);
	}

	private void setListener() {

	}

	private void pageQueryMobileEvent() {
		  // The page number is sent as a string built from pageIndex, so the caller must set
		  // pageIndex before calling.
		  RequstClient.pageQueryMobileEvent(pageIndex+"", eventtype, new CustomResponseHandler(ActivityPreferentialListActivity.this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
				endUpData();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					String status = obj.getString("status");
					if (status.equals("100")) {
                        Gson gson=new Gson();
						preferentialLists=gson.fromJson(obj.getString("data"), new TypeToken<List<PreferentialList>>() {}.getType());
   				        // totalnum is compared with pageIndex as a page count: with totalnum 3,
   				        // page 3 hides the footer and a further load-more only stops the spinner.
   				        totalPageNum=obj.getInt("totalnum");
						// An empty or missing data array leaves the adapter, the list and the
						// footer unchanged.
						if (preferentialLists != null
								&& preferentialLists.size() > 0) {
							if (preferentialAdapter == null) {
								preferentialAdapter = new ActivityPreferentialAdapter(mContext);
								xListView.setAdapter(preferentialAdapter);
							}
							// Page 1 replaces the list, so a pull-to-refresh drops any pages
							// loaded before; later pages are appended.
							if (pageIndex == 1) {
								preferentialAdapter.refresh(preferentialLists);
							} else {
								preferentialAdapter.add(preferentialLists);
							}
							if (pageIndex >= totalPageNum) {
								xListView.hideFooter();
							} else {
								xListView.showFooter();
							}
						}
						// The refresh and load-more spinners are also stopped in onFinish, which
						// runs after every reply, error status, parse error or network failure.
						endUpData();
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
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
		// Resetting to 1 before fetching makes the reply replace the list rather than append to
		// it. This path fetches whatever the user type is.
		pageIndex = 1;
		pageQueryMobileEvent();
	}

	@Override
	public void onLoadMore() {
		// pageIndex is increased only when another page exists; otherwise the spinner is stopped.
		if (pageIndex < totalPageNum) {
			pageIndex++;
			pageQueryMobileEvent();
		} else {
			endUpData();
		}
		
	}


}
