/*
 * Lists a merchant's service items in a paged, pull-to-refresh grid and lets the user narrow them
 * by a category strip, three sort tabs and a popup filter of price ranges and type chips. Every
 * filter or sort change ends in getAddOrderProjectList, which sends the current pageIndex and
 * filter fields; a page-1 response replaces the list and builds a new adapter, and a later page is
 * appended. Chosen items live in AppContext's shared projects list: the total price is summed from
 * it on start and again when the static handler gets message 1. The order button either returns a
 * result code or starts OrderActivity with the chosen item IDs joined by commas.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ServiceProjectGridViewAdapter;
import com.dalbelix.ydmsh.activity.adapter.ServiceProjectTypeAdapter;
import com.dalbelix.ydmsh.activity.myshop.OrderDetailsActivity;
import com.dalbelix.ydmsh.bean.QueryProjectTypeListSelect;
import com.dalbelix.ydmsh.bean.QueryProjectTypeListSelect.QueryProjectTypeListSelectBean;
import com.dalbelix.ydmsh.bean.ServiceProject;
import com.dalbelix.ydmsh.bean.ServiceProjectList;
import com.dalbelix.ydmsh.bean.ServiceProjectType;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.DensityUtil;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.wight.PullToRefreshView;
import com.dalbelix.ydmsh.wight.PullToRefreshView.OnFooterRefreshListener;
import com.dalbelix.ydmsh.wight.PullToRefreshView.OnHeaderRefreshListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ServiceProjectGridViewActivity extends Activity implements OnClickListener,OnHeaderRefreshListener,OnFooterRefreshListener{
	private String activityType;
	private GridView mGridView;
	private LinearLayout left_back;
	private LinearLayout tab1,tab2,tab3;
	private LinearLayout tab4;
	private TextView Immediate_Orders;
	/**
	 * Static so that the static handler at the bottom of the class can rewrite the total text; it
	 * points at the view of the most recently initialized instance.
	 */
	private static TextView Total_money;
	private ServiceProjectGridViewAdapter listAdapter;
	private PullToRefreshView main_pull_refresh_view;
	private List<ServiceProjectList> projectList;
	/**
	 * pageIndex is the 1-based page sent with each list request; totalCount holds the page count
	 * from the last successful response and caps footer loading.
	 */
	private int  pageIndex = 1, totalCount = 1;
	/**
	 * currentPrice, saleAmount and projectScore each hold one sort tab's direction: "" means not
	 * yet chosen, "1" shows the ascending icon and "2" the descending one. typeKey names the
	 * active tab and starts on price, so sortDirection() returns currentPrice until another tab is
	 * tapped.
	 */
	private String beautyTypeID="",currentPrice="",solveSchemes="",saleAmount="",projectScore="",minPrice="",maxPrice="",ID,typeKey="currentPrice",typeOrder="";
	private ServiceProject serviceProject;
	private TextView one_money;
	private LinearLayout listview_service_project;
	private TextView two_money;
	private TextView three_money;
	private TextView four_money;
	private TextView five_money;
	private TextView six_money;
	private EditText seven_money;
	private EditText eight_money;
	private ImageView line6;
	private HorizontalScrollView top_HorizontalScrollView;
	private ImageView tab1_img,tab2_img,tab3_img;
	public static ArrayList<String> projectIds = new ArrayList<String>();
	private LinearLayout ll_no_notice,ll_no_network;
	private ServiceProjectTypeAdapter adapter;
	private QueryProjectTypeListSelect mTypeList;
	private GridView type_layout;
	private TextView back;
	private TextView sure;
	private PopupWindow shaixuanTypePopWindow;
	private RelativeLayout aa,data_Layout;
	/**
	 * Label of the highlighted entry in the top category strip; it starts as "全部", which matches
	 * the entry loadTopLayout inserts at index 0.
	 */
	private String staue="全部";
	private TextView clean_money;
	private String merchantId;
	/**
	 * Taken from the launching intent and forwarded to OrderActivity by the order button.
	 */
	public static String customerId;
	/**
	 * TextViews currently in the top category strip; emptied each time the strip is rebuilt.
	 */
	private ArrayList<TextView> dataTextView = new ArrayList<TextView>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_project1);
		// Any of these extras may be null; a null or empty typeOrder makes the order button start
		// OrderActivity instead of returning a result.
		activityType = getIntent().getStringExtra("Activity");
		merchantId = getIntent().getStringExtra("merchantId");
		customerId  = getIntent().getStringExtra("customerId");
		typeOrder  = getIntent().getStringExtra("typeOrder");
		// Builds the filter popup and the fields that its controls use, such as one_money and
		// sure, so the tab4 click finds them ready.
		shaixuanTypePopWindow();//筛选服务项目
		initView();
	
	}


	private void initView() {
		aa=(RelativeLayout) this.findViewById(R.id.aa);
		data_Layout=(RelativeLayout) this.findViewById(R.id.data_Layout);
		listview_service_project =  (LinearLayout) this.findViewById(R.id.listview_service_project);
		ll_no_notice=(LinearLayout) this.findViewById(R.id.ll_no_notice);
		ll_no_network=(LinearLayout) this.findViewById(R.id.ll_no_network);
		Total_money=(TextView) this.findViewById(R.id.Total_money);
		top_HorizontalScrollView =(HorizontalScrollView) this.findViewById(R.id.top_HorizontalScrollView);
		line6 =(ImageView) this.findViewById(R.id.line6);
		line6.setOnClickListener(this);
		Immediate_Orders =(TextView) this.findViewById(R.id.Immediate_Orders);
		Immediate_Orders.setOnClickListener(this);
		left_back =(LinearLayout)this.findViewById(R.id.left_back);
		left_back.setOnClickListener(this);
		mGridView = (GridView) this.findViewById(R.id.gridview);
		main_pull_refresh_view=(PullToRefreshView) this.findViewById(R.id.main_pull_refresh_view);
		// listAdapter is still null here; the real adapter is set once the first page of results
		// arrives.
		mGridView.setAdapter(listAdapter);
		main_pull_refresh_view.setOnHeaderRefreshListener(this);
		main_pull_refresh_view.setOnFooterRefreshListener(this);//;设置上拉加载的接听器
		// Sums the prices of the chosen items, using current_price when it is non-empty and
		// cost_price otherwise. For example "99.5" plus an item with empty current price and cost
		// "120" gives 219.5. A null or non-numeric cost price makes Float.parseFloat throw.
		double totalprice = 0;
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if(AppContext.getInstance().projects.get(i).getCurrent_price()!=null&&!AppContext.getInstance().projects.get(i).getCurrent_price().equals("")){
				totalprice +=Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());
			}else{
				totalprice +=Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());
			}
		}
		Total_money.setText("总价 ￥" + MathUtil.keep2decimal(totalprice));
		tab1 =(LinearLayout) this.findViewById(R.id.tab1);
		
		tab2 =(LinearLayout) this.findViewById(R.id.tab2);
		tab3 =(LinearLayout) this.findViewById(R.id.tab3);
		tab4 =(LinearLayout) this.findViewById(R.id.tab4);
		
		tab2_img =(ImageView) this.findViewById(R.id.tab2_img);
		tab3_img =(ImageView) this.findViewById(R.id.tab3_img);
		tab1_img =(ImageView) this.findViewById(R.id.tab1_img);
		
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		// The "确定" label set here is what onClick later tests to choose the return-result path for
		// the order button.
		if(activityType!=null&&activityType.equals("OrderDetailsActivity")){
			Immediate_Orders.setText("确定");
			
		}
		// The first request uses page 1, the price sort key, an empty direction and no filters.
		projectList = new ArrayList<ServiceProjectList>();
		getAddOrderProjectList(typeKey,"","","","","");
	}
	
	
	private void initShaiXuanView() {
		// Wires the popup's controls; the views must already be found, which
		// shaixuanTypePopWindow() does before calling this.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shaixuanTypePopWindow.dismiss();

			}
		});
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A typed bound overrides the preset button's value only when the box is
				// non-empty; an empty box keeps whatever minPrice or maxPrice already held.
				if(seven_money.getText().toString()!=null&&!seven_money.getText().toString().equals("")){
					minPrice=seven_money.getText().toString();
				}if(eight_money.getText().toString()!=null&&!eight_money.getText().toString().equals("")){
					maxPrice=eight_money.getText().toString();
				}
				// The request runs only when a type adapter exists, i.e. a non-empty type list was
				// loaded; otherwise the confirm button just closes the popup.
				if(adapter!=null){
					// The selected IDs are joined with commas, for example ["a","b","c"] gives
					// "a,b,c". With no selections, ID is empty.
					ID = "";
					if(adapter.beauticianIdStr!=null&&adapter.beauticianIdStr.size()!=0){
						for (int i = 0; i < adapter.beauticianIdStr.size(); i++) {
							if(i==0){
								ID = adapter.beauticianIdStr.get(i);
							}else{
								ID = ID  + "," +adapter.beauticianIdStr.get(i);
							}
							
						}
					}
					// Back to page 1 so that the response replaces the list instead of appending
					// to it.
					pageIndex = 1;
					// The assignment inside the call stores the joined IDs in solveSchemes, so
					// later page loads and refreshes keep the same type filter.
					getAddOrderProjectList(typeKey,beautyTypeID,sortDirection(),minPrice,maxPrice,solveSchemes = ID);
				}
				shaixuanTypePopWindow.dismiss();

			}
		});
		
		// Each preset price button only sets minPrice and maxPrice and highlights itself; nothing
		// is requested until confirm is tapped. An empty bound leaves that side open: this one
		// means up to 200.
		one_money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				minPrice="";
				maxPrice="200";
				one_money.setBackgroundResource(R.drawable.service_project_selected);
				two_money.setBackgroundResource(R.drawable.service_project_unselected);
				three_money.setBackgroundResource(R.drawable.service_project_unselected);
				four_money.setBackgroundResource(R.drawable.service_project_unselected);
				five_money.setBackgroundResource(R.drawable.service_project_unselected);
				six_money.setBackgroundResource(R.drawable.service_project_unselected);
								
				
				one_money.setTextColor(getResources().getColor(R.color.white));
				two_money.setTextColor(getResources().getColor(R.color.pink));
				three_money.setTextColor(getResources().getColor(R.color.pink));
				four_money.setTextColor(getResources().getColor(R.color.pink));
				five_money.setTextColor(getResources().getColor(R.color.pink));
				six_money.setTextColor(getResources().getColor(R.color.pink));
							
				
			}
		});
		two_money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 201 to 500.
				minPrice="201";
				maxPrice="500";
				one_money.setBackgroundResource(R.drawable.service_project_unselected);
				two_money.setBackgroundResource(R.drawable.service_project_selected);
				three_money.setBackgroundResource(R.drawable.service_project_unselected);
				four_money.setBackgroundResource(R.drawable.service_project_unselected);
				five_money.setBackgroundResource(R.drawable.service_project_unselected);
				six_money.setBackgroundResource(R.drawable.service_project_unselected);
								
				

				one_money.setTextColor(getResources().getColor(R.color.pink));
				two_money.setTextColor(getResources().getColor(R.color.white));
				three_money.setTextColor(getResources().getColor(R.color.pink));
				four_money.setTextColor(getResources().getColor(R.color.pink));
				five_money.setTextColor(getResources().getColor(R.color.pink));
				six_money.setTextColor(getResources().getColor(R.color.pink));
				
			}
		});
		three_money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 501 to 1000.
				minPrice="501";
				maxPrice="1000";
				one_money.setBackgroundResource(R.drawable.service_project_unselected);
				two_money.setBackgroundResource(R.drawable.service_project_unselected);
				three_money.setBackgroundResource(R.drawable.service_project_selected);
				four_money.setBackgroundResource(R.drawable.service_project_unselected);
				five_money.setBackgroundResource(R.drawable.service_project_unselected);
				six_money.setBackgroundResource(R.drawable.service_project_unselected);
								
				

				one_money.setTextColor(getResources().getColor(R.color.pink));
				two_money.setTextColor(getResources().getColor(R.color.pink));
				three_money.setTextColor(getResources().getColor(R.color.white));
				four_money.setTextColor(getResources().getColor(R.color.pink));
				five_money.setTextColor(getResources().getColor(R.color.pink));
				six_money.setTextColor(getResources().getColor(R.color.pink));
				
			}
		});
		four_money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 1001 to 5000.
				minPrice="1001";
				maxPrice="5000";
				one_money.setBackgroundResource(R.drawable.service_project_unselected);
				two_money.setBackgroundResource(R.drawable.service_project_unselected);
				three_money.setBackgroundResource(R.drawable.service_project_unselected);
				four_money.setBackgroundResource(R.drawable.service_project_selected);
				five_money.setBackgroundResource(R.drawable.service_project_unselected);
				six_money.setBackgroundResource(R.drawable.service_project_unselected);
								
				

				one_money.setTextColor(getResources().getColor(R.color.pink));
				two_money.setTextColor(getResources().getColor(R.color.pink));
				three_money.setTextColor(getResources().getColor(R.color.pink));
				four_money.setTextColor(getResources().getColor(R.color.white));
				five_money.setTextColor(getResources().getColor(R.color.pink));
				six_money.setTextColor(getResources().getColor(R.color.pink));
							
				
			}
		});
		five_money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 5001 and above, with no upper bound.
				minPrice="5001";
				maxPrice="";
				one_money.setBackgroundResource(R.drawable.service_project_unselected);
				two_money.setBackgroundResource(R.drawable.service_project_unselected);
				three_money.setBackgroundResource(R.drawable.service_project_unselected);
				four_money.setBackgroundResource(R.drawable.service_project_unselected);
				five_money.setBackgroundResource(R.drawable.service_project_selected);
				six_money.setBackgroundResource(R.drawable.service_project_unselected);
								
				
				one_money.setTextColor(getResources().getColor(R.color.pink));
				two_money.setTextColor(getResources().getColor(R.color.pink));
				three_money.setTextColor(getResources().getColor(R.color.pink));
				four_money.setTextColor(getResources().getColor(R.color.pink));
				five_money.setTextColor(getResources().getColor(R.color.white));
				six_money.setTextColor(getResources().getColor(R.color.pink));
							
				
			}
		});
		six_money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both bounds empty, so no price filter is applied.
				minPrice="";
				maxPrice="";
				one_money.setBackgroundResource(R.drawable.service_project_unselected);
				two_money.setBackgroundResource(R.drawable.service_project_unselected);
				three_money.setBackgroundResource(R.drawable.service_project_unselected);
				four_money.setBackgroundResource(R.drawable.service_project_unselected);
				five_money.setBackgroundResource(R.drawable.service_project_unselected);
				six_money.setBackgroundResource(R.drawable.service_project_selected);
								
				
				one_money.setTextColor(getResources().getColor(R.color.pink));
				two_money.setTextColor(getResources().getColor(R.color.pink));
				three_money.setTextColor(getResources().getColor(R.color.pink));
				four_money.setTextColor(getResources().getColor(R.color.pink));
				five_money.setTextColor(getResources().getColor(R.color.pink));
				six_money.setTextColor(getResources().getColor(R.color.white));
							
				
			}
		});
		clean_money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing resets the look of the preset buttons and the type chips, and it also
				// clears minPrice, maxPrice and the edit boxes.
				minPrice="";
				maxPrice="";
				seven_money.setText("");
				eight_money.setText("");
				one_money.setBackgroundResource(R.drawable.service_project_unselected);
				two_money.setBackgroundResource(R.drawable.service_project_unselected);
				three_money.setBackgroundResource(R.drawable.service_project_unselected);
				four_money.setBackgroundResource(R.drawable.service_project_unselected);
				five_money.setBackgroundResource(R.drawable.service_project_unselected);
				six_money.setBackgroundResource(R.drawable.service_project_unselected);
								
				
				one_money.setTextColor(getResources().getColor(R.color.pink));
				two_money.setTextColor(getResources().getColor(R.color.pink));
				three_money.setTextColor(getResources().getColor(R.color.pink));
				four_money.setTextColor(getResources().getColor(R.color.pink));
				five_money.setTextColor(getResources().getColor(R.color.pink));
				six_money.setTextColor(getResources().getColor(R.color.pink));
				// the type adapter only exists once a non-empty type list was loaded
				if(adapter!=null){
					// Turns every type chip back to the unselected look before the adapter clears
					// its own selection state.
					if(adapter.viewList!=null&&adapter.viewList.size()!=0){
						for (int i = 0; i < adapter.viewList.size(); i++) {
							adapter.viewList.get(i).setBackgroundResource(R.drawable.service_project_unselected); 
							adapter.viewList.get(i).setTextColor(getResources().getColor(R.color.pink));
						}
					}
					adapter.clearData();
				}
				
			}
		});
	}
	
	//筛选popwindow
	private void shaixuanTypePopWindow() {
		// Inflates the filter panel into a focusable popup whose width is eleven times 30dp, e.g.
		// 330 px at a density of 1.0, and full height.
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout2 = inflater.inflate(com.dalbelix.ydmsh.R.layout.service_project_shaixuan,null);	
		shaixuanTypePopWindow = new PopupWindow(layout2);
		back = (TextView)layout2.findViewById(R.id.back);
		sure = (TextView)layout2.findViewById(R.id.sure);
		one_money = (TextView)layout2.findViewById(R.id.one_money);
		two_money = (TextView)layout2.findViewById(R.id.two_money);
		three_money = (TextView)layout2.findViewById(R.id.three_money);
		four_money = (TextView)layout2.findViewById(R.id.four_money);
		five_money = (TextView)layout2.findViewById(R.id.five_money);
		six_money = (TextView)layout2.findViewById(R.id.six_money);
		seven_money = (EditText)layout2.findViewById(R.id.seven_money);
		eight_money = (EditText)layout2.findViewById(R.id.eight_money);
		clean_money =  (TextView)layout2.findViewById(R.id.clean_money);
		type_layout =  (GridView)layout2.findViewById(R.id.type_layout);
		shaixuanTypePopWindow.setFocusable(true);
		// The tab4 handler subtracts this same width from the screen width so the popup lines up
		// with the right edge.
		shaixuanTypePopWindow.setWidth(DensityUtil.dip2px(ServiceProjectGridViewActivity.this, 30)*11);
		shaixuanTypePopWindow.setHeight(LayoutParams.MATCH_PARENT);
		shaixuanTypePopWindow.setTouchable(true);
		shaixuanTypePopWindow
				.setOutsideTouchable(true);
		// A non-null background is set together with outside-touchable, which PopupWindow needs on
		// older platform versions for a touch outside to dismiss it.
		shaixuanTypePopWindow.setBackgroundDrawable(getDrawable());
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Restores full window opacity, undoing the 0.5 dim applied when the popup is shown from
		// tab4.
		shaixuanTypePopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);

			}
		});
		initShaiXuanView();
		layout2.setLayoutParams(parms);

	}
	/**
	 * Dims or restores the whole activity window by setting its alpha: 0.5 while the filter popup
	 * is open, 1 when it closes.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	
	private Drawable getDrawable(){
		// A transparent oval, so the popup shows only its own layout.
		ShapeDrawable bgdrawable=new ShapeDrawable(new OvalShape());  
		bgdrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));  
		return bgdrawable;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		// Each sort tab cycles its own direction: "" goes to "1", "1" to "2", "2" back to "1". The
		// other tabs only get their icons reset; their direction strings are kept, so returning to
		// a tab continues from its last state.
		case R.id.tab1:
			typeKey="currentPrice";
			if(currentPrice.equals("1")){
				currentPrice="2";
				tab1_img.setBackgroundResource(R.drawable.ic_sort_desc);
			}else if(currentPrice.equals("2")){
				currentPrice="1";
				tab1_img.setBackgroundResource(R.drawable.ic_sort_asc);
			}else if(currentPrice.equals("")){
				currentPrice="1";
				tab1_img.setBackgroundResource(R.drawable.ic_sort_asc);
			}
			tab2_img.setBackgroundResource(R.drawable.ic_sort_none);
			tab3_img.setBackgroundResource(R.drawable.ic_sort_none);
			getAddOrderProjectList(typeKey,beautyTypeID,currentPrice,minPrice,maxPrice,solveSchemes);
			
			break;
		case R.id.tab2:
			typeKey="saleAmount";
			if(saleAmount.equals("1")){
				saleAmount="2";
				tab2_img.setBackgroundResource(R.drawable.ic_sort_desc);
			}else if(saleAmount.equals("2")){
				saleAmount="1";
				tab2_img.setBackgroundResource(R.drawable.ic_sort_asc);
			}else if(saleAmount.equals("")){
				saleAmount="1";
				tab2_img.setBackgroundResource(R.drawable.ic_sort_asc);
			}
			tab1_img.setBackgroundResource(R.drawable.ic_sort_none);
			tab3_img.setBackgroundResource(R.drawable.ic_sort_none);
			getAddOrderProjectList(typeKey,beautyTypeID,saleAmount,minPrice,maxPrice,solveSchemes);
			
			break;
		case R.id.tab3:
			typeKey="projectScore";
			if(projectScore.equals("1")){
				projectScore="2";
				tab3_img.setBackgroundResource(R.drawable.ic_sort_desc);
			}else if(projectScore.equals("2")){
				projectScore="1";
				tab3_img.setBackgroundResource(R.drawable.ic_sort_asc);
			}else if(projectScore.equals("")){
				projectScore="1";
				tab3_img.setBackgroundResource(R.drawable.ic_sort_asc);
			}
			tab1_img.setBackgroundResource(R.drawable.ic_sort_none);
			tab2_img.setBackgroundResource(R.drawable.ic_sort_none);
			getAddOrderProjectList(typeKey,beautyTypeID,projectScore,minPrice,maxPrice,solveSchemes);
		
			break;
		case R.id.tab4:
			// The popup opens only while a specific category from the top strip is selected; "全部"
			// carries an empty ID, so it does nothing then. A second tap closes an open popup.
			if(beautyTypeID!=null&&!beautyTypeID.equals("")){
				
				if (shaixuanTypePopWindow.isShowing()) {
					shaixuanTypePopWindow.dismiss();
				} else {
					int screenWidth = DensityUtil.getScreenWidth(ServiceProjectGridViewActivity.this);
					// x offset is screen width minus popup width, aligning the popup's right edge
					// with the screen; the negative height of aa moves it up over that view
					// instead of below it.
					shaixuanTypePopWindow.showAsDropDown(aa, screenWidth-DensityUtil.dip2px(ServiceProjectGridViewActivity.this, 30)*11, -aa.getMeasuredHeight());
					backgroundAlpha(0.5f);
					// Opening clears the price sort and the price and type filters and also
					// beautyTypeID, so after this tab4 stays inert until a category is chosen
					// again. The type list is then queried with that empty ID.
					currentPrice  = "";
					minPrice = "";
					maxPrice = "";
					solveSchemes = "";
					beautyTypeID = "";
					getAddOrderQueryProjectCFGListSelect(beautyTypeID);
				}
			}
			
			break;
		case R.id.line6:
			// The arrow image scrolls the top category strip one step to the right.
			top_HorizontalScrollView.arrowScroll(ListView.FOCUS_RIGHT);
			break;
		// Three paths, each needing at least one chosen item or else a toast: launched from order
		// details, result code 22 and finish; a non-empty typeOrder, result code 9 with customerId
		// and the item IDs, then finish; otherwise OrderActivity starts and this screen stays.
		case R.id.Immediate_Orders:
			if(Immediate_Orders.getText().toString().equals("确定")){
				if(AppContext.getInstance().projects.size()>0){
					Intent intent = new Intent(this,OrderDetailsActivity.class);
					ServiceProjectGridViewActivity.this.setResult(22, intent);
					finish();
				}else{
					Toast.makeText(this, "请先添加项目", Toast.LENGTH_LONG).show();
				}
				
			}else{
				if(typeOrder!=null&&!"".equals(typeOrder)){
					if(AppContext.getInstance().projects.size()>0){
						Intent intent = new Intent(this, OrderActivity.class);
						intent.putExtra("customerId", customerId);
						intent.putExtra("projectIds", initData());
						ServiceProjectGridViewActivity.this.setResult(9, intent);
						finish();
					}else {
						Toast.makeText(this, "请先添加项目", Toast.LENGTH_LONG).show();
					}
				
				}else{
					if(AppContext.getInstance().projects.size()>0){
						Intent intent = new Intent(this, OrderActivity.class);
						intent.putExtra("customerId", customerId);
						intent.putExtra("projectIds", initData());
						startActivity(intent);
					}else {
						Toast.makeText(this, "请先添加项目", Toast.LENGTH_LONG).show();
					}
				}
				
			}
			
			break;

		default:
			break;
		}
		
	}

	/**
	 * Joins the chosen items' IDs with commas and no trailing comma: IDs 3 and 7 give "3,7", and
	 * an empty list gives "". The local variable hides the static field of the same name.
	 */
	private String initData() {
		String projectIds = "";
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if(i+1==AppContext.getInstance().projects.size()){
				projectIds += AppContext.getInstance().projects.get(i).getId();
			}else{
				projectIds += AppContext.getInstance().projects.get(i).getId() + ",";
			}
		}
		return projectIds;
	}



	//服务网络请求
	
	private void getAddOrderProjectList(String typeKey,String beautyTypeID,String currentPrice,String minPrice,String maxPrice,String solveSchemes) {
		
		// The parameter named currentPrice carries the direction of whichever sort key is active;
		// pageIndex and merchantId come from the fields.
		RequstClient.getAddOrderProjectList(typeKey,merchantId,pageIndex+"",beautyTypeID,currentPrice,minPrice,maxPrice,solveSchemes,
				new CustomResponseHandler(this, false) {

			
					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							System.out.println("");
							JSONObject obj = new JSONObject(content);
							String status = obj.getString("status");
							// Only status "100" counts as success; any other status shows the
							// server's msg.
							if (status.equals("100")) {
								// 数据请求成功
								serviceProject = new Gson().fromJson(content,ServiceProject.class);
								// The top category strip is rebuilt from every successful
								// response, whatever page was loaded.
								loadTopLayout(serviceProject.getMerchantMainBusinessList());
								totalCount = serviceProject.getTotalPageNum(); 
								if(serviceProject.getData()!=null&&serviceProject.getData().size()!=0){
									main_pull_refresh_view.setVisibility(View.VISIBLE);
									ll_no_network.setVisibility(View.GONE);
									ll_no_notice.setVisibility(View.GONE);
									// Page 1 clears the list, refills it and sets a new adapter; a
									// later page appends and notifies the existing adapter.
									if(pageIndex == 1){
										projectList.clear();
										projectList.addAll(serviceProject.getData());
										listAdapter = new ServiceProjectGridViewAdapter(ServiceProjectGridViewActivity.this,projectList,typeOrder);
										mGridView.setAdapter(listAdapter);
									}else{
										projectList.addAll(serviceProject.getData());
										listAdapter.notifyDataSetChanged();
									}
								}else{
									// An empty page hides the grid and shows the no-results view,
									// even when earlier pages had been loaded.
									main_pull_refresh_view.setVisibility(View.GONE);
									ll_no_network.setVisibility(View.GONE);
									ll_no_notice.setVisibility(View.VISIBLE);
								}
							} else {
								// 数据请求失败
								String msg = obj.getString("msg");
								Toast.makeText(ServiceProjectGridViewActivity.this, msg, Toast.LENGTH_LONG).show();
								
							}
						} catch (Exception e) {
							e.getMessage();
						}
						
					

					}
		});
	}

	//查询服务项目分类
	private void getAddOrderQueryProjectCFGListSelect(String beautyTypeID) {									
				
				// Loads the type chips for the popup; status "100" means success, as with the item
				// list.
				RequstClient.getAddOrderQueryProjectCFGListSelect(beautyTypeID,
						new CustomResponseHandler(this, false) {

							
							@Override
							public void onFinish() {
								super.onFinish();
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers,String content) {
								super.onSuccess(statusCode, headers, content);
								try {
									JSONObject obj = new JSONObject(content);
									String status = obj.getString("status");
									if (status.equals("100")) {
										// 数据请求成功
										mTypeList = new Gson().fromJson(content,QueryProjectTypeListSelect.class);
										loadTypeLayout(mTypeList.getData());
									} else {
										// 数据请求失败
										String msg = obj.getString("msg");
										Toast.makeText(ServiceProjectGridViewActivity.this, msg, Toast.LENGTH_LONG).show();
										}
								} catch (Exception e) {
									e.getMessage();
								}
							}

						});
			}
	
	
	//加载分类布局
	private	void loadTypeLayout(
			ArrayList<QueryProjectTypeListSelectBean> data_) {
				// An empty or null list only hides the grid and leaves any earlier adapter in
				// place; a non-empty one gets a fresh adapter, so previous chip selections are
				// lost.
				if(data_==null||data_.size()==0){
					type_layout.setVisibility(View.GONE);
				}else{
					type_layout.setVisibility(View.VISIBLE);
					
					 adapter = new ServiceProjectTypeAdapter(ServiceProjectGridViewActivity.this, data_);
					 type_layout.setAdapter(adapter);
				}	

			}
	//加载顶部布局
	private void loadTopLayout(final ArrayList<ServiceProjectType> data_) {
			// Rebuilds the category strip from scratch each time: old views and the TextView list
			// are cleared, then a "全部" entry with an empty ID is inserted at index 0 of the passed
			// list itself.
			if(data_==null||data_.size()==0){
				listview_service_project.setVisibility(View.GONE);
			}else{
				listview_service_project.removeAllViews();
				dataTextView.clear();
				listview_service_project.setVisibility(View.VISIBLE);
				if(data_==null||data_.size()==0){
					
				}else{
					data_.add(0, new ServiceProjectType("全部",""));
					for (int i = 0; i < data_.size(); i++) {
						final String id = data_.get(i).getID();
						View view = View.inflate(ServiceProjectGridViewActivity.this, R.layout.service_project_top_listview_item, null);
						final TextView service_project_top_listview_item_text = (TextView) view.findViewById(R.id.service_project_top_listview_item_text);
						// The entry whose label equals staue is shown in the highlight colour; all
						// others get the dark colour.
						if(staue.equals(data_.get(i).getCONTENT())){
							service_project_top_listview_item_text.setTextColor(getResources().getColor(R.color.red2));
						}else{
							service_project_top_listview_item_text.setTextColor(getResources().getColor(R.color.dark));
						}
						service_project_top_listview_item_text.setText(data_.get(i).getCONTENT());
						dataTextView.add(service_project_top_listview_item_text);
						service_project_top_listview_item_text.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Choosing a category remembers its label, empties the loaded
								// lists, clears the price sort and the price and type filters, and
								// requests page 1 for the category's ID, which is empty for "全部".
								staue=service_project_top_listview_item_text.getText().toString();
								if(serviceProject.getData()!=null&&serviceProject.getData().size()!=0){
									serviceProject.getData().clear();
								}
								if(projectList!=null&&projectList.size()!=0){
									projectList.clear();
								}
								currentPrice="";
								minPrice="";
								maxPrice="";
								solveSchemes="";
								pageIndex = 1;
								beautyTypeID=id;
								getAddOrderProjectList(typeKey,beautyTypeID,sortDirection(),minPrice,maxPrice,solveSchemes);
							
							}
						});
					listview_service_project.addView(view);
							
					}
				}
			}
	}
	//上拉加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay the page number is raised, and a request is made only while it
		// stays within totalCount. With totalCount 3 and pageIndex 3, it becomes 4 and nothing is
		// loaded; further pulls keep raising it until a page-1 reload resets it.
		main_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex++;
				if(pageIndex <= totalCount){
					getAddOrderProjectList(typeKey,beautyTypeID,sortDirection(),minPrice,maxPrice,solveSchemes);
				}
				// The footer is marked complete as soon as the request is sent, not when its
				// response arrives.
				main_pull_refresh_view.onFooterRefreshComplete();
			}
		}, 1000);
		
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After a one-second delay, page 1 is requested with the current filters and a new empty
		// list; the page-1 response fills that list and builds a new adapter over it.
		main_pull_refresh_view.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageIndex = 1;
				projectList = new ArrayList<ServiceProjectList>();
				getAddOrderProjectList(typeKey,beautyTypeID,sortDirection(),minPrice,maxPrice,solveSchemes);
				main_pull_refresh_view.onHeaderRefreshComplete();
			}
		}, 1000);
		
	}
	
	/**
	 * Returns the direction string of the active sort key; any key other than sales or score falls
	 * back to the price direction.
	 */
	private String sortDirection(){
		if("saleAmount".equals(typeKey)){
			return saleAmount;
		}else if("projectScore".equals(typeKey)){
			return projectScore;
		}
		return currentPrice;
	}
	
	// 定义Handler对象
	public static Handler handler = new Handler() {
		// Message 1 recomputes the total from AppContext's chosen items the same way initView does
		// and writes it to the shared Total_money view; other messages are ignored.
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {// 获取消息
			case 1:
				double totalprice = 0;
				for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
					if(AppContext.getInstance().projects.get(i).getCurrent_price()!=null&&!AppContext.getInstance().projects.get(i).getCurrent_price().equals("")){
						totalprice +=Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());
					}else{
						totalprice +=Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());
					}
				}
				Total_money.setText("总价 ￥" + MathUtil.keep2decimal(totalprice));
				break;

			
			default:
				break;
			}
		};
	};
}
