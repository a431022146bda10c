/*
 * Lists the evaluation entries of one customer order, whose id arrives as the "customerOrderId"
 * extra. It reuses the layout of CustomerEvaluationActivity with the rating summary hidden. The
 * query handler accepts a body only when its status is "100", then appends the entries and sets an
 * adapter; any other status shows the server's msg. Tapping a row opens CustomerEvaluationActivity
 * for that row's merchant and project when its comment status is "1", and otherwise shows a toast.
 * The refresh and load-more callbacks only stop the list's indicators.
 */
package com.dalbelix.ydmsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.CustomerMoreEvaluationAdapter;
import com.dalbelix.ydmsh.bean.CustomerMoreEvaluationBean;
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
 * 客户列表评价界面
 */
public class CustomerMoreEvaluationActivity extends BaseActivity implements XListView.IXListViewListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as CustomerEvaluationActivity; its score block is hidden in initView.
        setContentView(R.layout.activity_customer_evaluation);
        initView();
        initData();
    }

    private LinearLayout left_back, right_home;
    private TextView ab_title;
    private LinearLayout ll_evaluation;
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
        lv_beatiful_evaluation = (XListView) findViewById(R.id.lv_beatiful_evaluation);
        lv_beatiful_evaluation.setPullLoadEnable(true); // 设置上拉加载
        lv_beatiful_evaluation.setPullRefreshEnable(true); // 设置下拉刷新
        lv_beatiful_evaluation.setTheOnlyMark("ProjectBeenEvaluatedActivity");
        lv_beatiful_evaluation.setXListViewListener(this);
        ll_evaluation = (LinearLayout) findViewById(R.id.ll_evaluation);
        // Hides the overall-score and rating-bar block, which this screen never fills.
        ll_evaluation.setVisibility(View.GONE);

        ll_no_notice = (LinearLayout) findViewById(R.id.ll_no_notice);
        ll_no_network = (LinearLayout) findViewById(R.id.ll_no_network);
    }

    private String customerOrderId;

    private void initData(){
        customerOrderId = getIntent().getStringExtra("customerOrderId");

        // The listener is registered before evaluationList is created, but it runs only on a tap,
        // and by then initData has finished.
        lv_beatiful_evaluation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is one ahead of the data index, so position 1 reads element
                // 0. The null check comes first so that equals is never called on a missing
                // status.
                if (evaluationList.get(position - 1).getCOMMENT_STATUS() != null
                        && evaluationList.get(position - 1).getCOMMENT_STATUS().equals("1")) {
                    Intent lookIntent = new Intent(CustomerMoreEvaluationActivity.this, CustomerEvaluationActivity.class);
                    // These extra keys match the ones CustomerEvaluationActivity.initData reads.
                    lookIntent.putExtra("merchantId", evaluationList.get(position - 1).getMERCHANTID());
                    lookIntent.putExtra("projectId", evaluationList.get(position - 1).getPROJECTID());
                    startActivity(lookIntent);
                } else {
                    // Any status other than "1", including null, only shows this toast.
                    Toast.makeText(CustomerMoreEvaluationActivity.this, "暂时没有评价", Toast.LENGTH_LONG).show();
                }
            }
        });

        evaluationList = new ArrayList<>();
        queryProjectComment();
    }

    private CustomerMoreEvaluationAdapter evaluationAdapter;
    private CustomerMoreEvaluationBean evaluationBean;
    private List<CustomerMoreEvaluationBean.CustomerMoreEvaluation> evaluationList;

    private void queryProjectComment(){
        RequstClient.getCustomerOrderList(customerOrderId, new CustomResponseHandler(this, true) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    // getString throws JSONException when "status" is absent, and the catch below
                    // handles that.
                    if (obj.getString("status").equals("100")) {
                        // 解析
                        evaluationBean = new Gson().fromJson(content, CustomerMoreEvaluationBean.class);
                        evaluationList.addAll(evaluationBean.getData());

                        // An empty data list shows the no-notice panel, and the no-network panel
                        // is hidden either way.
                        if (evaluationList.size() == 0) {
                            ll_no_network.setVisibility(View.GONE);
                            ll_no_notice.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_network.setVisibility(View.GONE);
                            ll_no_notice.setVisibility(View.GONE);
                        }

                        // 设置适配器
                        evaluationAdapter = new CustomerMoreEvaluationAdapter(CustomerMoreEvaluationActivity.this, evaluationList);
                        lv_beatiful_evaluation.setAdapter(evaluationAdapter);

                        lv_beatiful_evaluation.hideFooter();
                    } else {
                        // On a non-"100" status, the server's msg text is shown as a toast and the
                        // list is left unchanged.
                        String msg = obj.getString("msg");
                        Toast.makeText(CustomerMoreEvaluationActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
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
        // Only stops the refresh spinner and does not re-query.
        lv_beatiful_evaluation.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Only advances pIndex and stops the footer indicator.
        pIndex++;
        lv_beatiful_evaluation.stopLoadMore();
    }
}
