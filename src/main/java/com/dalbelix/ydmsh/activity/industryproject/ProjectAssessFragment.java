/*
 * Shows a project's rating summary and its paged list of comments inside a tab. When the view is
 * built, initData copies the summary and first comment page from the static field of
 * IndustryProjectDetailsActivity, fills the overall and sub-score rating bars, and installs an
 * adapter with those comments. Later pages arrive only when the user pulls up the list: onLoadMore
 * raises pageIndex, and listProjectCommentByProjectIdForApp appends the server's comments to the
 * same adapter. Pull-down refresh is turned off, so pageIndex only grows while the fragment lives.
 */
package com.dalbelix.ydmsh.activity.industryproject;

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

/**
 * 评价
 *
 */
@SuppressLint("NewApi") public class ProjectAssessFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * Set once in onCreateView; initViews and initData find their widgets in it, so they can only
     * run after inflation.
     */
    private View rootView;
    /**
     * 评价数据
     */
    ProjectCommentList projectCommentList;
    /**
     * 评价列表集合
     */
    ArrayList<ProjectCommentList.ProjectComment> projectComments;
    /**
     * 总分
     */
    private TextView scoreNum;
    /**
     * 评价人数，条数
     */
    private TextView appraisal;
    /**
     * 平均，总体评分
     */
    private RatingBar ratingbar;
    /**
     * 各分项评分
     */
    private RatingBar ratingbar1, ratingbar2, ratingbar3, ratingbar4, ratingbar5;
    /**
     * 评价页数
     */
    private int pageIndex = 1;
    private XListView xListView;
    /**
     * 评价列表适配器
     */
    private ProjectAssessAdapter projectAssessAdapter;
    /**
     * Keeps the ScrollView for initData to hand to the list. Android recreates fragments through
     * the no-argument constructor, which leaves scrollView null.
     */
    public ProjectAssessFragment(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public ProjectAssessFragment() {
    }

    private ScrollView scrollView;
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initViews must come before initData, because initData writes into the widgets that
        // initViews looks up.
        rootView = View.inflate(getActivity(), R.layout.fragment_projectassess, null);
        // 初始化控件
        initViews();
        // 初始化初始数据
        initData();
        return rootView;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        xListView = (XListView) rootView.findViewById(R.id.xListView);
        // Pull-up loading is on so that onLoadMore fires. Pull-down refresh is off, which is why
        // onRefresh does nothing.
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(false);
        /**添加监听事件*/
        xListView.setXListViewListener(this);
        /**设置唯一性标志*/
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
        // The project id is that of the project the host shows (its "project" extra), and the
        // page number is sent as text, so pageIndex 2 is sent as "2".
        RequstClient.listProjectCommentByProjectIdForApp(((Project) getActivity().getIntent().getSerializableExtra("project")).getId(), pageIndex + "", new CustomResponseHandler(getActivity(), true) {

            @Override public void onFinish() {
                super.onFinish();
            }

            @Override public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    // A status of "100" means success. Any other status shows the server's msg
                    // text and leaves the list as it is.
                    if (obj.getString("status").equals("100")) {
                        String data = obj.getString("data");

                        // Each response replaces projectComments, so the field holds only the
                        // latest page and not the whole list.
                        projectComments = new Gson().fromJson(data, new TypeToken<List<ProjectCommentList.ProjectComment>>() {
                        }.getType());
                        if (projectComments != null && projectComments.size() > 0) {
                            /**设置适配器*/
                            if (projectAssessAdapter == null) {
                                projectAssessAdapter = new ProjectAssessAdapter(getActivity());
                                xListView.setAdapter(projectAssessAdapter);
                            }
                            // When this is reached through onLoadMore, pageIndex is at least 2, so
                            // the page is appended. The refresh branch only covers page 1.
                            if (pageIndex == 1) {
                                projectAssessAdapter.refresh(projectComments);
                            } else {
                                projectAssessAdapter.add(projectComments);
                            }
                        }
                        // The loading footer is stopped even when the page comes back empty. A
                        // non-success status skips this and only shows the toast.
                        xListView.stopLoadMore();

                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }

        });
    }

    /**
     * 初始化数据信息
     */
    private void initData() {
        // The summary and first comment page come from the static field on
        // IndustryProjectDetailsActivity. If that field is null when the view is built,
        // projectCommentList is never set, and the tab stays empty.
        if (IndustryProjectDetailsActivity.projectCommentList != null) {
            projectCommentList = IndustryProjectDetailsActivity.projectCommentList;
        }
        if (projectCommentList == null) {
            return;
        }
        /**
         * 总分
         */
        scoreNum.setText(projectCommentList.getSCORE());
        /**
         * 评价人数
         */
        appraisal.setText(projectCommentList.getPEOPLES() + "评价");
        // An empty score string becomes "0.0" so that parseFloat gets a number. For example, ""
        // gives 0 stars and "4.5" gives 4.5 stars.
        ratingbar.setRating(Float.parseFloat(projectCommentList.getSCORE().equals("") ? "0.0" : projectCommentList.getSCORE()));
        ratingbar1.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE1().equals("") ? "0.0" : projectCommentList.getSUB_SCORE1()));
        ratingbar2.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE2().equals("") ? "0.0" : projectCommentList.getSUB_SCORE2()));
        ratingbar3.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE3().equals("") ? "0.0" : projectCommentList.getSUB_SCORE3()));
        // The fourth bar shows SUB_SCORE6 and the fifth shows SUB_SCORE5.
        ratingbar4.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE6().equals("") ? "0.0" : projectCommentList.getSUB_SCORE6()));
        ratingbar5.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE5().equals("") ? "0.0" : projectCommentList.getSUB_SCORE5()));
        /**设置适配器*/
        projectAssessAdapter = new ProjectAssessAdapter(getActivity());
        // The first page comes from the summary and pageIndex stays 1, so the first pull-up asks
        // the server for page 2.
        projectAssessAdapter.refresh(projectCommentList.getProjectComment());
        xListView.setAdapter(projectAssessAdapter);
        // The outer ScrollView is handed to the list so that the list can coordinate its scrolling
        // with the page that holds it. A fragment recreated through the empty constructor has none.
        if (scrollView != null) {
            xListView.setScrollView(scrollView);
        }
    }
    /*###############################################下拉刷新与加载#############################################################*/
    @Override public void onRefresh() {

    }

    @Override public void onLoadMore() {
        // The counter is raised before the request, so successive pulls ask for pages 2, 3 and so
        // on. No page limit is checked here.
        pageIndex++;
        listProjectCommentByProjectIdForApp();

    }
}
