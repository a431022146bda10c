/*
 * Lists a merchant's service projects page by page for adding to an order, with sorting, a side
 * filter panel and a running price total. onCreate builds the filter popup first, then initView
 * wires the screen and requests page 1. Every later list query goes through
 * getAddOrderProjectList, whose response fills the list and rebuilds the top category bar. Sort
 * state lives in typeKey plus one direction string per sort field; filter state lives in minPrice,
 * maxPrice, solveSchemes and beautyTypeID; paging lives in pageIndex and totalCount. Selected
 * projects are read from AppContext.getInstance().projects, both for the total and for the order
 * button.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ServiceProjectListAdapter;
import com.dalbelix.ydmsh.activity.adapter.ServiceProjectTypeAdapter;
import com.dalbelix.ydmsh.activity.myshop.OrderDetailsActivity;
import com.dalbelix.ydmsh.bean.QueryProjectTypeListSelect;
import com.dalbelix.ydmsh.bean.ServiceProject;
import com.dalbelix.ydmsh.bean.ServiceProjectList;
import com.dalbelix.ydmsh.bean.ServiceProjectType;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.DensityUtil;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.dalbelix.ydmsh.wight.xlist.XListView.IXListViewListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button, the sort tabs, the scroll arrow and the
 * order button, and as the XListView's listener for pull-to-refresh and load-more.
 */
