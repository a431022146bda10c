/*
 * Shows a customer's paged list of BeautifulProgram entries in an XListView and opens
 * ProjectDetailsActivity for a tapped entry. Data arrives in one of two ways. Hosting code can
 * pass it in through initData. Otherwise getBeautyRecordInfoByIdForApp fetches it on
 * pull-to-refresh or pull-up, using the current pageIndex. Page 1 replaces the list and later
 * pages are appended. pageIndex and totalPageNum together decide whether the load-more footer
 * shows, and beautifulPrograms must mirror the adapter rows because clicks index into it. When
 * loginUserType is not 0, one built-in sample entry is shown and pulling is turned off.
 */
package com.dalbelix.ydmsh.activity.fragment;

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
import com.dalbelix.ydmsh.activity.adapter.BeautifulProgramAdapter;
import com.dalbelix.ydmsh.bean.BeautifulProgram;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class BeautifulProgramFragment extends Fragment implements XListView.IXListViewListener
{
	private XListView xListView;
	private String customerId;	// 顾客的ID
	private String solveSchemeId;	// 解决方案的ID
	private View rootView;
	/**
	 * Page count reported by the server. Until initData or a successful response sets it, the
	 * value 0 keeps the footer hidden, because pageIndex 1 is already >= 0.
	 */
	private int totalPageNum = 0;
	/**
	 * 1-based page that the next request asks for. onLoadMore raises it before the request, and a
	 * rejected later page moves it back.
	 */
	private int pageIndex = 1;
	/**
	 * Kept in the same order as the adapter rows, because item clicks read the tapped entry from
	 * this list.
	 */
	private ArrayList<BeautifulProgram> beautifulPrograms;
	private ArrayList<Project> projects;
	/**
	 * Passed to the adapter only when the adapter is first built, so it must be set before then to
	 * reach the list rows.
	 */
	private OnBackProjectItem backProjectItem;	// 接口对象
	private BeautifulProgramAdapter adapter;
	private ScrollView scrollView;
	
	public BeautifulProgramFragment(){
	}
	
	/**
	 * The ScrollView, when given, is handed to the XListView in initViews.
	 */
	public BeautifulProgramFragment(ScrollView scrollView){
		this.scrollView = scrollView;
	}
	
	/**
	 * 初始化顾客、解决方案、项目数据
	 * @param beautifulPrograms 美丽方案数据
	 * @param customerId	顾客ID
	 * @param solveSchemeId	方案ID
	 */
	public void initData(ArrayList<BeautifulProgram> beautifulPrograms,String customerId,String solveSchemeId,int pageIndex,
			int totalPageNum,ArrayList<Project> projects){
		// Must run after onCreateView, because it uses xListView, which initViews assigns.
		this.customerId = customerId;
		this.solveSchemeId = solveSchemeId;
		this.totalPageNum = totalPageNum;
		this.pageIndex = pageIndex;
		this.beautifulPrograms = beautifulPrograms;
		this.projects = projects;
		// 给xList添加适配器，保证不空
		if(adapter == null){
			adapter = new BeautifulProgramAdapter(getActivity(), backProjectItem);
			xListView.setAdapter(adapter);
		}
		adapter.refresh(beautifulPrograms,projects);
		// 判断是否加上可上拉加载更多
		if(pageIndex >= totalPageNum){
			xListView.hideFooter();
		}else{
			xListView.showFooter();
		}
		// 结束上拉加载更多
		endUpData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		rootView = View.inflate(getActivity(), R.layout.fragment_beautifulprogramtwo, null);
		
		// 初始化视图
		initViews();
		// 初始化数据
		if(AppContext.getInstance().loginUserType != 0){
			// Sample data is used for any non-zero user type. It relies on xListView having been
			// set by initViews just above.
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
		if(scrollView != null)
			xListView.setScrollView(scrollView);
		xListView.setTheOnlyMark("BeautifulProgramFragment");
		
		// 点击项目条目
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 获取项目对应的美妆方案（BeautifulProgram）
				BeautifulProgram beautifulProgram = beautifulPrograms.get(position-1);
				// Only the ID and the two prices are copied into the Project sent to the detail
				// screen. The shop ID comes from the logged-in user.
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
		// Requests the page held in pageIndex for this customer and solution scheme, sending the
		// page number as text.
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
					// A status of "100" marks success. The reply then carries totalPageNum and a
					// projectList array, which Gson turns into BeautifulProgram objects.
					JSONObject jsonObject = new JSONObject(content);
					// 返回状态
					String status = jsonObject.getString("status");
					// 获取返回结果并判断获取是否成功
					if(status.equals("100")){
						// 页数
						totalPageNum = jsonObject.getInt("totalPageNum");
						// 获取当前美妆方案列表数据
						ArrayList<BeautifulProgram> beautifulPrograms = new Gson().fromJson(jsonObject.getString("projectList"), 
								new TypeToken<List<BeautifulProgram>>(){}.getType());
						// 将当前页数据加入原数组
						if(beautifulPrograms != null && beautifulPrograms.size() > 0){
							// An empty or missing page leaves the list and footer as they were,
							// but endUpData below still stops the indicators.
							if(adapter == null){
								adapter = new BeautifulProgramAdapter(getActivity(), backProjectItem);
								xListView.setAdapter(adapter);
							}
							// 判断是否是第一页
							if(pageIndex == 1){
								// Page 1 replaces both the rows and the list. The local list
								// shadows the field, which is why the field is reached through the
								// qualified name.
								adapter.refresh(beautifulPrograms,projects);
								BeautifulProgramFragment.this.beautifulPrograms = beautifulPrograms;
							}else{
								// 刷新数据
								adapter.add(beautifulPrograms,projects);
								// Later pages are appended to both the adapter and the field, so
								// click indexes keep matching rows.
								if(BeautifulProgramFragment.this.beautifulPrograms == null){
									BeautifulProgramFragment.this.beautifulPrograms = new ArrayList<BeautifulProgram>();
								}
								BeautifulProgramFragment.this.beautifulPrograms.addAll(beautifulPrograms);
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
						// On a non-success status, a page above 1 is stepped back so the next
						// pull-up asks for it again. For example, a failed page 3 returns
						// pageIndex to 2, while page 1 stays 1.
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
		// Restarting at page 1 makes the response replace the list instead of appending to it.
		pageIndex = 1;
		getBeautyRecordInfoByIdForApp();
	}

	/**
	 * 上拉加载（在原来基础上添加数据）
	 */
	@Override
	public void onLoadMore() {
		// The next page is fetched only while it is within totalPageNum. For example, after page 3
		// of 3, pageIndex becomes 4 and no request is sent.
		pageIndex++;
		if(pageIndex <= totalPageNum){
			getBeautyRecordInfoByIdForApp();
		}
	}
	
	/**
	 * 设置购买实例
	 * @param backProjectItem 传递对象
	 */
	public void setOnBackProjectItem(OnBackProjectItem backProjectItem){
		this.backProjectItem = backProjectItem;
	}
	
	/**
	 * 加载本地示例数据
	 */
	private void initLocalDatas() {
		// Fills the list with one fixed sample entry and turns off both pull gestures, so the list
		// itself starts no server request.
		beautifulPrograms = new ArrayList<BeautifulProgram>(); 
		BeautifulProgram beautifulProgram = new BeautifulProgram();
		beautifulProgram.setNAME("钻石嫩肤仪器单项");
		beautifulProgram.setPRAISE("1567");
		beautifulProgram.setSALES_COUNT("307");
		beautifulProgram.setCOST_PRICE("583");
		beautifulProgram.setCURRENT_PRICE("496");
		beautifulProgram.setOPERA_DATE("120");
		beautifulProgram.setPICTURE_URL("assets://p1.jpg");
		beautifulProgram.setID("44");
		beautifulPrograms.add(beautifulProgram);
		// 关闭上拉加载和下拉刷新
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		// The adapter receives an empty project list alongside the sample.
		projects = new ArrayList<Project>();
		
		if(beautifulPrograms != null && beautifulPrograms.size() > 0){
			if(adapter == null){
				adapter = new BeautifulProgramAdapter(getActivity(), backProjectItem);
				xListView.setAdapter(adapter);
			}
			adapter.refresh(beautifulPrograms,projects);
			// 判断是否加上可上拉加载更多
			if(pageIndex >= totalPageNum){
				xListView.hideFooter();
			}else{
				xListView.showFooter();
			}
		}
	}

}
