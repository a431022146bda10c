/*
 * Shows the overall rating and the comment list for one merchant and project, whose ids arrive as
 * intent extras. onCreate binds the views, then initData reads the ids and sends a single query.
 * On success the response is parsed with Gson and its comments are appended to evaluationList. The
 * handler then switches the empty-state panels, fills the score text and the rating bars, and
 * attaches a new adapter. The pull-refresh and load-more callbacks only stop the list's
 * indicators, and they fetch nothing.
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.CustomerEvaluationAdapter;
import com.dalbelix.ydmsh.bean.CustomerEvaluationBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户评价界面（店家评分界面） => 查看店家|项目的 总的评论
 */
public class CustomerEvaluationActivity extends BaseActivity implements XListView.IXListViewListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById in initView looks up views
        // inside it.
        setContentView(R.layout.activity_customer_evaluation);
        // initView has to run before initData, since the response callback started by initData
        // writes to the views found in initView.
        initView();
        initData();
    }

    private LinearLayout left_back, right_home;
    private TextView ab_title, tv_score, tv_score_person;
    private RatingBar rb_score_bar, rb_shop, rb_service, rb_technician, rb_product, rb_project;
    private XListView lv_beatiful_evaluation;
    private LinearLayout ll_no_notice, ll_no_network;

    private void initView() {
        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("客户评价");
        right_home = (LinearLayout) findViewById(R.id.right_home);
        right_home.setVisibility(View.GONE);
        left_back = (LinearLayout) findViewById(R.id.left_back);
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_score_person = (TextView) findViewById(R.id.tv_score_person);

        rb_score_bar = (RatingBar) findViewById(R.id.rb_score_bar);
        rb_shop = (RatingBar) findViewById(R.id.rb_shop);
        rb_service = (RatingBar) findViewById(R.id.rb_service);
        rb_technician = (RatingBar) findViewById(R.id.rb_technician);
        rb_product = (RatingBar) findViewById(R.id.rb_product);
        rb_project = (RatingBar) findViewById(R.id.rb_project);

        lv_beatiful_evaluation = (XListView) findViewById(R.id.lv_beatiful_evaluation);
        lv_beatiful_evaluation.setPullLoadEnable(true); // 设置上拉加载
        lv_beatiful_evaluation.setPullRefreshEnable(true); // 设置下拉刷新
        // Passes the same mark string that CustomerMoreEvaluationActivity uses.
        lv_beatiful_evaluation.setTheOnlyMark("ProjectBeenEvaluatedActivity");
        lv_beatiful_evaluation.setXListViewListener(this);

        ll_no_notice = (LinearLayout) findViewById(R.id.ll_no_notice);
        ll_no_network = (LinearLayout) findViewById(R.id.ll_no_network);

    }

    private String merchantId;
    private String projectId;

    private void initData() {
        merchantId = getIntent().getStringExtra("merchantId");
        projectId = getIntent().getStringExtra("projectId");
        // The list exists before the request is sent so the success callback can append to it, and
        // the adapter later wraps this same list.
        evaluationList = new ArrayList<>();
        queryProjectComment();
    }

    private CustomerEvaluationAdapter evaluationAdapter;
    private CustomerEvaluationBean evaluationBean;
    private List<CustomerEvaluationBean.CustomerEvaluation> evaluationList;

    private void queryProjectComment() {
        RequstClient.queryProjectComment(merchantId, projectId, new CustomResponseHandler(this, true) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    // Parsing here throws JSONException on a body that is not JSON, so that case
                    // goes to the catch before Gson runs and leaves every view untouched.
                    JSONObject obj = new JSONObject(content);
                    // 解析
                    evaluationBean = new Gson().fromJson(content, CustomerEvaluationBean.class);
                    // addAll appends rather than replaces, so another successful query would add
                    // the same comments a second time.
                    evaluationList.addAll(evaluationBean.getProjectCommentList());

                    // The no-network panel is hidden in both branches, and only an empty result
                    // shows the no-notice panel.
                    if (evaluationList.size() == 0) {
                        ll_no_network.setVisibility(View.GONE);
                        ll_no_notice.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_network.setVisibility(View.GONE);
                        ll_no_notice.setVisibility(View.GONE);
                    }

                    // 设置评分
                    tv_score.setText(evaluationBean.getSCORE());
                    // 设置评分人数
                    tv_score_person.setText(evaluationBean.getPEOPLES() + "人评价");

                    // 设置评分条
                    rb_score_bar.setRating(Float.valueOf(evaluationBean.getSCORE()));

                    // The sub-scores map to bars as follows: 1 to shop, 2 to service and 3 to
                    // technician, then 6 to product and 5 to project.
                    rb_shop.setRating(Float.valueOf(evaluationBean.getSUB_SCORE1()));
                    rb_service.setRating(Float.valueOf(evaluationBean.getSUB_SCORE2()));
                    rb_technician.setRating(Float.valueOf(evaluationBean.getSUB_SCORE3()));
                    rb_product.setRating(Float.valueOf(evaluationBean.getSUB_SCORE6()));
                    rb_project.setRating(Float.valueOf(evaluationBean.getSUB_SCORE5()));

                    // 设置适配器
                    evaluationAdapter = new CustomerEvaluationAdapter(CustomerEvaluationActivity.this, evaluationList);
                    // A new adapter is built over the shared list on every successful response.
                    lv_beatiful_evaluation.setAdapter(evaluationAdapter);

                    // The footer is hidden because the whole list comes from this one request and
                    // no further page is requested.
                    lv_beatiful_evaluation.hideFooter();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private int pIndex = 1;
    private int totalCount = 1;

    @Override
    public void onRefresh() {
        // A pull-to-refresh sends no request, so the list keeps its current rows and only the
        // spinner stops.
        lv_beatiful_evaluation.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // pIndex goes up, but no query runs, so the only visible effect is the load-more indicator
        // stopping.
        pIndex++;
        lv_beatiful_evaluation.stopLoadMore();
    }
}
