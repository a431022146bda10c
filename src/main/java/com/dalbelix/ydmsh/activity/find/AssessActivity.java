/*
 * Shows a paged list that merchantHomeComponentForB returns, parsed with Gson into
 * RecommendStoreBean, in a pull-to-refresh XListView; the title bar's search button is hidden.
 * pageIndex and pageNum are shared state: each response sets pageNum from totalPageNum, and
 * onLoadMore sends a request only while pageIndex stays within it. Page 1 replaces the adapter
 * rows, later pages append to them, and the footer is hidden once pageIndex equals pageNum.
 */
package com.dalbelix.ydmsh.activity.find;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.AssessAdapter;
import com.dalbelix.ydmsh.activity.ne.RecommendStoreBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.dalbelix.ydmsh.wight.xlist.XListView.IXListViewListener;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 评价首页
 */
public class AssessActivity extends BaseActivity implements IXListViewListener {
    private LinearLayout left_back;
    private LinearLayout right_search;
    private TextView ab_title;
    private XListView xListView;

    private int pageIndex = 1;
    /**
     * Total page count. It starts at 1 until the first response with status "100" sets it from
     * totalPageNum.
     */
    private int pageNum = 1;
    private RecommendStoreBean mRecommendStoreBean;
    private AssessAdapter mAssessAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess);

        initUI();
        merchantHomeComponentForB();
    }

    private void initUI() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        right_search = (LinearLayout) findViewById(R.id.right_search);
        right_search.setVisibility(View.GONE);

        left_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                back(); // 返回
            }
        });

        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("评价");
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setTheOnlyMark("AssessActivity");
    }

    private void merchantHomeComponentForB() {
        RequstClient.merchantHomeComponentForB(pageIndex + "", new CustomResponseHandler(AssessActivity.this, true) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                super.onSuccess(arg0, arg1, arg2);
                try {
                    JSONObject jsonJson = new JSONObject(arg2);
                    String status = jsonJson.getString("status");
                    if (status.equals("100")) {
                        // getInt throws when totalPageNum is missing, which skips the whole
                        // update, including endUpData.
                        pageNum = jsonJson.getInt("totalPageNum");
                        Gson gson = new Gson();
                        mRecommendStoreBean = gson.fromJson(arg2, RecommendStoreBean.class);
                        if (mRecommendStoreBean.getData() != null && mRecommendStoreBean.getData().size() > 0) {
                            // The first non-empty page builds the adapter with its rows directly.
                            // refresh and add therefore apply only from the second non-empty
                            // response onward.
                            if (mAssessAdapter == null) {
                                mAssessAdapter = new AssessAdapter(AssessActivity.this, mRecommendStoreBean.getData());
                                xListView.setAdapter(mAssessAdapter);
                            } else {
                                if (pageIndex == 1) {
                                    mAssessAdapter.refresh(mRecommendStoreBean.getData());
                                } else {
                                    mAssessAdapter.add(mRecommendStoreBean.getData());
                                }
                            }
                            // The footer is hidden only when pageIndex exactly equals pageNum. For
                            // example, with totalPageNum 3, pages 1 and 2 show the footer and page
                            // 3 hides it.
                            if (pageIndex == pageNum) {
                                xListView.hideFooter();
                            } else {
                                xListView.showFooter();
                            }
                        }
                        // Runs for any "100" response, even one with empty data. Other statuses
                        // and parse errors do not stop the indicators here.
                        endUpData();
                    } else {
                        String msg = jsonJson.getString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    String errorMsg = e.getMessage();
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        merchantHomeComponentForB();
    }

    @Override
    public void onLoadMore() {
        // pageIndex is incremented even past pageNum. With pageNum 3, a fourth pull makes it 4 and
        // sends nothing, and a later onRefresh resets it to 1.
        pageIndex += 1;
        if (pageIndex <= pageNum) {
            merchantHomeComponentForB();
        }
    }

    private void endUpData() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }
}
