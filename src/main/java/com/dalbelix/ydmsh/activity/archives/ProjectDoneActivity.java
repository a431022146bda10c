/*
 * Shows the projects a customer has had done, fetched from the server by customer ID and narrowed
 * by date range, beauty type and sort order. onCreate binds the views, then initData sets the
 * default filters and, depending on loginUserType, either requests the list or disables the filter
 * controls and fills the adapter with two locally built rows, and finally wires the listeners.
 * Every query goes through getProjectDoneList, which reads the filter fields the listeners share.
 * The first successful response also seeds beautyTypeList, which the lazily built type popup needs
 * before it can open.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.BeautyTypeListAdapter;
import com.dalbelix.ydmsh.activity.adapter.ProjectDoneAdapter;
import com.dalbelix.ydmsh.bean.ProjectDoneList;
import com.dalbelix.ydmsh.bean.ProjectDoneList.project;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.DensityUtil;
import com.dalbelix.ydmsh.wight.TimerDialog;
import com.dalbelix.ydmsh.wight.TimerDialog.TimerListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class ProjectDoneActivity extends BaseActivity {
	
	private LinearLayout left_back;
	private TextView ab_title;
	private ImageView search;
	private TextView minDate;
	private TextView maxDate;
	private Button confirm;
	private RelativeLayout frequencyOrder;
	private RelativeLayout moneyOrder;
	private RelativeLayout beautyType;
	private TextView tv_frequency;
	private TextView tv_money;
	private TextView tv_type;
	private ListView listview;
	/**
	 * Read from the "customerID" Intent extra and forwarded to every request and to the search and
	 * single-project screens.
	 */
	public String customerID;
	/**
	 * Sort flags sent as request parameters: "1" goes with the up arrow and "2" with the down
	 * arrow, and both start at "2".
	 */
	private String frequencyorder;
	private String moneyorder;
	/**
	 * ID of the chosen beauty type; it starts empty, the same ID the leading catch-all popup entry
	 * carries.
	 */
	private String beautytype;
	/**
	 * Set only by the TimerDialog callbacks; a new date is not sent until confirm, a sort tap or a
	 * type choice triggers a request.
	 */
	private String mindate;
	private String maxdate;
	private PopupWindow mPopupWindow;
	private ListView popList;
	/**
	 * Filled once, on the first successful response, with a catch-all entry followed by the
	 * server's types; the popup adapter is given this list.
	 */
	private ArrayList<ProjectDoneList.beautyType> beautyTypeList;
	private ProjectDoneAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_done);
		
		initViews();
		initData();
		initListener();
	}

	private void initViews() {
		
		left_back=(LinearLayout)findViewById(R.id.left_back);
		ab_title=(TextView)findViewById(R.id.ab_title);
		ab_title.setText("已做项目");
		
		search=(ImageView)findViewById(R.id.search);
		minDate=(TextView)findViewById(R.id.minDate);
		maxDate=(TextView)findViewById(R.id.maxDate);
		confirm=(Button)findViewById(R.id.confirm);
		frequencyOrder=(RelativeLayout)findViewById(R.id.frequencyOrder);
		moneyOrder=(RelativeLayout)findViewById(R.id.moneyOrder);
		beautyType=(RelativeLayout)findViewById(R.id.beautyType);
		tv_frequency=(TextView)findViewById(R.id.tv_frequency);
		tv_money=(TextView)findViewById(R.id.tv_money);
		tv_type=(TextView)findViewById(R.id.tv_type);
		listview=(ListView)findViewById(R.id.listview);
		
		// The adapter must exist before initData, because both of its branches call
		// adapter.setData.
		adapter=new ProjectDoneAdapter(this);
		listview.setAdapter(adapter);
	}
	
	private void initData() {
		
		customerID=this.getIntent().getStringExtra("customerID");
		frequencyorder="2";
		moneyorder="2";
		beautytype="";
		mindate="";
		maxdate="";
		
		beautyTypeList=new ArrayList<ProjectDoneList.beautyType>();
		
		// Only loginUserType 0 queries the server; any other user type gets disabled filter
		// controls and the fixed rows from initLocalDatas.
		if (AppContext.getInstance().loginUserType == 0) {
			getProjectDoneList(customerID, frequencyorder, moneyorder, beautytype, mindate, maxdate, "");	
		} else {
			frequencyOrder.setEnabled(false);
			moneyOrder.setEnabled(false);
			confirm.setEnabled(false);
			beautyType.setEnabled(false);			
			initLocalDatas();
		}		
	}

	/**
	 * Sends the given filters to RequstClient and, on a success status, swaps the adapter data for
	 * the returned projectList; pageIndex is always passed as "" by the callers here.
	 */
	private void getProjectDoneList(String customerID, String frequencyOrder, String moneyOrder, String beautyType, String minDate, String maxDate, String pageIndex){
		RequstClient.listProjectDoneByCustomerIDForApp(customerID, frequencyOrder, moneyOrder, beautyType, minDate, maxDate, pageIndex, new CustomResponseHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();					
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					// A status of "100" counts as success; any other status shows the server's msg
					// as a long toast and leaves the list as it was.
					if(obj.getString("status").equals("100")){
						Gson gs = new Gson();
						ProjectDoneList projectDoneList = gs.fromJson(content,ProjectDoneList.class);
						
						adapter.setData(projectDoneList.projectList);
						// The size check keeps later filtered responses from appending the types
						// again, so the popup list stays as the first response built it.
						if (beautyTypeList.size() == 0) {
							// The added entry has an empty ID, so choosing it sends beautytype ""
							// and drops the type filter.
							ProjectDoneList.beautyType all = projectDoneList.new beautyType();
							all.ID = "";
							all.NAME = "全部";
							beautyTypeList.add(all);
							beautyTypeList.addAll(projectDoneList.beautyTypeList);
						}
					}else{
						String msg = obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();		
					}
				} catch (Exception e) {	
					e.getMessage();
				}						
			}
		});
	}
	
	/**
	 * Builds two project rows in memory for non-zero user types; they have no PROJECT_ID, so
	 * tapping one passes a null ID on to the detail screen.
	 */
	private void initLocalDatas() {
		ProjectDoneList projectDoneList = new ProjectDoneList();
		projectDoneList.projectList = new ArrayList<ProjectDoneList.project>();
		
		ProjectDoneList.project project01 = projectDoneList.new project();
		project01.PROJECT_NAME = "砖石嫩肤仪器单项";
		project01.SUM_PRICE = "160";
		project01.T_COUNT = "4";
		projectDoneList.projectList.add(project01);
		
		ProjectDoneList.project project02 = projectDoneList.new project();
		project02.PROJECT_NAME = "极限音波拉皮收紧护理";
		project02.SUM_PRICE = "48000";
		project02.T_COUNT = "4";
		projectDoneList.projectList.add(project02);
		
		adapter.setData(projectDoneList.projectList);
	}
	
	private void initListener() {
		
		left_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ProjectDoneActivity.this.back();
			}
		});
		
		// 搜索
		search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProjectDoneActivity.this, SearchProjectActivity.class);
				intent.putExtra("customerID", customerID);
				startActivity(intent);
			}
		});
		
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ProjectDoneActivity.this, SingleProjectListActivity.class);
				
				// The clicked row's name and ID travel with the current customer and date range,
				// so the detail screen uses the same dates as this list.
				project item = adapter.getItem(position);
				intent.putExtra("PROJECT_NAME", item.PROJECT_NAME);
				intent.putExtra("PROJECT_ID", item.PROJECT_ID);
				intent.putExtra("customerID", customerID);
				intent.putExtra("mindate", mindate);
				intent.putExtra("maxdate", maxdate);
				startActivity(intent);
			}
		});
		
		// 日期选择
		minDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TimerDialog dialog = new TimerDialog(ProjectDoneActivity.this,timerListener);
				dialog.show();
			}
		});
		maxDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TimerDialog dialog= new TimerDialog(ProjectDoneActivity.this,timerListener1);
				dialog.show();
			}
		});
		
		confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-queries with every current filter, which is how newly picked dates take
				// effect.
				getProjectDoneList(customerID, frequencyorder, moneyorder, beautytype, mindate, maxdate, "");	
			}
		});
		
		frequencyOrder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Drawable drawable;
				// Trace: frequencyorder starts at "2", so the first tap takes the else branch,
				// shows the up arrow and requests with "1"; the next tap shows the down arrow and
				// requests with "2".
				if (frequencyorder == "1") {
					drawable = getResources().getDrawable(R.drawable.arrow_sort_down);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_frequency.setCompoundDrawables(null, null, drawable, null);
					frequencyorder = "2";
					// Money order is sent as "" so the server sorts by frequency alone; moneyorder
					// keeps its own value for later requests.
					getProjectDoneList(customerID, frequencyorder, "", beautytype, mindate, maxdate, "");
				} else {
					drawable= getResources().getDrawable(R.drawable.arrow_sort_up);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_frequency.setCompoundDrawables(null, null, drawable, null);
					frequencyorder = "1";
					getProjectDoneList(customerID, frequencyorder, "", beautytype, mindate, maxdate, "");	
				}
			}
		});
		
		moneyOrder.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Drawable drawable;
				if (moneyorder == "1") {
					drawable= getResources().getDrawable(R.drawable.arrow_sort_down);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_money.setCompoundDrawables(null, null, drawable, null);
					moneyorder = "2";
					// Frequency order is sent as "" here, mirroring the frequency handler, so only
					// the money sort applies.
					getProjectDoneList(customerID, "", moneyorder, beautytype, mindate, maxdate, "");
				} else {
					drawable= getResources().getDrawable(R.drawable.arrow_sort_up);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_money.setCompoundDrawables(null, null, drawable, null);
					moneyorder = "1";
					getProjectDoneList(customerID, "", moneyorder, beautytype, mindate, maxdate, "");
				}
			}
		});
		
		beautyType.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The popup is built from beautyTypeList, so it stays closed until a successful
				// response has filled that list.
				if (beautyTypeList.size() > 0) {
					showPop();
				}				
			}
		});
	}
	
	/**
	 * Callback for the start-date dialog: stores the picked text both on screen and in mindate;
	 * the end-date callback below does the same for maxdate.
	 */
	TimerListener timerListener=new TimerListener() {
		
		@Override
		public void getString(String time) {
			minDate.setText(time);
			mindate = time;
		}
	};
	
	
	TimerListener timerListener1=new TimerListener() {
		
		@Override
		public void getString(String time) {
			maxDate.setText(time);
			maxdate = time;
		}
	};
	
	//弹出下拉框
	private void showPop(){
		
		// The popup and its adapter are built once, on the first open; later taps only toggle its
		// visibility.
		if(mPopupWindow == null){
			View view = View.inflate(this, R.layout.popupwindow_beauty_type, null);
			
			//将view装换为popupwindows   
			mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);
			// Giving the window a background, together with outside-touchable, lets a touch
			// outside the popup dismiss it.
			mPopupWindow.setBackgroundDrawable(getDrawable());
			popList = (ListView)view.findViewById(R.id.type_list);
			
			final BeautyTypeListAdapter adapter = new BeautyTypeListAdapter(this);
			popList.setAdapter(adapter);
			adapter.setData(beautyTypeList);
			
			// With more than five types the list height is fixed at six times
			// DensityUtil.dip2px(30), so six rows show and the rest scroll; with five or fewer it
			// wraps its content.
			if (beautyTypeList.size() > 5) {
				LayoutParams parms = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(ProjectDoneActivity.this,30)*6);
				popList.setLayoutParams(parms);
			}
			
			popList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View view, int postion,long id) {
					
					mPopupWindow.dismiss();	
					// Picking an entry stores its ID and re-queries with the current sort flags
					// and dates.
					beautytype = adapter.getItem(postion).ID;
					getProjectDoneList(customerID, frequencyorder, moneyorder, beautytype, mindate, maxdate, "");
				}
			});
			
			mPopupWindow.showAsDropDown(beautyType);
		}else{
			// A tap while the popup is open closes it; a tap while it is closed reopens it below
			// the type control.
			if(!mPopupWindow.isShowing()){
				mPopupWindow.showAsDropDown(beautyType);
			}else{
				mPopupWindow.dismiss();
			}
		}
	}
	
	// 设置pop_window背景色
	private Drawable getDrawable () {
		
		// 绘制一个透明的背景色
		ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
		// A transparent oval drawn as the popup background, so the popup gets a background without
		// adding any visible colour behind its content.
		bgdrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
		
		return bgdrawable;
	}
}
