/*
 * Shows the points-mall commodity list in an XListView with pull-to-refresh and load-more, backed
 * by CommodityListAdapter2. Every query goes through getDate, which sends the shared filter state
 * (minScore, maxScore, commodityTypeID, scorePriceOrder, pageIndex) to
 * RequstClient.queryScoreCommodityList. On status "100" it parses the reply with Gson, replacing
 * the adapter rows for page 1 and appending them for later pages. The sort toggle, score-range
 * clicks and type clicks each set pageIndex back to 1 and clear the criteria they don't own before
 * calling getDate. Popups dim the window through backgroundAlpha, and their dismiss listeners undo
 * it; onResume and onPause report page start and end to Baidu Mobstat.
 */
package com.dalbelix.ydmsh.activity.fragment.commodity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.fragment.commodity.CommodityListBean.CommoType;
import com.dalbelix.ydmsh.activity.fragment.commodity.CommodityListBean.Prize;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.dalbelix.ydmsh.wight.xlist.XListView.IXListViewListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 积分商城列表
 */
@SuppressLint("NewApi")
public class CommodityListFragment2 extends Fragment implements IXListViewListener{

	private View rootView;

	private XListView xListView;
	private CommodityListAdapter2 commodityListAdapter;
	
	/**
	 * 总页数
	 */
	private int totalCount = 1;
	/**
	 * 当前页
	 */
	private int pageIndex = 1;
	/**
	 * 筛选最小值范围
	 */
	private String minScore;
	/**
	 * 筛选最大值范围
	 */
	private String maxScore;
	/**
	 * 排序规则
	 */
	private String scorePriceOrder = "1";
	/**
	 * 商品类型 ID
	 */
	private String commodityTypeID;

	/**
	 * Prizes from the most recent successful response, overwritten on each query.
	 */
	private ArrayList<Prize> list;
	
	/**
	 * Anchor view that integralFilterPopWindow drops down from.
	 */
	private LinearLayout shaixuan_linear;
	/**
	 * 积分筛选
	 */
	private TextView mall_integral_filter;
	/**
	 * 积分排序
	 */
	private LinearLayout mall_integral_sorting;
	/**
	 * 积分排序文字
	 */
	private TextView mall_integral_sorting_text;

