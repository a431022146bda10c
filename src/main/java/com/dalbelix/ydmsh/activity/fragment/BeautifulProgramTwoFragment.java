/*
 * Displays a paged list of BeautifulProgram entries in an XListView and opens
 * ProjectDetailsActivity for a tapped entry, using an adapter built from the activity alone.
 * Entries come from initData, from getBeautyRecordInfoByIdForApp on pull-to-refresh or pull-up, or
 * from one built-in sample when loginUserType is not 0. A first-page response replaces both the
 * adapter rows and beautifulPrograms, and later pages are appended to both, keeping click
 * positions aligned with the data. Comparing pageIndex with totalPageNum decides whether the
 * load-more footer is shown.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ProjectDetailsActivity;
import com.dalbelix.ydmsh.activity.adapter.BeautifulProgramTwoAdapter;
import com.dalbelix.ydmsh.bean.BeautifulProgram;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class BeautifulProgramTwoFragment extends Fragment implements XListView.IXListViewListener{
	private XListView xListView;
	private String customerId;	// 顾客的ID
	private String solveSchemeId;	// 解决方案的ID
	private View rootView;
	/**
	 * Stays 0 until initData or a response sets it, which together with pageIndex 1 keeps the
	 * footer hidden.
	 */
	private int totalPageNum = 0;
	/**
	 * 1-based number of the page last requested or shown.
	 */
	private int pageIndex = 1;
	/**
	 * Backs item clicks, so it must hold the same entries in the same order as the adapter.
	 */
	private ArrayList<BeautifulProgram> beautifulPrograms;
	private BeautifulProgramTwoAdapter adapter;
	ScrollView scrollView;
	
	public BeautifulProgramTwoFragment(){
	}
	
	public BeautifulProgramTwoFragment(ScrollView scrollView){
		this.scrollView = scrollView;
	}
	
	/**
	 * 初始化顾客、解决方案、项目数据
	 * @param beautifulPrograms 美丽方案数据
	 * @param customerId	顾客ID
	 * @param solveSchemeId	方案ID
	 */
	public void initData(ArrayList<BeautifulProgram> beautifulPrograms,String customerId,String solveSchemeId,int pageIndex,int totalPageNum){
		// Needs xListView, so it may only be called after onCreateView has run.
		this.customerId = customerId;
		this.solveSchemeId = solveSchemeId;
		this.totalPageNum = totalPageNum;
		this.pageIndex = pageIndex;
		this.beautifulPrograms = beautifulPrograms;
		
		// 给xList添加适配器，保证不空
		if(beautifulPrograms != null && beautifulPrograms.size() > 0){
			if(adapter == null){
				adapter = new BeautifulProgramTwoAdapter(getActivity());
				xListView.setAdapter(adapter);
			}
			adapter.refresh(beautifulPrograms);
			// 判断是否加上可上拉加载更多
			if(pageIndex >= totalPageNum){
				xListView.hideFooter();
			}else{
				xListView.showFooter();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		rootView = View.inflate(getActivity(), R.layout.fragment_beautifulprogramtwo, null);
		
		// 初始化视图
		initViews();
		
		// 初始化数据
		if(AppContext.getInstance().loginUserType != 0){
			// Runs after initViews because it sets the adapter on xListView.
			initLocalDatas();
		}
				
		return rootView;
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		// 实例化美妆方案列表
		xListView = (XListView)rootView.findViewById(R.id.xListView);
		
		
		// 接入上拉刷新、上拉加载更多
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setTheOnlyMark("BeautifulProgramTwoFragment");
		if(scrollView != null)
			xListView.setScrollView(scrollView);
		// 点击项目条目
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 获取项目对应的美妆方案（BeautifulProgram）
				BeautifulProgram beautifulProgram = beautifulPrograms.get(position-1);
				// The detail screen gets a Project holding just the ID and both prices, along with
				// the shop ID and the customer ID.
				Project project = new Project();
				// 跳转条目详细页面（ProjectDetailsActivity）
				project.setId(beautifulProgram.getID());
				project.setCost_price(beautifulProgram.getCOST_PRICE());
				project.setCurrent_price(beautifulProgram.getCURRENT_PRICE());
				Intent intent = new Intent(getActivity(),ProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("project", project);
				bundle.putString("merchantID", AppContext.getInstance().user.getShopId());
				bundle.putString("customerId", customerId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	// 包含支持分页
	private void getBeautyRecordInfoByIdForApp() {
		// Fetches the page in pageIndex for this customer and scheme. The handler reads status,
		// totalPageNum, projectList and msg from the JSON reply.
		RequstClient.getBeautyRecordInfoByIdForAppPage(customerId,solveSchemeId,pageIndex+"",
				new CustomResponseHandler(getActivity(), true) {
			@Override
			public void onFinish() {
				super.onFinish();
			};
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// 返回状态
					String status = jsonObject.getString("status");
					// 获取返回结果并判断获取是否成功
					if(status.equals("100")){
						// 页数
						totalPageNum = jsonObject.getInt("totalPageNum");
						// 获取当前美妆方案列表数据
						ArrayList<BeautifulProgram> pagePrograms = new Gson().fromJson(jsonObject.getString("projectList"), 
								new TypeToken<List<BeautifulProgram>>(){}.getType());
						// 将当前页数据加入原数组
						if(pagePrograms != null && pagePrograms.size() > 0){
							// The adapter is created here if neither initData nor the sample data
							// has made one.
							if(adapter == null){
								adapter = new BeautifulProgramTwoAdapter(getActivity());
								xListView.setAdapter(adapter);
							}
							// 判断是否是第一页
							if(pageIndex == 1){
								// A first page replaces the rows, and the field is pointed at the
								// same new list.
								adapter.refresh(pagePrograms);
								beautifulPrograms = pagePrograms;
							}else{
								// 刷新数据
								adapter.add(pagePrograms);
								// The field may be null if no earlier data arrived, so a fresh
								// list is made before appending.
								if(beautifulPrograms == null){
									beautifulPrograms = new ArrayList<BeautifulProgram>();
								}
								beautifulPrograms.addAll(pagePrograms);
							}
							// 判断是否加上可上拉加载更多
							if(pageIndex >= totalPageNum){
								xListView.hideFooter();
							}else{
								xListView.showFooter();
							}
						}
						// 结束上拉刷新或下拉加载更多
						endUpData();
					}else{
						String msg = jsonObject.getString("msg");
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
						// A rejected later page steps pageIndex back so a retry asks for it again.
						// For example, a failed page 2 returns pageIndex to 1.
						if(pageIndex > 1){
							pageIndex--;
						}
						endUpData();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			};
		});
	}
	
	/**
	 * 结束上拉下拉
	 */
	private void endUpData() {
		// 结束加载更多，刷新
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}
	
	/**
	 * 下拉刷新（从第一页开始装载数据）
	 */
	@Override
	public void onRefresh() {
		// Going back to page 1 makes the response replace the list rather than append to it.
		pageIndex = 1;
		getBeautyRecordInfoByIdForApp();
	}

	/**
	 * 上拉加载（在原来基础上添加数据）
	 */
	@Override
	public void onLoadMore() {
		// pageIndex grows only while another page exists; otherwise the indicators are stopped.
		if(pageIndex < totalPageNum){
			// For example, pageIndex 2 of 3 becomes 3 and is fetched, while at 3 of 3 nothing is
			// requested.
			pageIndex++;
			getBeautyRecordInfoByIdForApp();
		}else{
			endUpData();
		}
	}
	
	/**
	 * 加载本地示例数据
	 */
	private void initLocalDatas() {
		// Replaces beautifulPrograms with one fixed sample entry. The pull gestures enabled in
		// initViews stay on.
		beautifulPrograms = new ArrayList<BeautifulProgram>(); 
		BeautifulProgram beautifulProgram = new BeautifulProgram();
		beautifulProgram.setNAME("钻石嫩肤仪器单项");
		beautifulProgram.setPRAISE("1567");
		beautifulProgram.setSALES_COUNT("307");
		beautifulProgram.setCOST_PRICE("583");
		beautifulProgram.setCURRENT_PRICE("496");
		beautifulProgram.setOPERA_DATE("120");
		beautifulProgram.setPICTURE_URL("assets://p1.jpg");
		beautifulPrograms.add(beautifulProgram);
		
		if(beautifulPrograms != null && beautifulPrograms.size() > 0){
			if(adapter == null){
				adapter = new BeautifulProgramTwoAdapter(getActivity());
				xListView.setAdapter(adapter);
			}
			adapter.refresh(beautifulPrograms);
			// 判断是否加上可上拉加载更多
			if(pageIndex >= totalPageNum){
				xListView.hideFooter();
			}else{
				xListView.showFooter();
			}
		}
	}

}
