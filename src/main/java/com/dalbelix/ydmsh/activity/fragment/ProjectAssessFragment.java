/*
 * Shows a project's rating summary and its comment list. initData takes the first page ready-made
 * from the static ProjectDetailsActivity.projectCommentList and fills the score text, six rating
 * bars and a new adapter. Each load-more then runs listProjectCommentByProjectIdForApp with the
 * shared pageIndex and the project from the host activity's intent. Its results go to the same
 * adapter.
 */
package com.dalbelix.ydmsh.activity.fragment;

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
import com.dalbelix.ydmsh.activity.ProjectDetailsActivity;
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

/**
 * 评价
 */
@SuppressLint("NewApi")
public class ProjectAssessFragment extends Fragment implements XListView.IXListViewListener {

	private View rootView;

	private XListView xListView;											// ListView

	/**
	 * Kept across view recreation, because initData overwrites it only when the static value is
	 * non-null.
	 */
	ProjectCommentList projectCommentList;									// 评分,人数,所有评价

	private ProjectAssessAdapter projectAssessAdapter;						// ListView适配器

	private TextView scoreNum, appraisal;									// 分数,评价人数

	private RatingBar ratingbar, ratingbar1, ratingbar2, ratingbar3, ratingbar4, ratingbar5;

	/**
	 * Starts at 1 because page 1 comes already loaded from
	 * ProjectDetailsActivity.projectCommentList in initData. The first load-more therefore asks
	 * for page 2.
	 */
	private int pageIndex = 1;												// 当前第几页

	private ScrollView scrollView;

	/**
	 * Holds the page parsed by the most recent successful response. It is replaced on each
	 * success.
	 */
	ArrayList<ProjectCommentList.ProjectComment> projectComments;

	/**
	 * The system recreates this fragment through the empty constructor; the ScrollView is only set
	 * when passed in here.
	 */
	public ProjectAssessFragment() {
	}

	/**
	 * The ScrollView is stored here and handed to the list at the end of initData.
	 */
	public ProjectAssessFragment(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_projectassess,
				null);
		// 初始化控件
		initViews();
		// 初始化数据
		initData();

		return rootView;
	}

	private void initViews() {
		xListView = (XListView) rootView.findViewById(R.id.xListView);
		// Both pull gestures start disabled here. This class is registered as the listener for
		// when loading fires.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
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

	private void listProjectCommentByProjectIdForApp() {
		// The project id is that of the project the host shows (its "project" extra).
		RequstClient.listProjectCommentByProjectIdForApp(((Project) getActivity().getIntent().getSerializableExtra("project")).getId(),
				pageIndex + "", new CustomResponseHandler(getActivity(), true) {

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
							// Status "100" means the data array is parsed. A TypeToken is needed
							// because a generic List type can't be given as a class literal.
							if (obj.getString("status").equals("100")) {

								projectComments = new Gson().fromJson(
										obj.getString("data"),
										new TypeToken<List<ProjectCommentList.ProjectComment>>(){}.getType());
								// An empty or null page adds nothing, but the load-more indicator
								// is still stopped below.
								if (projectComments != null
										&& projectComments.size() > 0) {
									// The adapter is still null when initData returned early with
									// no summary. In that case the first non-empty page creates it
									// and attaches it.
									if (projectAssessAdapter == null) {
										projectAssessAdapter = new ProjectAssessAdapter(
												getActivity());
										xListView.setAdapter(projectAssessAdapter);
									}
									// pageIndex is at least 2 here, so in practice every result is
									// appended.
									if (pageIndex == 1) {
										projectAssessAdapter
												.refresh(projectComments);
									} else {
										projectAssessAdapter
												.add(projectComments);
									}
								}
								// Reached only on status "100". The error branch shows a toast and
								// leaves the indicator as it is.
								xListView.stopLoadMore();
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(getActivity(), msg,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							// Any parse or request-body exception is swallowed, and the list stays
							// unchanged.
							e.getMessage();
						}
					}

				});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

		// If the shared static is null, projectCommentList keeps its previous value. On first
		// creation that value is null, and the tab then stays empty.
		if (ProjectDetailsActivity.projectCommentList!=null) {
			projectCommentList = ProjectDetailsActivity.projectCommentList;
		}
		if (projectCommentList == null) {
			return;
		}
		// The score and count are shown as the raw strings from the summary.
		scoreNum.setText(projectCommentList.getSCORE());
		appraisal.setText(projectCommentList.getPEOPLES() + "评价");

		// An empty score becomes "0.0" before parsing, e.g. "" gives 0.0 and "4.5" gives 4.5. A
		// non-numeric value throws and skips the remaining bars. If SUB_SCORE2 is unparsable,
		// ratingbar and ratingbar1 are set but ratingbar2 to ratingbar5 are not.
		try {
			ratingbar.setRating(Float.parseFloat(projectCommentList
					.getSCORE().equals("") ? "0.0" : projectCommentList
					.getSCORE()));
			ratingbar1.setRating(Float.parseFloat(projectCommentList
					.getSUB_SCORE1().equals("") ? "0.0" : projectCommentList
					.getSUB_SCORE1()));
			ratingbar2.setRating(Float.parseFloat(projectCommentList
					.getSUB_SCORE2().equals("") ? "0.0" : projectCommentList
					.getSUB_SCORE2()));
			ratingbar3.setRating(Float.parseFloat(projectCommentList
					.getSUB_SCORE3().equals("") ? "0.0" : projectCommentList
					.getSUB_SCORE3()));
			ratingbar4.setRating(Float.parseFloat(projectCommentList
					.getSUB_SCORE6().equals("") ? "0.0" : projectCommentList
					.getSUB_SCORE6()));
			ratingbar5.setRating(Float.parseFloat(projectCommentList
					.getSUB_SCORE5().equals("") ? "0.0" : projectCommentList
					.getSUB_SCORE5()));
		} catch (Exception e) {
		}

		// A new adapter is built on every initData, replacing any earlier one. It is filled with
		// the first page from the summary.
		projectAssessAdapter = new ProjectAssessAdapter(getActivity());
		projectAssessAdapter.refresh(projectCommentList.getProjectComment());
		xListView.setAdapter(projectAssessAdapter);
		// Gives the list the enclosing ScrollView passed to the constructor, if one was passed.
		if (scrollView != null) {
			xListView.setScrollView(scrollView);
		}
	}

	/**
	 * Refresh does nothing here.
	 */
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The counter is raised before the request is sent. The request and the append decision in
		// its callback therefore both see the new page.
		pageIndex++;
		listProjectCommentByProjectIdForApp();
	}
}
