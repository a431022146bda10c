/*
 * Shows a list of merchant complaints for one type, with pull-to-refresh and load-more, optionally
 * narrowed to a time range given through refresh. pageIndex is shared by refresh, onRefresh,
 * onLoadMore and the response handler, which replaces rows on page 1 and appends later pages. The
 * adapter is created only when the first usable result arrives.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ComplaintsAdapter;
import com.dalbelix.ydmsh.bean.Complaints;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ComplaintsFragment extends Fragment implements XListView.IXListViewListener{

	private View rootView;
	private XListView xListView;
	private ArrayList<Complaints> complaints;
	private ComplaintsAdapter complaintsAdapter;
	/**
	 * The page number counts from 1 and is sent as a string.
	 */
	private int pageIndex = 1;
	private String type;
	/**
	 * startTime and endTime stay null until refresh is called, and are then kept for every later
	 * request, including onRefresh and onLoadMore.
	 */
	private String startTime;
	private String endTime;
	
	/**
	 * The type is fixed for the life of this fragment and is sent with every request. It is kept in
	 * the arguments, so a fragment the system re-creates through the empty constructor has it too.
	 */
	public ComplaintsFragment(){
	}

	public ComplaintsFragment(String type){
		this.type = type;
		Bundle args = new Bundle();
		args.putString("type", type);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		type = getArguments().getString("type");
		rootView = View.inflate(getActivity(),R.layout.fragment_complaints,null);
		initViews();	
		mobileComplaintList();
		return rootView;
	}
	
	/**
	 * Stores the new time range and starts again from page 1.
	 */
	public void refresh(String startTime,String endTime){
		this.startTime = startTime;
		this.endTime = endTime;		
		pageIndex = 1;
		mobileComplaintList();
	}
	
	private void initViews() {
		xListView = (XListView)rootView.findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);//允许加载更多
		xListView.setPullRefreshEnable(true);//允许下拉刷新
		xListView.setXListViewListener(this);
	}
	
	/**
	 * 商户投诉List
	 */
	private void mobileComplaintList() {
		RequstClient.mobileComplaintList(type,startTime,endTime,pageIndex+"", new CustomResponseHandler(getActivity(), true) {			
			@Override
			public void onFinish() {			
				super.onFinish();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				try{
					JSONObject obj = new JSONObject(content);
					String status = obj.getString("status");
					if(status.equals("100")){
						Gson gson = new Gson();
						complaints = gson.fromJson(obj.getString("data"), new TypeToken<List<Complaints>>(){}.getType());
						// An empty page 1 clears rows already shown.
						if(complaints!=null && (complaints.size()>0 || complaintsAdapter!=null)){
							// The adapter is set only once there are rows to show, so an empty
							// first result leaves the list without an adapter.
							if(complaintsAdapter==null){
								complaintsAdapter = new ComplaintsAdapter(getActivity());
								xListView.setAdapter(complaintsAdapter);
							}
							if(pageIndex==1){
								complaintsAdapter.refresh(complaints);
							}else{
								complaintsAdapter.add(complaints);
							}
							// A page of fewer than 20 rows is taken as the last one. For example,
							// 20 rows keep the load-more footer and 7 rows hide it.
							if(complaints.size()<20){
								xListView.hideFooter();
							}else{
								xListView.showFooter();
							}
						}
						// Runs even when the result is empty, so the refresh and load-more
						// indicators always stop, as they do after a refused status.
						endUpData();
					}else{
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg,Toast.LENGTH_LONG).show();
						endUpData();
					}
				}catch(Exception e){
					e.getMessage();			
				}
			}
		});
	}
	/**
	 * Both indicators are stopped, because either a refresh or a load-more may have started this
	 * request.
	 */
	private void endUpData(){
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}
	@Override
	public void onRefresh() {
		pageIndex = 1;
		mobileComplaintList();
	}

	@Override
	public void onLoadMore() {
		// Advances the page before the request, keeping the same type and time range.
		pageIndex++;
		mobileComplaintList();
	}	
}
