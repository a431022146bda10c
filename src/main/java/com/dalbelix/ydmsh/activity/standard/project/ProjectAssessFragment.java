/*
 * Shows the paged comment list for the project passed to the hosting activity. Page 1 loads when
 * the view is created, and the next page loads each time the XListView asks for more. Replies with
 * status "100" are parsed with Gson into ProjectComment items; page 1 replaces the adapter
 * contents and later pages are appended. pageIndex is the only paging state and is shared by the
 * request method and onLoadMore, so it must be incremented before the request reads it.
 */
package com.dalbelix.ydmsh.activity.standard.project;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ProjectAssessAdapter;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ProjectCommentList;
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
public class ProjectAssessFragment extends Fragment implements XListView.IXListViewListener{
	private View rootView;
	private RatingBar ratingbar;
	private RatingBar ratingbar1;
	private RatingBar ratingbar2;
	private RatingBar ratingbar3;
	private RatingBar ratingbar4;
	private RatingBar ratingbar5;
	private TextView scoreNum;
	private TextView appraisal;
	private XListView xListView;
	/**
	 * Holds only the most recently parsed page, not the whole list; the adapter keeps the
	 * accumulated rows.
	 */
	ArrayList<ProjectCommentList.ProjectComment>  projectComments;
	private ProjectAssessAdapter projectAssessAdapter;
	/**
	 * Page numbers start at 1. The request sends this value as a string, and page 1 is the only
	 * page that resets the list.
	 */
	private int pageIndex = 1;
	private ScrollView scrollView;
	public ProjectAssessFragment() {
	}
	/**
	 * When a ScrollView is given, initData passes it to the XListView before the first request is
	 * made.
	 */
	public ProjectAssessFragment(ScrollView scrollView) {
		this.scrollView = scrollView;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_projectassess, null);
		initViews();
		initData();
		return rootView;
	}


	private void initViews(){
		// 1.首先应得找到上拉下拉控件
		xListView = (XListView) rootView.findViewById(R.id.xListView);
		// 开启上拉更多，同时将xlistview的回调也设置为这个fragment
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(false);// 下拉不提供
		xListView.setXListViewListener(this);
		xListView.setTheOnlyMark("ProjectAssessFragment");

		scoreNum = (TextView) rootView.findViewById(R.id.scoreNum);
		appraisal = (TextView) rootView.findViewById(R.id.appraisal);
		ratingbar = (RatingBar) rootView.findViewById(R.id.ratingbar);
		ratingbar1 = (RatingBar) rootView.findViewById(R.id.ratingbar1);
		ratingbar2 = (RatingBar) rootView.findViewById(R.id.ratingbar2);
		ratingbar3 = (RatingBar) rootView.findViewById(R.id.ratingbar3);
		ratingbar4 = (RatingBar) rootView.findViewById(R.id.ratingbar4);
		ratingbar5 = (RatingBar) rootView.findViewById(R.id.ratingbar5);

	}
  /***
   *  根据项目ID获取项目评论
   */
	private void listProjectCommentByProjectIdForApp(){
		// Precondition: the hosting activity's intent carries a serializable Project under the key
		// "project". The cast and getId() run again on every page request.
		RequstClient.listProjectCommentByProjectIdForApp(((Project) getActivity().getIntent().getSerializableExtra("project")).getId(),pageIndex+"", new CustomResponseHandler(getActivity(), true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						// The "data" field is parsed as a JSON array of comments.
						projectComments = new Gson().fromJson(obj.getString("data"), new TypeToken<List<ProjectCommentList.ProjectComment>>(){}.getType());
						if(projectComments != null && projectComments.size()>0){
							// The adapter is created and attached on the first non-empty page, so
							// an empty first page leaves the list without an adapter.
							if(projectAssessAdapter == null){
								projectAssessAdapter = new ProjectAssessAdapter(getActivity());
								xListView.setAdapter(projectAssessAdapter);
							}
							// For example, after two load-more calls pageIndex is 3, so those
							// results are appended after pages 1 and 2; only pageIndex 1 replaces
							// the rows.
							if(pageIndex==1){
								projectAssessAdapter.refresh(projectComments);
							}else{
								projectAssessAdapter.add(projectComments);
							}
						}
						// Ends the load-more indicator for any status-100 reply, even when the
						// page was empty.
						xListView.stopLoadMore();
					}
					else {
						// Other statuses show the server's msg text as a long toast.
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}



	private void initData(){
		if (scrollView != null) {
			xListView.setScrollView(scrollView);
		}
		listProjectCommentByProjectIdForApp();
	}
	@Override
	public void onRefresh() {
		// no op
	}
	@Override
	public void onLoadMore() {
		// Incremented before the request so that it fetches the following page, for example going
		// from 1 to 2 on the first pull-up.
		pageIndex++;
		listProjectCommentByProjectIdForApp();
	}
}