public class ServiceProjectActivity extends Activity implements
		OnClickListener, IXListViewListener {

	private LinearLayout left_back;
	private ImageView line6, tab1_img, tab2_img, tab3_img;
	private TextView Immediate_Orders, sure, back, one_money, two_money,
			three_money, four_money, five_money, six_money, clean_money;
	/**
	 * Static so the static handler can reach it; it is null until initView assigns it.
	 */
	private static TextView Total_money;
	private PopupWindow shaixuanTypePopWindow;
	public static ArrayList<String> projectIds = new ArrayList<String>();// 存放选出的项目
	/**
	 * Handles only message 1 by recomputing the total of the selected projects into Total_money;
	 * any other what value is ignored.
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				double totalprice = 0.00;
				for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
					// Uses current_price when it is non-null and non-empty, otherwise cost_price.
					// For example, a project with current_price "99.5" plus a project with empty
					// current_price and cost_price "20" gives 119.5, shown through keep2decimal. A
					// price string that Float.parseFloat cannot read throws NumberFormatException.
					if (AppContext.getInstance().projects.get(i)
							.getCurrent_price() != null
							&& !AppContext.getInstance().projects.get(i)
									.getCurrent_price().equals("")) {
						totalprice = (double) ((double) totalprice + (double) Float
								.parseFloat(AppContext.getInstance().projects
										.get(i).getCurrent_price()));
					} else {
						totalprice = (double) ((double) totalprice + (double) Float
								.parseFloat(AppContext.getInstance().projects
										.get(i).getCost_price()));
					}
				}
				Total_money.setText("总价" + " ￥"
						+ MathUtil.keep2decimal(totalprice));
				break;
			}
		}
	};
	private XListView xListView;
	private ServiceProjectListAdapter listAdapter;
	private LinearLayout ll_no_network, ll_no_notice, listview_service_project;
	/**
	 * 1-based page number sent with each list request; load-more raises it, while every other
	 * query sets it back to 1.
	 */
	private int pageIndex = 1;
	/**
	 * Page count taken from the last successful response, 1 until one arrives; onLoadMore stops
	 * requesting once pageIndex passes it.
	 */
	private int totalCount = 1;
	private String merchantId;
	public static String customerId;
	/**
	 * currentPrice, saleAmount and projectScore each hold a sort direction: empty for none, "1"
	 * for ascending and "2" for descending, matching the icons and the request javadoc. typeKey
	 * names the active sort field. beautyTypeID is the chosen main category, with empty meaning
	 * all. minPrice and maxPrice are price bounds kept as strings, where empty means open.
	 * solveSchemes holds the comma-joined ids picked in the filter grid.
	 */
	private String beautyTypeID = "", currentPrice = "", solveSchemes = "",
			saleAmount = "", projectScore = "", minPrice = "", maxPrice = "",
			typeKey = "currentPrice", typeOrder = "";

	private RelativeLayout popupAnchor;
	/**
	 * Label of the highlighted top-bar entry, compared against each entry's content whenever the
	 * bar is rebuilt.
	 */
	private String staue = "全部";// 默认显示全部
	private LinearLayout tab1, tab2, tab3, tab4;
	private HorizontalScrollView top_HorizontalScrollView;
	private List<ServiceProjectList> projectList;// 积存数据
	private ArrayList<TextView> dataTextView = new ArrayList<TextView>();
	private ServiceProject serviceProject;
	private GridView type_layout;
	private String ID;
	private QueryProjectTypeListSelect mTypeList;
	private ServiceProjectTypeAdapter adapter;
	private String activityType;
	private EditText seven_money, eight_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_project_listview);
		// The Activity extra switches the order button into confirm mode; a non-empty typeOrder
		// makes the button return a result instead of starting OrderActivity.
		activityType = getIntent().getStringExtra("Activity");
		merchantId = getIntent().getStringExtra("merchantId");
		customerId = getIntent().getStringExtra("customerId");
		typeOrder = getIntent().getStringExtra("typeOrder");
		// Must run before initView and before any click, because it finds the popup widgets that
		// initShaiXuanView and the tab4 branch use.
		shaixuanTypePopWindow();// 筛选窗口初始化
		initView();
	}

	private void initView() {
		popupAnchor = (RelativeLayout) findViewById(R.id.aa);
		listview_service_project = (LinearLayout) findViewById(R.id.listview_service_project);
		ll_no_notice = (LinearLayout) findViewById(R.id.ll_no_notice);
		ll_no_network = (LinearLayout) findViewById(R.id.ll_no_network);
		Total_money = (TextView) findViewById(R.id.Total_money);
		top_HorizontalScrollView = (HorizontalScrollView) findViewById(R.id.top_HorizontalScrollView);
		line6 = (ImageView) findViewById(R.id.line6);
		line6.setOnClickListener(this);
		Immediate_Orders = (TextView) findViewById(R.id.Immediate_Orders);
		Immediate_Orders.setOnClickListener(this);
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(this);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setTheOnlyMark("ServiceProjectActivity");

		// Same sum as the handler's message 1, so the total already reflects projects that were
		// selected when the screen opens.
		double totalprice = 0.00;
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getCurrent_price() != null
					&& !AppContext.getInstance().projects.get(i)
							.getCurrent_price().equals("")) {
				totalprice = (double) ((double) totalprice + (double) Float
						.parseFloat(AppContext.getInstance().projects.get(i)
								.getCurrent_price()));
			} else {
				totalprice = (double) ((double) totalprice + (double) Float
						.parseFloat(AppContext.getInstance().projects.get(i)
								.getCost_price()));
			}
		}
		Total_money.setText("总价" + " ￥" + MathUtil.keep2decimal(totalprice));

		tab1 = (LinearLayout) findViewById(R.id.tab1);
		tab2 = (LinearLayout) findViewById(R.id.tab2);
		tab3 = (LinearLayout) findViewById(R.id.tab3);
		tab4 = (LinearLayout) findViewById(R.id.tab4);
		tab2_img = (ImageView) findViewById(R.id.tab2_img);
		tab3_img = (ImageView) findViewById(R.id.tab3_img);
		tab1_img = (ImageView) findViewById(R.id.tab1_img);

		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);

		// In this mode the button reads 确定, and onClick uses that text to choose the confirm
		// branch.
		if (activityType != null) {
			if (activityType.equals("OrderDetailsActivity")) {
				Immediate_Orders.setText("确定");
			}
		}

		projectList = new ArrayList<ServiceProjectList>();// 积存的列表数据
		// First load uses the price key with an empty direction and no filters; pageIndex is still
		// 1.
		getAddOrderProjectList(typeKey, "", "", "", "", "");

	}

	/**
	 * The preset price buttons only set minPrice and maxPrice and restyle themselves; nothing is
	 * requested until sure is tapped.
	 */
	private void initShaiXuanView() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shaixuanTypePopWindow.dismiss();

			}
		});
		sure.setOnClickListener(new OnClickListener() {// 点击确定时的点击事件

					@Override
					public void onClick(View v) {
						// Typed bounds override a preset only when they are non-empty. For
						// example, preset two (201–500) with only 300 typed in the lower box gives
						// a range of 300–500.
						if (seven_money.getText().toString() != null
								&& !seven_money.getText().toString().equals("")) {
							minPrice = seven_money.getText().toString();
						}
						if (eight_money.getText().toString() != null
								&& !eight_money.getText().toString().equals("")) {
							maxPrice = eight_money.getText().toString();
						}
						// The list query runs only once loadTypeLayout has created the grid
						// adapter; without it the panel just closes, and the bounds wait for the
						// next query.
						if (adapter != null) {
							ID = "";
							if (adapter.beauticianIdStr != null
									&& adapter.beauticianIdStr.size() != 0) {
								// Joins the selected category ids with commas, e.g. ["3", "7"]
								// becomes "3,7". With no selection, ID stays empty.
								for (int i = 0; i < adapter.beauticianIdStr
										.size(); i++) {
									if (i == 0) {
										ID = adapter.beauticianIdStr.get(i);
									} else {
										ID = ID + "," + adapter.beauticianIdStr.get(i);
									}
								}
							}
							pageIndex = 1;
							totalCount = 1;
							// solveSchemes = ID stores the joined ids in the field and also passes
							// them on; sortDirection keeps the active sort field's current
							// direction.
							getAddOrderProjectList(typeKey, beautyTypeID, sortDirection(), minPrice, maxPrice, solveSchemes = ID);
							// 根据请求的内容请求服务项目数据
						}
						shaixuanTypePopWindow.dismiss();
					}
				});
		one_money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Preset ranges as sent to the server: one ≤200, two 201–500, three 501–1000, four
				// 1001–5000, five ≥5001, and six no bound. Each preset marks itself selected with
				// white text and the other five unselected with pink text.
				minPrice = "";
				maxPrice = "200";
				// 设置一给点击时候的显示背景以及字体颜色
				// 部分已点击时的背景以及字体颜色
				one_money
						.setBackgroundResource(R.drawable.service_project_selected);
				two_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				three_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				four_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				five_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				six_money
						.setBackgroundResource(R.drawable.service_project_unselected);

				// 部分已点击时的以及字体颜色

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
			public void onClick(View v) {
				minPrice = "201";
				maxPrice = "500";
				// 设置一给点击时候的显示背景以及字体颜色
				// 部分已点击时的背景以及字体颜色
				one_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				two_money
						.setBackgroundResource(R.drawable.service_project_selected);
				three_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				four_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				five_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				six_money
						.setBackgroundResource(R.drawable.service_project_unselected);

				// 部分已点击时的以及字体颜色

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
			public void onClick(View v) {
				minPrice = "501";
				maxPrice = "1000";
				// 设置一给点击时候的显示背景以及字体颜色
				// 部分已点击时的背景以及字体颜色
				one_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				two_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				three_money
						.setBackgroundResource(R.drawable.service_project_selected);
				four_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				five_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				six_money
						.setBackgroundResource(R.drawable.service_project_unselected);

				// 部分已点击时的以及字体颜色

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
			public void onClick(View v) {
				minPrice = "1001";
				maxPrice = "5000";
				// 设置一给点击时候的显示背景以及字体颜色
				// 部分已点击时的背景以及字体颜色
				one_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				two_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				three_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				four_money
						.setBackgroundResource(R.drawable.service_project_selected);
				five_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				six_money
						.setBackgroundResource(R.drawable.service_project_unselected);

				// 部分已点击时的以及字体颜色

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
			public void onClick(View v) {
				minPrice = "5001";
				maxPrice = "";
				// 设置一给点击时候的显示背景以及字体颜色
				// 部分已点击时的背景以及字体颜色
				one_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				two_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				three_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				four_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				five_money
						.setBackgroundResource(R.drawable.service_project_selected);
				six_money
						.setBackgroundResource(R.drawable.service_project_unselected);

				// 部分已点击时的以及字体颜色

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
			public void onClick(View v) {
				minPrice = "";
				maxPrice = "";
				// 设置一给点击时候的显示背景以及字体颜色
				// 部分已点击时的背景以及字体颜色
				one_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				two_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				three_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				four_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				five_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				six_money
						.setBackgroundResource(R.drawable.service_project_selected);

				// 部分已点击时的以及字体颜色

				one_money.setTextColor(getResources().getColor(R.color.pink));
				two_money.setTextColor(getResources().getColor(R.color.pink));
				three_money.setTextColor(getResources().getColor(R.color.pink));
				four_money.setTextColor(getResources().getColor(R.color.pink));
				five_money.setTextColor(getResources().getColor(R.color.pink));
				six_money.setTextColor(getResources().getColor(R.color.white));
			}
		});
		// Resets the preset buttons and the category grid to unselected, and clears the adapter's
		// selection, minPrice, maxPrice and the edit boxes.
		clean_money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				minPrice = "";
				maxPrice = "";
				seven_money.setText("");
				eight_money.setText("");
				// 部分已点击时的背景以及字体颜色
				one_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				two_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				three_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				four_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				five_money
						.setBackgroundResource(R.drawable.service_project_unselected);
				six_money
						.setBackgroundResource(R.drawable.service_project_unselected);

				// 部分已点击时的以及字体颜色

				one_money.setTextColor(getResources().getColor(R.color.pink));
				two_money.setTextColor(getResources().getColor(R.color.pink));
				three_money.setTextColor(getResources().getColor(R.color.pink));
				four_money.setTextColor(getResources().getColor(R.color.pink));
				five_money.setTextColor(getResources().getColor(R.color.pink));
				six_money.setTextColor(getResources().getColor(R.color.pink));

				// 类别列表未加载时没有适配器
				if (adapter != null) {
					if (adapter.viewList != null && adapter.viewList.size() != 0) {
						for (int i = 0; i < adapter.viewList.size(); i++) {
							adapter.viewList
									.get(i)
									.setBackgroundResource(
											R.drawable.service_project_unselected);
							adapter.viewList.get(i).setTextColor(
									getResources().getColor(R.color.pink));
						}
					}

					adapter.clearData();
				}
			}
		});

	}

	/**
	 * Inflates the filter panel once and keeps it for the activity's life. Its width is eleven
	 * times 30dp converted to pixels (330dp), and its height fills the parent.
	 */
	private void shaixuanTypePopWindow() {// 筛选窗口初始化
		// 加载popupWindow的布局文件
		LayoutInflater mLayoutInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout2 = mLayoutInflater.inflate(
				R.layout.service_project_shaixuan, null);
		shaixuanTypePopWindow = new PopupWindow(layout2);
		back = (TextView) layout2.findViewById(R.id.back);
		sure = (TextView) layout2.findViewById(R.id.sure);
		one_money = (TextView) layout2.findViewById(R.id.one_money);
		two_money = (TextView) layout2.findViewById(R.id.two_money);
		three_money = (TextView) layout2.findViewById(R.id.three_money);
		four_money = (TextView) layout2.findViewById(R.id.four_money);
		five_money = (TextView) layout2.findViewById(R.id.five_money);
		six_money = (TextView) layout2.findViewById(R.id.six_money);
		seven_money = (EditText) layout2.findViewById(R.id.seven_money);
		eight_money = (EditText) layout2.findViewById(R.id.eight_money);
		clean_money = (TextView) layout2.findViewById(R.id.clean_money);

		type_layout = (GridView) layout2.findViewById(R.id.type_layout);

		// Focusable so the two EditTexts can take input; with the background set below, outside
		// touches can also close it.
		shaixuanTypePopWindow.setFocusable(true);
		shaixuanTypePopWindow.setWidth(DensityUtil.dip2px(this, 30) * 11);
		shaixuanTypePopWindow.setHeight(LayoutParams.MATCH_PARENT);
		shaixuanTypePopWindow.setTouchable(true);
		shaixuanTypePopWindow.setOutsideTouchable(true);
		shaixuanTypePopWindow.setBackgroundDrawable(getDrawable());
		LayoutParams parms = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		// Every way the panel closes restores full window alpha, undoing the 0.5 dim applied when
		// tab4 opens it.
		shaixuanTypePopWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						backgroundAlpha(1f);
					}
				});
		// Depends on the widget fields found above, so it must stay after those lookups.
		initShaiXuanView();
		layout2.setLayoutParams(parms);

	}

	/**
	 * 让Window后面变阴影效果
	 * 
	 * @param bgAlpha
	 *            窗口透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha attribute of the whole activity window: 0.5 while the filter panel
		// shows, and 1 after it is dismissed.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	private Drawable getDrawable() {
		Drawable drawable;
		// A fully transparent oval ShapeDrawable, giving the popup a background that draws
		// nothing.
		ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
		Paint mPaint = bgdrawable.getPaint();
		mPaint.setColor(getResources().getColor(android.R.color.transparent));
		drawable = bgdrawable;
		return drawable;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_back:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		case R.id.tab1:// 点击价格排序

			// Tabs 1–3 share one scheme. Each tap cycles that field's direction from empty to "1",
			// then to "2" and back to "1", shows the matching icon, clears the other two icons and
			// requests page 1. The other fields keep their values: with saleAmount at "1", tapping
			// tab1 and then tab2 again moves saleAmount to "2" (descending), not back to
			// ascending.
			typeKey = "currentPrice";
			if (currentPrice.equals("1")) {
				currentPrice = "2";
				tab1_img.setBackgroundResource(R.drawable.ic_sort_desc);
			} else if (currentPrice.equals("2")) {
				currentPrice = "1";
				tab1_img.setBackgroundResource(R.drawable.ic_sort_asc);
			} else if (currentPrice.equals("")) {
				currentPrice = "1";
				tab1_img.setBackgroundResource(R.drawable.ic_sort_asc);
			}

			pageIndex = 1;
			totalCount = 1;
			tab2_img.setBackgroundResource(R.drawable.ic_sort_none);
			tab3_img.setBackgroundResource(R.drawable.ic_sort_none);
			// 请求服务器
			getAddOrderProjectList(typeKey, beautyTypeID, currentPrice,
					minPrice, maxPrice, solveSchemes);

			break;
		case R.id.tab2:// 点击销量筛选

			typeKey = "saleAmount";
			if (saleAmount.equals("1")) {
				saleAmount = "2";
				tab2_img.setBackgroundResource(R.drawable.ic_sort_desc);
			} else if (saleAmount.equals("2")) {
				saleAmount = "1";
				tab2_img.setBackgroundResource(R.drawable.ic_sort_asc);
			} else if (saleAmount.equals("")) {
				saleAmount = "1";
				tab2_img.setBackgroundResource(R.drawable.ic_sort_asc);
			}

			pageIndex = 1;
			totalCount = 1;
			tab1_img.setBackgroundResource(R.drawable.ic_sort_none);
			tab3_img.setBackgroundResource(R.drawable.ic_sort_none);
			// 请求服务器
			getAddOrderProjectList(typeKey, beautyTypeID, saleAmount, minPrice,
					maxPrice, solveSchemes);

			break;
		case R.id.tab3:// 点击评价筛选
			typeKey = "projectScore";
			if (projectScore.equals("1")) {
				projectScore = "2";
				tab3_img.setBackgroundResource(R.drawable.ic_sort_desc);
			} else if (projectScore.equals("2")) {
				projectScore = "1";
				tab3_img.setBackgroundResource(R.drawable.ic_sort_asc);
			} else if (projectScore.equals("")) {
				projectScore = "1";
				tab3_img.setBackgroundResource(R.drawable.ic_sort_asc);
			}
			tab1_img.setBackgroundResource(R.drawable.ic_sort_none);
			tab2_img.setBackgroundResource(R.drawable.ic_sort_none);
			pageIndex = 1;
			totalCount = 1;
			// 请求服务器
			getAddOrderProjectList(typeKey, beautyTypeID, projectScore,
					minPrice, maxPrice, solveSchemes);

			break;
		case R.id.tab4:// 点击筛选
			if (shaixuanTypePopWindow.isShowing()) {
				shaixuanTypePopWindow.dismiss();

			} else {
				// Opens the panel right-aligned. Its x offset is the screen width minus the panel
				// width, and a y offset of minus the anchor height lifts it from the anchor's
				// bottom to its top. Opening also clears the price direction, the bounds and the
				// schemes, then fetches the scheme grid for the current beautyTypeID.
				int screenWidth = DensityUtil.getScreenWidth(this);
				shaixuanTypePopWindow.showAsDropDown(popupAnchor, screenWidth
						- DensityUtil.dip2px(this, 30) * 11, -popupAnchor
						.getMeasuredHeight());
				backgroundAlpha(0.5f);// 让背景变暗
				currentPrice = "";
				minPrice = "";
				maxPrice = "";
				solveSchemes = "";
				getAddOrderQueryProjectCFGListSelect(beautyTypeID);
			}

			break;

		case R.id.line6:
			// Scrolls the top category bar one step to the right.
			top_HorizontalScrollView.arrowScroll(View.FOCUS_RIGHT);
			break;
		// 立即下单或确定
		case R.id.Immediate_Orders:
			// Each outcome needs at least one selected project, otherwise a toast appears. Confirm
			// mode returns result 22 with no extras. When typeOrder is set, the screen returns
			// result 9 carrying customerId and the joined project ids. Otherwise it starts
			// OrderActivity with the same extras and stays open.
			if(Immediate_Orders.getText().toString().equals("确定")){
				if (AppContext.getInstance().projects.size() > 0) {
					Intent intent = new Intent(ServiceProjectActivity.this,
							OrderDetailsActivity.class);
					setResult(22, intent);
					finish();
				} else {
					Toast.makeText(ServiceProjectActivity.this, "请先添加项目",
							Toast.LENGTH_LONG).show();
				}
			}else{
				if (typeOrder != null && !"".equals(typeOrder)) {
					if (AppContext.getInstance().projects.size() > 0) {
						Intent intent = new Intent(ServiceProjectActivity.this,
								OrderActivity.class);
						intent.putExtra("customerId", customerId);
						intent.putExtra("projectIds", initData());
						setResult(9, intent);
						finish();
					} else {
						Toast.makeText(ServiceProjectActivity.this, "请先添加项目",
								Toast.LENGTH_LONG).show();
					}
				}else{
					if (AppContext.getInstance().projects.size() > 0) {
						Intent intent = new Intent(ServiceProjectActivity.this,
								OrderActivity.class);
						intent.putExtra("customerId", customerId);
						intent.putExtra("projectIds", initData());
						startActivity(intent);
					} else {
						Toast.makeText(ServiceProjectActivity.this, "请先添加项目",
								Toast.LENGTH_LONG).show();
					}
				}
			}
			
			break;

		}
	}

	// 初始化立即下单数据
	private String initData() {
		// Joins the selected project ids with commas and no trailing comma: ids 5, 8 and 13 give
		// "5,8,13", and no projects give an empty string. This local variable shadows the static
		// projectIds list.
		String projectIds = "";
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if ((i + 1) == AppContext.getInstance().projects.size()) {
				projectIds += AppContext.getInstance().projects.get(i).getId();

			} else {
				projectIds += AppContext.getInstance().projects.get(i).getId()
						+ ",";

			}
		}

		return projectIds;
	}

	/**
	 * 请求服务项目列表
	 * 
	 * @param typeKey
	 *            主键，根据不同项来进行排序就是所选项
	 * @param beautyTypeID
	 *            分类项
	 * @param currentPrice
	 *            1 由小到大 2 由大到小
	 * @param minPrice
	 *            最小价格
	 * @param maxPrice
	 *            最大价格
	 * @param solveSchemes
	 *            方案
	 */
	private void getAddOrderProjectList(String typeKey, String beautyTypeID,
			String currentPrice, String minPrice, String maxPrice,
			String solveSchemes) {
		// The page number comes from the pageIndex field rather than a parameter, so callers must
		// set it before calling.
		RequstClient.getAddOrderProjectList(typeKey, merchantId, pageIndex + "",
				beautyTypeID, currentPrice, minPrice, maxPrice, solveSchemes,
				new CustomResponseHandler(this, false) {
					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							System.out.println("");

							JSONObject obj = new JSONObject(content);
							// Status "100" means success; any other status shows the server's msg.
							// Only the success path calls endUpData to stop the list's refresh and
							// load-more indicators.
							if (obj.getString("status").equals("100")) {
								// Every successful response, for any page, rebuilds the top
								// category bar from its main business list.
								serviceProject = new Gson().fromJson(content,
										ServiceProject.class);
								// 加载主营类别
								loadTopLayout(serviceProject
										.getMerchantMainBusinessList());
								totalCount = serviceProject.getTotalPageNum();
								if (serviceProject.getData() != null
										&& serviceProject.getData().size() != 0) {
									xListView.setVisibility(View.VISIBLE);
									ll_no_network.setVisibility(View.GONE);
									ll_no_notice.setVisibility(View.GONE);

									// The list adapter is created once, on the first non-empty
									// page, and reused afterwards.
									if (listAdapter == null) {
										// 加载服务项目List
										listAdapter = new ServiceProjectListAdapter(
												ServiceProjectActivity.this,typeOrder);
										xListView.setAdapter(listAdapter);
									}
									// Page 1 replaces the list contents; later pages append to
									// them.
									if (pageIndex == 1) {
										listAdapter.refresh(serviceProject
												.getData());
									} else {
										listAdapter.add(serviceProject
												.getData());
									}
									// The footer hides on the last page; with totalCount 3, it
									// hides once page 3 arrives.
									if (pageIndex == totalCount) {
										xListView.hideFooter();
									} else {
										xListView.showFooter();
									}
								} else {
									// Any empty page, including one after the first, hides the
									// whole list and shows the empty notice.
									xListView.setVisibility(View.GONE);
									ll_no_network.setVisibility(View.GONE);
									ll_no_notice.setVisibility(View.VISIBLE);
								}
								endUpData();
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(ServiceProjectActivity.this,
										msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							// Parsing errors are swallowed, and the list is left as it was.
							e.getMessage();

						}
					}
				});

	}

	/**
	 * 请求筛选列表
	 * 
	 * @param beautyTypeID
	 *            主营类别id
	 */
	private void getAddOrderQueryProjectCFGListSelect(String beautyTypeID) {
		RequstClient.getAddOrderQueryProjectCFGListSelect(beautyTypeID,
				new CustomResponseHandler(this, false) {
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
							// On success the scheme grid gets a new adapter, so any earlier
							// selection in the grid is dropped.
							if (obj.getString("status").equals("100")) {
								mTypeList = new Gson().fromJson(content,
										QueryProjectTypeListSelect.class);
								// 加载类别
								loadTypeLayout(mTypeList.getData());
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(ServiceProjectActivity.this,
										msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.getMessage();

						}
					}
				});

	}

	/**
	 * 加载类别列表
	 * 
	 * @param data_
	 *            类别数据列表
	 */
	private void loadTypeLayout(
			ArrayList<QueryProjectTypeListSelect.QueryProjectTypeListSelectBean> data_) {
		// A null or empty list hides the grid but keeps any earlier adapter, so sure still queries
		// with that adapter's selection.
		if (data_ != null && data_.size() != 0) {
			type_layout.setVisibility(View.VISIBLE);
			adapter = new ServiceProjectTypeAdapter(
					ServiceProjectActivity.this, data_);
			type_layout.setAdapter(adapter);

		} else {
			type_layout.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载主营类别列表
	 * 
	 * @param data_
	 *            主营类别数据列表
	 */
	private void loadTopLayout(ArrayList<ServiceProjectType> data_) {
		if (data_ != null && data_.size() != 0) {
			// Clears the bar before refilling it, so repeated responses do not stack duplicate
			// entries.
			listview_service_project.removeAllViews();
			dataTextView.clear();
			listview_service_project.setVisibility(View.VISIBLE);
			if (data_ != null && data_.size() != 0) {
				// Inserts a 全部 entry with an empty id at the front of the passed list, so picking
				// it sends no category; the caller's list is changed in place.
				data_.add(0, new ServiceProjectType("全部", ""));
				for (int i = 0; i < data_.size(); i++) {
					// 加载布局
					final View view = View.inflate(
							ServiceProjectActivity.this,
							R.layout.service_project_top_listview_item, null);
					final TextView service_project_top_listview_item_text = (TextView) view
							.findViewById(R.id.service_project_top_listview_item_text);

					// The highlighted entry is chosen by matching its label to staue, which starts
					// as 全部, so that entry is red at first.
					if (staue.equals(data_.get(i).getCONTENT())) {
						service_project_top_listview_item_text
								.setTextColor(getResources().getColor(
										R.color.red2));

					} else {
						service_project_top_listview_item_text
								.setTextColor(getResources().getColor(
										R.color.dark));

					}
					service_project_top_listview_item_text.setText(data_.get(i)
							.getCONTENT());
					// Captured per entry so each click handler sends its own category id.
					final String id = data_.get(i).getID();
					dataTextView.add(service_project_top_listview_item_text);
					service_project_top_listview_item_text
							.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Clears cached data, resets paging, the price direction and
									// the filters, keeps typeKey, then queries page 1 of the
									// tapped category. The red highlight moves only when that
									// response rebuilds the bar.
									staue = service_project_top_listview_item_text
											.getText().toString();
									if (serviceProject.getData() != null
											&& serviceProject.getData().size() != 0) {
										serviceProject.getData().clear();
									}
									if (projectList != null
											&& projectList.size() != 0) {
										projectList.clear();
									}
									// 点击请求点击项目的数据
									pageIndex = 1;
									totalCount = 1;
									currentPrice = "";
									minPrice = "";
									maxPrice = "";
									solveSchemes = "";
									beautyTypeID = id;
									getAddOrderProjectList(typeKey,
											beautyTypeID, sortDirection(),
											minPrice, maxPrice, solveSchemes);

								}
							});

					listview_service_project.addView(view);
				}
			}

		} else {
			listview_service_project.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1 with all current filters; the response replaces totalCount.
		pageIndex = 1;
		getAddOrderProjectList(typeKey, beautyTypeID, sortDirection(), minPrice,
				maxPrice, solveSchemes);

	}

	@Override
	public void onLoadMore() {
		// pageIndex is raised before the bound check, so past the last page it keeps growing
		// without a request. With totalCount 3 and pageIndex 3, it becomes 4 and nothing is sent.
		pageIndex++;
		if (pageIndex <= totalCount) {
			getAddOrderProjectList(typeKey, beautyTypeID, sortDirection(),
					minPrice, maxPrice, solveSchemes);

		}
	}

	private void endUpData() {
		// Stops both indicators, whichever gesture started the request.
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	private String sortDirection() {
		// Returns the direction of the field named by typeKey; any other key falls back to
		// currentPrice.
		if ("saleAmount".equals(typeKey)) {
			return saleAmount;
		} else if ("projectScore".equals(typeKey)) {
			return projectScore;
		}
		return currentPrice;
	}

}
