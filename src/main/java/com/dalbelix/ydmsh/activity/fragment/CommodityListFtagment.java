/*
 * Shows a paged grid of score-priced commodities that the user can filter by score range and
 * commodity type, and sort by score. The filter state lives in minScore, maxScore, commodityTypeID
 * and scoreOrder, and the page number in pageIndex. Each filter change resets pageIndex to 1 and
 * calls queryScoreCommodityList, whose response replaces the grid on page 1 and appends to it on
 * later pages. Pulling up from the end asks for the next page, and each response turns that pull
 * on only while more pages remain. The first successful response also fills typeList, which the
 * type popup lists.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.CommodityListAdapter;
import com.dalbelix.ydmsh.activity.adapter.CommodityScoreAdapter;
import com.dalbelix.ydmsh.activity.adapter.CommodityTypeAdapter;
import com.dalbelix.ydmsh.bean.ScoreCommodityList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.DensityUtil;
import com.dalbelix.ydmsh.util.Utils;
import com.dalbelix.ydmsh.wight.MyGridView;
import com.dalbelix.ydmsh.wight.pulltorefresh.PullToRefreshBase;
import com.dalbelix.ydmsh.wight.pulltorefresh.PullToRefreshScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class CommodityListFtagment extends Fragment implements PullToRefreshBase.OnRefreshListener2{

	
	private View rootView;
	private RelativeLayout score,commodityType,scorePriceOrder;
	private TextView tv_score,tv_commodityType,tv_scorePriceOrder;
	private MyGridView gridview;
	private PullToRefreshScrollView scrollview;
	/**
	 * The page number counts from 1 and is sent as a string with each request. It also tells the
	 * response handler whether to replace the grid or append to it.
	 */
	private int pageIndex;
	/**
	 * Stays empty until a successful response carries commodityType, and the type button does
	 * nothing while it is empty.
	 */
	private ArrayList<ScoreCommodityList.type> typeList;
	private CommodityListAdapter adapter;
	private PopupWindow  mPopupWindow1,mPopupWindow2;
	/**
	 * These values are sent as they are. An empty minScore or maxScore leaves that side of the
	 * range open, and an empty commodityTypeID means any type.
	 */
	private String minScore,maxScore,commodityTypeID,scoreOrder;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView has to run before initData, because the query that initData starts uses
		// scrollview and adapter in its callbacks.
		rootView = View.inflate(getActivity(), R.layout.fragment_commodity_list,null);
		initView();
		initData();
		ininListener();
		return rootView;
	}
	private void initView() {
		scrollview = (PullToRefreshScrollView)rootView.findViewById(R.id.scrollview);
		// Pulling starts disabled, and the first response turns on PULL_FROM_END if more than one
		// page exists.
		scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
		scrollview.getLoadingLayoutProxy().setLastUpdatedLabel(
				Utils.getCurrTiem());
		scrollview.getLoadingLayoutProxy().setPullLabel("往上拉加载更多数据...");// 刚上拉时，显示的提示
		scrollview.getLoadingLayoutProxy().setRefreshingLabel("正在载入中...");// 刷新时
		scrollview.getLoadingLayoutProxy().setReleaseLabel("放开加载更多数据...");// 上拉达到一定距离时，显示的提示
		scrollview.setOnRefreshListener(this);
		gridview = (MyGridView)rootView.findViewById(R.id.gridview);
		adapter = new CommodityListAdapter(getActivity());
		gridview.setAdapter(adapter);
		score = (RelativeLayout)rootView.findViewById(R.id.score);
		commodityType = (RelativeLayout)rootView.findViewById(R.id.commodityType);
		scorePriceOrder = (RelativeLayout)rootView.findViewById(R.id.scorePriceOrder);		
		tv_score = (TextView)rootView.findViewById(R.id.tv_score);
		tv_commodityType = (TextView)rootView.findViewById(R.id.tv_commodityType);
		tv_scorePriceOrder = (TextView)rootView.findViewById(R.id.tv_scorePriceOrder);
	}
	private void initData() {
		pageIndex = 1;
		minScore="";
		maxScore="";
		commodityTypeID = "";
		scoreOrder = "1";
		// The list is created before the first query so the callback can test its size.
		typeList = new ArrayList<>();
		queryScoreCommodityList(minScore, maxScore, commodityTypeID, scoreOrder);
	}
	private void ininListener() {
		score.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				showPop1();
			}
		});
		commodityType.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(typeList.size()>0){
					showPop2();
				}
			}
		});
		scorePriceOrder.setOnClickListener(new View.OnClickListener() {		
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// A new sort order restarts at page 1, so the re-sorted rows replace the grid
				// instead of being appended to it.
				pageIndex = 1;
				// The order toggles: from "1", a tap sets "2" and shows ic_sort_desc; the next tap
				// sets "1" again and shows ic_sort_asc.
				if(scoreOrder=="1"){
					Drawable drawable= getResources().getDrawable(R.drawable.ic_sort_desc);  
			        // setCompoundDrawables draws with the drawable's own bounds, so they are set
			        // to its minimum size first.
			        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());    
			        scoreOrder="2";
			        tv_scorePriceOrder.setCompoundDrawables(null, null, drawable, null);
			        queryScoreCommodityList(minScore, maxScore, commodityTypeID, scoreOrder);
				}else{
					Drawable drawable= getResources().getDrawable(R.drawable.ic_sort_asc);  
			        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());    
			        scoreOrder="1";
			        tv_scorePriceOrder.setCompoundDrawables(null, null, drawable, null);
			        queryScoreCommodityList(minScore, maxScore, commodityTypeID, scoreOrder);
				}
				
			}
		});
	}
	/**
	 * The parameters have the same names as the fields, and every caller passes those fields, so
	 * each request carries the current filters. pageIndex is read from the field.
	 */
	private void queryScoreCommodityList(String minScore,String maxScore,String commodityTypeID,String scoreOrder){
		RequstClient.queryScoreCommodityList(minScore, maxScore, commodityTypeID, scoreOrder, pageIndex+"", new CustomResponseHandler(getActivity(), true) {			
			@Override
			public void onFinish() {			
				super.onFinish();
				// The pull indicator stops here, so it ends whether the request succeeds or fails.
				scrollview.onRefreshComplete();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				try{
					JSONObject obj = new JSONObject(content);
					String status = obj.getString("status");
					// Only status "100" is handled as data; any other status shows the server's
					// msg as a toast.
					if(status.equals("100")){
						Gson gson = new Gson();
						ScoreCommodityList list = gson.fromJson(content, ScoreCommodityList.class);
						// typeList is built only once, from the first successful response that has
						// commodityType. An entry with an empty ID is put first, so picking it
						// clears the type filter back to its starting value.
						if(typeList.size() == 0 && list.commodityType !=null){
							ScoreCommodityList.type mc = list.new type();	
							mc.ID="";
							mc.NAME = "不限";
							typeList.add(mc);
							typeList.addAll(list.commodityType);
						}
						// Example: with totalPageNum 3, pages 1 and 2 leave PULL_FROM_END on, and
						// at page 3 pageIndex >= 3 turns pulling off. A total of 0 also turns it
						// off.
						int totalPageNum = obj.getInt("totalPageNum");
						if(pageIndex>=totalPageNum){
							scrollview.setMode(PullToRefreshBase.Mode.DISABLED);
						}else{
							scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);	
						}
						if(pageIndex==1){					
							adapter.setData(list.data);
						}else{								
							adapter.addData(list.data);	
						}
					}else{
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg,Toast.LENGTH_LONG).show();
					}
				}catch(Exception e){
					e.getMessage();		
				}
			}
		});		
	}
	/**
	 * 显示积分筛选框
	 */
	private void showPop1() {
		// The popup is built on the first tap and then reused, so later taps only show it or close
		// it.
		if (mPopupWindow1 == null) {
			View v = View.inflate(getActivity(), R.layout.popupwindow_beauty_type, null);
			mPopupWindow1 = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			mPopupWindow1.setTouchable(true);
			mPopupWindow1.setOutsideTouchable(true);
			// The transparent background, together with outside touch, lets a tap outside the
			// popup close it.
			mPopupWindow1.setBackgroundDrawable(getDrawable());
			final ListView popList = (ListView) v.findViewById(R.id.type_list);
			final CommodityScoreAdapter adapter = new CommodityScoreAdapter(getActivity());
			ArrayList<String> list = new ArrayList<String>();
			list.add("不限");
			list.add("0~1000");
			list.add("1000~3000");
			list.add("3000~5000");
			list.add("5000以上");
			popList.setAdapter(adapter);
			adapter.setData(list);
			popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mPopupWindow1.dismiss();
					// Each position matches an entry in the list above. For example, position 2
					// sets min 1000 and max 3000, and position 4 sets only min 5000, leaving max
					// open.
					switch (position) {
					case 0:
						minScore="";
						maxScore="";
						break;			
					case 1:
						minScore="0";
						maxScore="1000";
						break;
					case 2:
						minScore="1000";
						maxScore="3000";
						break;
					case 3:
						minScore="3000";
						maxScore="5000";
						break;
					case 4:
						minScore="5000";
						maxScore="";
						break;
					default:
						break;
					}
					pageIndex = 1;
					queryScoreCommodityList(minScore, maxScore, commodityTypeID, scoreOrder);
				}
			});
			mPopupWindow1.showAsDropDown(commodityType);
		} else if (!mPopupWindow1.isShowing()) {
			mPopupWindow1.showAsDropDown(commodityType);
		} else {
			mPopupWindow1.dismiss();
		}
	}
	
	/**
	 * 显示类型筛选框
	 */
	private void showPop2() {
		if (mPopupWindow2 == null) {
			View v = View.inflate(getActivity(), R.layout.popupwindow_beauty_type, null);
			mPopupWindow2 = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			mPopupWindow2.setTouchable(true);
			mPopupWindow2.setOutsideTouchable(true);
			mPopupWindow2.setBackgroundDrawable(getDrawable());
			final ListView popList = (ListView) v.findViewById(R.id.type_list);
			final CommodityTypeAdapter adapter = new CommodityTypeAdapter(getActivity());
			popList.setAdapter(adapter);
			// Safe to hand over directly: typeList is filled only once, and this popup cannot open
			// before it has entries.
			adapter.setData(typeList);
			// With more than five types, the list height is capped at six rows of 30dp each, for
			// example 180dp converted to pixels. Five or fewer types keep the height at
			// wrap_content.
			if(typeList.size()>5){
				LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(getActivity(), 30)*6);
				popList.setLayoutParams(parms);
			}
			popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mPopupWindow2.dismiss();
					// Picking the first entry, with its empty ID, clears the type filter.
					commodityTypeID = adapter.getItem(position).ID;
					pageIndex = 1;
					queryScoreCommodityList(minScore, maxScore, commodityTypeID, scoreOrder);
				}
			});
			mPopupWindow2.showAsDropDown(commodityType);
		} else if (!mPopupWindow2.isShowing()) {
			mPopupWindow2.showAsDropDown(commodityType);
		} else {
			mPopupWindow2.dismiss();
		}
	}
	
	
	/**
	 * Used as the background of both popups.
	 */
	private Drawable getDrawable() {
		ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
		bgdrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
		return bgdrawable;
	}
	/**
	 * Left empty because the mode is only ever set to DISABLED or PULL_FROM_END.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {	
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Moves to the next page with the same filters, and the response appends its rows to the
		// grid.
		pageIndex++;
		queryScoreCommodityList(minScore, maxScore, commodityTypeID, scoreOrder);
	}
	
}