	/**
	 * 积分筛选弹框
	 */
	private PopupWindow integralFilterPopWindow;
	/**
	 * 类型选择弹框
	 */
	private PopupWindow typeSelectionPopWindow;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_commoditylist, null);
		
		initViews();
		initIntegralFilterPopupWindow();
		initTypeSelectionPopupWindow();
		// Runs last because its response callback uses xListView and sets the adapter on it, both
		// prepared by initViews.
		getDate();
		
		return rootView;
	}
	
	private void initViews() {
		xListView = (XListView) rootView.findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setTheOnlyMark("CommodityListFragment");
		xListView.setXListViewListener(this);
		
		shaixuan_linear = (LinearLayout) rootView.findViewById(R.id.shaixuan_linear);
		mall_integral_filter = (TextView) rootView.findViewById(R.id.mall_integral_filter);
		mall_integral_sorting = (LinearLayout) rootView.findViewById(R.id.mall_integral_sorting);
		mall_integral_sorting_text = (TextView) rootView.findViewById(R.id.mall_integral_sorting_text);
		mall_integral_filter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button opens and closes the popup.
				if (integralFilterPopWindow.isShowing()) {
					integralFilterPopWindow.dismiss();
				} else {
					integralFilterPopWindow.showAsDropDown(shaixuan_linear);
					// Restored to 1f by the popup's OnDismissListener, however the popup is
					// closed.
					backgroundAlpha(0.5f);  //弹出框时背景变暗
				}
			}
		});
		mall_integral_sorting.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				Drawable drawable;
				// scorePriceOrder flips between "1" (ic_sort_asc icon) and "2" (ic_sort_desc
				// icon); it starts at "1".
				if (scorePriceOrder.equals("1")) {
					scorePriceOrder = "2";

					drawable = getResources().getDrawable(
							R.drawable.ic_sort_desc);
					// 这一步必须要做,否则不会显示.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					mall_integral_sorting_text.setCompoundDrawables(null, null,
							drawable, null);// 设置到右边

					// Resetting to page 1 makes getDate replace the rows instead of appending, and
					// clearing the filters means the new order applies to the unfiltered list.
					pageIndex = 1;
					minScore = null;
					maxScore = null;
					commodityTypeID = null;
					getDate();
					
				} else {
					scorePriceOrder = "1";

					drawable = getResources().getDrawable(
							R.drawable.ic_sort_asc);
					// 这一步必须要做,否则不会显示.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					mall_integral_sorting_text.setCompoundDrawables(null, null,
							drawable, null);

					pageIndex = 1;
					minScore = null;
					maxScore = null;
					commodityTypeID = null;
					getDate();
				}
			}
		});
	}

	private void getDate() {
		// Null criteria are passed through as null; pageIndex is sent as a string.
		RequstClient.queryScoreCommodityList(minScore, maxScore,commodityTypeID, scorePriceOrder, pageIndex + "", new CustomResponseHandler(getActivity(),true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					// Only status "100" is parsed. Any other status shows the server msg and
					// stops the refresh and load-more indicators.
					if(obj.getString("status").equals("100")){
						CommodityListBean commodityList = new Gson().fromJson(content, CommodityListBean.class);
						// Stored for onLoadMore and the footer check below.
						totalCount = commodityList.getTotalPageNum();
						list = commodityList.getData();
						ArrayList<CommoType> commodityType = commodityList.getCommodityType();
						// Any response with no prizes, including a load-more page, hides the whole
						// list.
						if (list!= null && list.size() >0) {
							xListView.setVisibility(View.VISIBLE);
							// The adapter is created once, on the first non-empty response, so it
							// keeps that response's commodity types.
							if (commodityListAdapter == null) {
								commodityListAdapter = new CommodityListAdapter2(getActivity(),commodityType);
								xListView.setAdapter(commodityListAdapter);
							}
							// Page 1 comes from a refresh or a new filter and replaces all rows;
							// later pages come from onLoadMore and are appended.
							if (pageIndex == 1) {
								commodityListAdapter.refresh(list);
							}else {
								commodityListAdapter.add(list);
							}
							// With totalCount 3, page 3 hides the footer; pages 1 and 2 keep it so
							// load-more stays reachable.
							if (pageIndex == totalCount) {
								xListView.hideFooter();
							}else {
								xListView.showFooter();
							}
						} else {
							xListView.setVisibility(View.GONE);
						}
						// Stops both indicators whichever one started this request.
						endUpData();
					}else{
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
						endUpData();
					}
				} catch (Exception e) {
					// A parse or JSON failure ends here without calling endUpData.
					e.getMessage();
				}
			}
		});
	}
	
	
	/**
	 * 停止刷新和加载动作
	 */
	private void endUpData() {
		// Called after every server reply and when no page remains, so both indicators stop in
		// those cases.
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Keeps the current filters and order and only returns to the first page.
		pageIndex = 1;
		getDate();
	}

	@Override
	public void onLoadMore() {
		// pageIndex is incremented only while another page exists; otherwise the indicator is stopped.
		if (pageIndex < totalCount) {
			pageIndex++;
			getDate();
		} else {
			endUpData();
		}
	}
	
	/**
	 * 初始化积分筛选弹框
	 */
	private void initIntegralFilterPopupWindow() {

		// Inflated with no parent, so the popup's width and height are set explicitly below.
		View layout2 = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popupwindow_integralfilter, null);

		integralFilterPopWindow = new PopupWindow(layout2);

		// 选则积分
		TextView code_0_100 = (TextView) layout2.findViewById(R.id.code_0_100);
		TextView code_101_500 = (TextView) layout2.findViewById(R.id.code_101_500);
		TextView code_501_1000 = (TextView) layout2.findViewById(R.id.code_501_1000);
		
		TextView code_1001_5000 = (TextView) layout2.findViewById(R.id.code_1001_5000);
		TextView code_5001_10000 = (TextView) layout2.findViewById(R.id.code_5001_10000);
		TextView code_10000 = (TextView) layout2.findViewById(R.id.code_10000);

		// 选择积分0-100
		code_0_100.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each range click closes the popup (which restores the window alpha), returns to
				// page 1 with order "1", sets the score bounds, clears the type, and then queries.
				integralFilterPopWindow.dismiss();
				pageIndex = 1;
				scorePriceOrder = "1";
				minScore = "0";
				maxScore = "100";
				commodityTypeID = null;
				getDate();
			}
		});
		
		// 选择积分101-500
		code_101_500.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				integralFilterPopWindow.dismiss();
				pageIndex = 1;
				scorePriceOrder = "1";
				minScore = "101";
				maxScore = "500";
				commodityTypeID = null;
				getDate();
			}
		});
		
		// 选择积分501-1000
		code_501_1000.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				integralFilterPopWindow.dismiss();
				pageIndex = 1;
				scorePriceOrder = "1";
				minScore = "501";
				maxScore = "1000";
				commodityTypeID = null;
				getDate();
			}
		});
		
		// 选择积分1001-5000
		code_1001_5000.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				integralFilterPopWindow.dismiss();
				pageIndex = 1;
				scorePriceOrder = "1";
				minScore = "1001";
				maxScore = "5000";
				commodityTypeID = null;
				getDate();
			}
		});
		
		// 选择积分5001-10000
		code_5001_10000.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				integralFilterPopWindow.dismiss();
				pageIndex = 1;
				scorePriceOrder = "1";
				minScore = "5001";
				maxScore = "10000";
				commodityTypeID = null;
				getDate();
			}
		});
		
		// 选择积分10000以上
		code_10000.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				integralFilterPopWindow.dismiss();
				pageIndex = 1;
				scorePriceOrder = "1";
				// The only range click that leaves maxScore null, so the filter has just a lower
				// bound.
				minScore = "10000";
				maxScore = null;
				commodityTypeID = null;
				getDate();
			}
		});
		// A focusable popup receives touches and key events such as back while it is shown.
		integralFilterPopWindow.setFocusable(true);
		// 设置popwindow的宽
		integralFilterPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置popwindow的高
		integralFilterPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 给popwindow了一个背景图,若没有这一句代买则点击popwindow外部无法消失
		integralFilterPopWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置popwindow的外部可以被touch
		integralFilterPopWindow.setOutsideTouchable(true);
		
		// popwindowDismiss时隐藏背景阴影
		integralFilterPopWindow.setOnDismissListener(new OnDismissListener() { 

         @Override 
         public void onDismiss() { 
        	 // Undoes the 0.5f dimming applied when the popup was shown.
        	 backgroundAlpha(1f); 
         } 
     }); 
	}
	
	/**
	 * 初始化类型选择弹窗
	 */
	private void initTypeSelectionPopupWindow() {
		View layout2 = ((LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popupwindow_typeselection, null);
		typeSelectionPopWindow = new PopupWindow(layout2);
		
		// 选则积分类型
		TextView physical_gifts = (TextView) layout2.findViewById(R.id.physical_gifts);
		TextView virtual_gifts = (TextView) layout2.findViewById(R.id.virtual_gifts);
		
		// 实物类
		physical_gifts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each type click closes the popup, returns to page 1 with order "1", clears the
				// score bounds, and queries with a fixed type ID.
				typeSelectionPopWindow.dismiss();
				pageIndex = 1;
				scorePriceOrder = "1";
				minScore = null;
				maxScore = null;
				commodityTypeID = "7";
				getDate();
			}
		});
		
		// 虚拟类
		virtual_gifts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				typeSelectionPopWindow.dismiss();
				pageIndex = 1;
				scorePriceOrder = "1";
				minScore = null;
				maxScore = null;
				commodityTypeID = "8";
				getDate();
			}
		});
		
		typeSelectionPopWindow.setFocusable(true);
		// 设置popwindow的宽
		typeSelectionPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置popwindow的高
		typeSelectionPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 给popwindow了一个背景图,若没有这一句代买则点击popwindow外部无法消失
		typeSelectionPopWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置popwindow的外部可以被touch
		typeSelectionPopWindow.setOutsideTouchable(true);
		
		// popwindowDismiss时隐藏背景阴影
		typeSelectionPopWindow.setOnDismissListener(new OnDismissListener() { 
			
			@Override 
			public void onDismiss() { 
				// Resets the window to fully opaque when this popup closes.
				backgroundAlpha(1f); 
			} 
		}); 
	}
	
	/**
	 * 设置屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// The alpha applies to the whole activity window, not just this fragment's views.
		WindowManager.LayoutParams lp = getActivity().getWindow()
				.getAttributes();
		lp.alpha = bgAlpha;
		// Changing lp alone has no visible effect; setAttributes applies it to the window.
		getActivity().getWindow().setAttributes(lp);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so the time on the page is
		// measured between the two calls.
		StatService.onPageStart(getActivity(), "积分列表");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "积分列表");
	}
}
