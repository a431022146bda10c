/*
 * Shows a list of standard descriptions for the id passed in the launching intent, fetched from
 * the server with an optional price sort and price range. onCreate reads the extras, initViews
 * finds the views and sends the first query, shaixuanTypePopWindow builds the range popup, and
 * setListener wires the toolbar and range buttons. Each filter path writes into the shared price,
 * minPrice or maxPrice fields and then calls queryBeautyStandardDescs. Its success handler fills
 * the XListView through one adapter, created on the first good reply and refreshed after that. The
 * popup keeps its own pending range in minp and maxp, which only reaches the query when its
 * confirm button is pressed.
 */
package com.dalbelix.ydmsh.activity.standard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.adapter.ProjectStandard_single_ListAdapter;
import com.dalbelix.ydmsh.activity.ne.BeautyStandard_liBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.DensityUtil;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProjectStandard_single_ListActivity extends BaseActivity {

	private LinearLayout left_back, ll_price ,right_search, ll_shaixuan;// 返回、价格、搜索和排序标签
	private TextView ab_title;//标题
	/**
	 * The empty default is replaced in onCreate by the "name" extra, which is null when the
	 * launching intent lacks it.
	 */
	private String name="";//标题名称
	private RelativeLayout rl_top;//顶部栏
	private Button back;//退出页面
	/**
	 * Page name from the "TJName" extra, passed to StatService in onResume and onPause so the two
	 * calls are paired.
	 */
	private String TJName="";//百度统计
	private PopupWindow shaixuanTypePopWindow;// 价格筛选窗口
	private EditText et_min, et_max;
	/**
	 * Pending popup range: set by the popup chips and cleared by six_money and clean_money, but
	 * read only by the popup's confirm button. The popup is built once, so these values survive
	 * between openings.
	 */
	private String maxp = "";
	private String minp = "";
	private LinearLayout aa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopstandard_list);
		// The extras must be read before initViews, because initViews sets the title from name and
		// sends the first query with id.
		TJName = getIntent().getStringExtra("TJName");
		name=getIntent().getStringExtra("name");
		id=getIntent().getStringExtra("id");

		// setListener has to follow initViews, since it attaches listeners to buttons that
		// initViews looks up. The popup is built in between so its views exist before any click
		// can reach it.
		initViews();//控件配置
		shaixuanTypePopWindow();//范围选择标签窗口
		setListener();//按钮监听
	}

	private Button btn_select, btn_shaixuan;

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		ll_price = (LinearLayout) findViewById(R.id.ll_price);
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		aa=(LinearLayout) findViewById(R.id.aa);
		ll_shaixuan=(LinearLayout) findViewById(R.id.ll_shaixuan);

		rl_top.setVisibility(View.VISIBLE);
		left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		right_search=(LinearLayout) findViewById(R.id.right_search);
		right_search.setVisibility(View.VISIBLE);

		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText(name);

		back = (Button) findViewById(R.id.back);
		btn_select = (Button) findViewById(R.id.btn_select);
		btn_shaixuan = (Button) findViewById(R.id.btn_shaixuan);
		btn_liangbaiyixia = (Button) findViewById(R.id.btn_liangbaiyixia);
		btn_liang_wu = (Button) findViewById(R.id.btn_liang_wu);
		btn_wu_yiqian = (Button) findViewById(R.id.btn_wu_yiqian);
		btn_yiqian_wuqian = (Button) findViewById(R.id.btn_yiqian_wuqian);
		btn_wuqianyishang = (Button) findViewById(R.id.btn_wuqianyishang);
		btn_buxian = (Button) findViewById(R.id.btn_buxian);
		iv_sort = (ImageView) findViewById(R.id.iv_sort);
		et_min = (EditText) findViewById(R.id.et_min);
		et_max = (EditText) findViewById(R.id.et_max);
		xListView = (XListView) findViewById(R.id.xListView);
		// With both pull gestures off, the list changes only through the queries sent from this
		// activity.
		xListView.setPullLoadEnable(false);//是否可以上拉加载
		xListView.setPullRefreshEnable(false);//是否可以下拉刷新
		xListView.setTheOnlyMark("ProjectStandardListActivity");

		// Runs before any listener is attached, using the field defaults: price, minPrice and
		// maxPrice are all "", so this first request carries no sort and no range.
		queryBeautyStandardDescs(price,minPrice,maxPrice);

	}

	private void setListener() {

		//精确价格
		btn_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Raw text is taken as typed, so an empty box sends "" for that bound. The values
				// are stored in the fields so later sort taps reuse this range.
				minPrice = et_min.getText().toString();
				maxPrice = et_max.getText().toString();
				queryBeautyStandardDescs(price,minPrice,maxPrice);

				// The typed range no longer matches a preset chip, so every chip is deselected.
				btn_liangbaiyixia.setSelected(false);
				btn_liang_wu.setSelected(false);
				btn_wu_yiqian.setSelected(false);
				btn_yiqian_wuqian.setSelected(false);
				btn_wuqianyishang.setSelected(false);
				btn_buxian.setSelected(false);

			}
		});
		//返回
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// MainActivity is started first and back() runs after it, so the new screen is
				// already requested when this one is left.
				Intent intent = new Intent(ProjectStandard_single_ListActivity.this, MainActivity.class);
				startActivity(intent);
				back();
			}
		});
		//点击搜索 跳转到搜索页面
		right_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProjectStandard_single_ListActivity.this,StandardSearchActivity.class);
				// The bundle is empty, so nothing about the current list or filter is passed to
				// the search screen.
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		//点击价格切换排列方式
		ll_shaixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggle driven by flag: false sends "1" and shows the ascending icon, true sends
				// "2" and shows the descending icon. Taps therefore go "1", "2", "1" and so on,
				// each time with the current minPrice and maxPrice.
				if (!flag) {
					price = "1";
					queryBeautyStandardDescs(price,minPrice,maxPrice);
					iv_sort.setImageResource(R.drawable.ic_sort_asc);
					flag = true;
					// This return is needed: flag was just set to true, so falling through would
					// also run the descending branch in the same tap and undo the ascending
					// choice.
					return;
				}
				if (flag) {
					price = "2";
					queryBeautyStandardDescs(price,minPrice,maxPrice);
					iv_sort.setImageResource(R.drawable.ic_sort_desc);
					flag = false;
					return;
				}
			}
		});

		//显示筛选菜单
		btn_shaixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same button opens and closes the popup. Dismissing it also runs the
				// onDismiss listener, which restores the window alpha.
				if (shaixuanTypePopWindow.isShowing()) {
					shaixuanTypePopWindow.dismiss();
				} else {
					int screenWidth = DensityUtil.getScreenWidth(ProjectStandard_single_ListActivity.this);
					// The x offset is the screen width minus the same expression used for the
					// popup width, which puts the popup's right edge at the screen's right edge
					// when aa starts at the left edge. For a 1080 screen width and a 660 popup
					// width, xoff is 420. The negative y offset lifts the popup by aa's measured
					// height, so it starts at aa's top instead of below it.
					shaixuanTypePopWindow.showAsDropDown(aa, screenWidth- DensityUtil.dip2px(ProjectStandard_single_ListActivity.this,30)*11, -aa.getMeasuredHeight());
					// Dims the activity while the popup is open. Every way of closing it goes
					// through onDismiss, which sets the alpha back to 1.
					backgroundAlpha(0.5f);
				}
			}
		});

		// 0-200
		btn_liangbaiyixia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each preset chip here follows the same pattern: it writes fixed bounds into
				// minPrice and maxPrice, queries with the current sort, and then marks only itself
				// as selected.
				minPrice = "0";
				maxPrice = "200";
				queryBeautyStandardDescs(price,minPrice,maxPrice);

				btn_liangbaiyixia.setSelected(true);
				btn_liang_wu.setSelected(false);
				btn_wu_yiqian.setSelected(false);
				btn_yiqian_wuqian.setSelected(false);
				btn_wuqianyishang.setSelected(false);
				btn_buxian.setSelected(false);

			}
		});
		// 201-500
		btn_liang_wu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				minPrice = "201";
				maxPrice = "500";
				queryBeautyStandardDescs(price,minPrice,maxPrice);

				btn_liangbaiyixia.setSelected(false);
				btn_liang_wu.setSelected(true);
				btn_wu_yiqian.setSelected(false);
				btn_yiqian_wuqian.setSelected(false);
				btn_wuqianyishang.setSelected(false);
				btn_buxian.setSelected(false);

			}
		});
		// 501 - 1000
		btn_wu_yiqian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				minPrice = "501";
				maxPrice = "1000";
				queryBeautyStandardDescs(price,minPrice,maxPrice);

				btn_liangbaiyixia.setSelected(false);
				btn_liang_wu.setSelected(false);
				btn_wu_yiqian.setSelected(true);
				btn_yiqian_wuqian.setSelected(false);
				btn_wuqianyishang.setSelected(false);
				btn_buxian.setSelected(false);
			}
		});

		// 1001-5000
		btn_yiqian_wuqian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				minPrice = "1001";
				maxPrice = "5000";
				queryBeautyStandardDescs(price,minPrice,maxPrice);

				btn_liangbaiyixia.setSelected(false);
				btn_liang_wu.setSelected(false);
				btn_wu_yiqian.setSelected(false);
				btn_yiqian_wuqian.setSelected(true);
				btn_wuqianyishang.setSelected(false);
				btn_buxian.setSelected(false);

			}
		});
		//5000以上
		btn_wuqianyishang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lower bound "5000" with an empty upper bound. The popup's five_money uses "5001"
				// for the same kind of open range.
				minPrice = "5000";
				maxPrice = "";
				queryBeautyStandardDescs(price,minPrice,maxPrice);

				btn_liangbaiyixia.setSelected(false);
				btn_liang_wu.setSelected(false);
				btn_wu_yiqian.setSelected(false);
				btn_yiqian_wuqian.setSelected(false);
				btn_wuqianyishang.setSelected(true);
				btn_buxian.setSelected(false);

			}
		});
		//不限
		btn_buxian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Queries with empty sort and range and clears the kept range, so the next sort
				// toggle does not bring back the previously chosen one.
				minPrice = "";
				maxPrice = "";
				queryBeautyStandardDescs("","","");

				// price and flag are left unchanged, so iv_sort keeps its icon and the next sort
				// tap carries on from the current flag.
				btn_liangbaiyixia.setSelected(false);
				btn_liang_wu.setSelected(false);
				btn_wu_yiqian.setSelected(false);
				btn_yiqian_wuqian.setSelected(false);
				btn_wuqianyishang.setSelected(false);
				btn_buxian.setSelected(true);

			}
		});

	}
	/**
	 * Created on the first successful reply and reused for every later one, so the list view's
	 * adapter is set only once.
	 */
	private ProjectStandard_single_ListAdapter projectStandardListAdapter;
	private BeautyStandard_liBean beautyStandard_liBean;
	//查询服务标准描述
	private void queryBeautyStandardDescs(String price, String minPrice,
										  String maxPrice) {

		// The parameters shadow the fields, so the caller decides what is sent. For example,
		// btn_buxian sends an empty sort while the price field keeps its value. Every request also
		// carries the fixed "4" and the intent's id.
		RequstClient.queryBeautyStandardDescs("4",id,price, minPrice, maxPrice,new CustomResponseHandler(this, true) {

			@Override
			public void onFailure(Throwable error, String content) {
				// On a network failure the whole list is hidden. A later successful query makes it
				// visible again.
				xListView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				// Made visible on any successful HTTP reply, even when status reports an error,
				// which undoes a GONE set by an earlier failure.
				xListView.setVisibility(View.VISIBLE);
				try {
					JSONObject obj = new JSONObject(content);
					String status = obj.getString("status");
					// Any status other than "100" shows the server's msg as a toast and leaves the
					// list's current rows in place.
					if(!status.equals("100")){
						String msg = obj.getString("msg");
						Toast.makeText(ProjectStandard_single_ListActivity.this.mContext, msg, Toast.LENGTH_LONG).show();
					} else {
						// The whole reply is parsed again with Gson. The first good reply builds
						// the adapter, and later ones pass the new rows to refresh instead.
						beautyStandard_liBean = new Gson().fromJson(content, BeautyStandard_liBean.class);
						if (projectStandardListAdapter == null){
							projectStandardListAdapter = new ProjectStandard_single_ListAdapter(ProjectStandard_single_ListActivity.this, beautyStandard_liBean.getBeautyStandardDescs());
							xListView.setAdapter(projectStandardListAdapter);
						} else {
							projectStandardListAdapter.refresh(beautyStandard_liBean.getBeautyStandardDescs());
						}
					}
				} catch (Exception e) {
					// A missing "status" or "msg" key, or a parse error, ends up here. The list
					// keeps its previous contents and nothing is shown to the user.
					e.getMessage();
				}
			}
		});
	}
	private ImageView iv_sort;
	// 价格排序
	private Boolean flag = false;
	/**
	 * "" sends no sort. "1" goes with the ascending icon and "2" with the descending icon.
	 */
	private String price = "";

	// 价格区间
	private String minPrice = "";
	/**
	 * Range kept across queries. It is written by the main chips, by btn_select and by the popup's
	 * confirm button, and reused by every sort tap.
	 */
	private String maxPrice = "";

	// 选择分类功能
	private void shaixuanTypePopWindow() {
		// 加载弹出框的布局
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once per activity, so the popup, its chip styling and its typed text all
		// persist across openings.
		View layout = mLayoutInflater.inflate(R.layout.stande_project_shaixuan, null);

		shaixuanTypePopWindow = new PopupWindow(layout);

		sure = (TextView) layout.findViewById(R.id.sure);
		t_back = (TextView) layout.findViewById(R.id.t_back);
		one_money = (TextView) layout.findViewById(R.id.one_money);
		two_money = (TextView) layout.findViewById(R.id.two_money);
		three_money = (TextView) layout.findViewById(R.id.three_money);
		four_money = (TextView) layout.findViewById(R.id.four_money);
		five_money = (TextView) layout.findViewById(R.id.five_money);
		six_money = (TextView) layout.findViewById(R.id.six_money);
		seven_money =  (EditText) layout.findViewById(R.id.seven_money);
		eight_money =  (EditText) layout.findViewById(R.id.eight_money);
		clean_money = (TextView) layout.findViewById(R.id.clean_money);

		shaixuanTypePopWindow.setFocusable(true);
		// This width expression is repeated in the showAsDropDown x offset. The two must stay
		// equal for the popup to line up with the right edge.
		shaixuanTypePopWindow.setWidth(DensityUtil.dip2px(this,30)*11);
		shaixuanTypePopWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		shaixuanTypePopWindow.setTouchable(true);
		// Focusable plus outside-touchable lets a tap outside the popup dismiss it, which also
		// runs the onDismiss listener below.
		shaixuanTypePopWindow.setOutsideTouchable(true);

		// The drawable is fully transparent, so the window background adds nothing visible.
		shaixuanTypePopWindow.setBackgroundDrawable(getDrawable());

		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

		shaixuanTypePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs for every dismissal, whether from t_back, the confirm button, the toggle
				// button or an outside touch, so the dimming never stays behind.
				backgroundAlpha(1f);
			}
		});

		// Called after all popup views have been looked up above, since it attaches listeners to
		// each of them.
		initShaiXuanView();

		layout.setLayoutParams(parms);

	}

	private Drawable getDrawable() {

		OvalShape localOvalShape = new OvalShape();
		ShapeDrawable localShapeDrawable = new ShapeDrawable(localOvalShape);
		// The oval is painted transparent, so its shape never shows.
		localShapeDrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));

		return localShapeDrawable;
	}

	/**
	 * Sets the alpha of the activity's own window: 0.5 makes it half transparent while the popup
	 * is open, and 1 makes it opaque again.
	 */
	public void backgroundAlpha(float bgAlpha) {

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);

	}

	private TextView sure, t_back, one_money,two_money,three_money,four_money,five_money,six_money,clean_money;
	private EditText seven_money,eight_money;

	/**
	 * Popup behaviour: chips only choose a pending range, the confirm button sends it, t_back
	 * closes without sending, and clean_money clears the pending choice.
	 */
	private void initShaiXuanView() {

		t_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes without querying. minp and maxp keep their values, so a later confirm
				// still uses them.
				shaixuanTypePopWindow.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//精确范围

				if(seven_money.getText().toString()!=null&&!seven_money.getText().toString().equals("")){
					minp = seven_money.getText().toString();
				}
				if(eight_money.getText().toString()!=null&&!eight_money.getText().toString().equals("")){
					maxp = eight_money.getText().toString();
				}
				// Queries with minp and maxp: the popup's range chip, or the typed bound that
				// replaces it. With neither since the popup was built, both are "". A reset chip
				// or clean_money sends both as "". The range is kept for later sort toggles.
				minPrice = minp;
				maxPrice = maxp;
				queryBeautyStandardDescs(price, 	minPrice,maxPrice);

				shaixuanTypePopWindow.dismiss();
			}
		});
		// Chips only set the pending range, and nothing is queried until confirm. The chosen chip
		// gets the selected background with white text, and the others get the unselected
		// background with pink text. This chip leaves the lower bound empty rather than "0".
		one_money.setOnClickListener(new View.OnClickListener() {  //0-200
			public void onClick(View v) {
					minp = "";//0-200
					maxp = "200";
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
		two_money.setOnClickListener(new View.OnClickListener() {   //201-500
			public void onClick(View v) {
					minp = "201";//201-500
					maxp = "500";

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
		three_money.setOnClickListener(new View.OnClickListener() {   //501-1000
			public void onClick(View v) {
					minp = "501";//501-1000
					maxp = "1000";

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
		four_money.setOnClickListener(new View.OnClickListener() {   //1001-5000
			public void onClick(View v) {
			
					minp = "1001";//1001-5000
					maxp = "5000";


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
		five_money.setOnClickListener(new View.OnClickListener() {   //5000以上
			public void onClick(View v) {
				
					// The open-ended range starts at "5001" with an empty upper bound.
					minp = "5001";//5000以上
					maxp = "";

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
		six_money.setOnClickListener(new View.OnClickListener() { //不限
			public void onClick(View v) {
				
					// Both bounds are cleared like clean_money, but this chip is shown as
					// selected.
					minp = "";
					maxp = "";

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

		// Resets the chip styles and the pending range only. It neither queries nor dismisses, and
		// it leaves the two edit boxes untouched, so a later confirm still picks up any typed
		// text.
		clean_money.setOnClickListener(new View.OnClickListener() {   //清空
			public void onClick(View v) {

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
				minp = "";
				maxp = "";
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the page timing under TJName. onPause ends it with the same name.
		StatService.onPageStart(this, TJName); // 百度统计
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this, TJName); // 百度统计
	}

	/**
	 * Main-screen range chips. Their highlight is kept only through setSelected, with one chip
	 * selected at a time.
	 */
	private Button btn_liangbaiyixia;
	private Button btn_liang_wu;
	private Button btn_wu_yiqian;
	private Button btn_yiqian_wuqian;
	private Button btn_wuqianyishang;
	private Button btn_buxian;
	private XListView xListView;
	/**
	 * Taken from the intent's "id" extra and sent with every query.
	 */
	private String id;
}
