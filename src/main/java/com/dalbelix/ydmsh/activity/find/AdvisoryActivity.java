/*
 * Shows a paged list of advisory messages in a pull-to-refresh XListView. pageIndex is the shared
 * state: onRefresh resets it to 1 and onLoadMore increments it, both before mobileNewsList sends
 * it. analyticalData then either replaces the adapter rows (page 1) or appends to them (later
 * pages), sets the footer, and stops both loading indicators. When loginUserType is not 0, a fixed
 * list of three entries is shown instead and both pull gestures are turned off.
 */
package com.dalbelix.ydmsh.activity.find;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.AdvisoryAdapter;
import com.dalbelix.ydmsh.bean.Advisory;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.dalbelix.ydmsh.wight.xlist.XListView.IXListViewListener;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导消息
 */
public class AdvisoryActivity extends BaseActivity implements IXListViewListener {
    private LinearLayout left_back;
    private TextView ab_title;
    private XListView xListView;
    private LinearLayout network_root;

    private AdvisoryAdapter advisoryAdapter;
    /**
     * A 1-based page number that is sent as a string. onLoadMore increments it before the request,
     * and it is not rolled back when the request fails or returns an empty page.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advisory);
        initViews();

        if (AppContext.getInstance().loginUserType == 0) {
            mobileNewsList();
        } else {
            initLocalDatas();
        }
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        left_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back(); // 返回
            }
        });

        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("引导美消息");

        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullLoadEnable(true);
        xListView.setPullRefreshEnable(true);
        xListView.setXListViewListener(this);
        xListView.setTheOnlyMark("AdvisoryActivity");
        network_root = (LinearLayout) findViewById(R.id.network_root);
    }

    private void mobileNewsList() {
        RequstClient.mobileNewsList(pageIndex + "", new CustomResponseHandler(AdvisoryActivity.this, true) {
            @Override
            public void onFailure(Throwable arg0, String arg1) {
                xListView.setVisibility(View.GONE);
                network_root.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                super.onSuccess(arg0, arg1, arg2);
                try {
                    JSONObject jsonJson = new JSONObject(arg2);
                    String status = jsonJson.getString("status");
                    // Only a status of "100" reaches analyticalData; any other status shows the
                    // server's msg in a toast, and a parse error lands in the catch without
                    // stopping the indicators.
                    if (status.equals("100")) {
                        analyticalData(arg2);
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

    private void analyticalData(String arg2) {
        try {
            ArrayList<Advisory> list = null;
            JSONObject json = new JSONObject(arg2);
            // In org.json, getJSONArray throws JSONException when "data" is missing instead of
            // returning null, so the null check below always passes when it is reached. A missing
            // key jumps to the catch and skips endUpData.
            JSONArray dataArray = json.getJSONArray("data");
            if (dataArray != null) {
                list = new ArrayList<Advisory>();
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject obj = dataArray.getJSONObject(i);
                    Advisory elem = new Advisory();
                    // Each getString throws when its key is absent, so one incomplete item drops
                    // the whole page.
                    elem.setId(obj.getString("ID"));
                    elem.setTitle(obj.getString("TITLE"));
                    elem.setStartTime(obj.getString("STARTTIME"));
                    elem.setEndtime(obj.getString("ENDTIME"));
                    elem.setContent(obj.getString("CONTENT"));
                    list.add(elem);
                }
            }
            // An empty page changes neither the adapter nor the footer, but it still falls through
            // to endUpData.
            if (list != null && list.size() > 0) {
                // The adapter is created lazily on the first non-empty page and then reused for
                // every later refresh and append.
                if (advisoryAdapter == null) {
                    advisoryAdapter = new AdvisoryAdapter(AdvisoryActivity.this);
                    xListView.setAdapter(advisoryAdapter);
                }
                if (pageIndex == 1) {
                    advisoryAdapter.refresh(list);
                } else {
                    advisoryAdapter.add(list);
                }
                // A page with fewer than 20 items is treated as the last one. For example, 20 rows
                // keep the footer so another page can load, while 7 rows hide it.
                if (list.size() < 20) {
                    xListView.hideFooter();
                } else {
                    xListView.showFooter();
                }

            }
            endUpData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void endUpData() {
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        mobileNewsList();
    }

    @Override
    public void onLoadMore() {
        pageIndex = pageIndex + 1;
        mobileNewsList();
    }

    /**
     * Builds three identical entries, replaces the adapter rows with them, and then turns off both
     * pull gestures, so onRefresh and onLoadMore are not used in this mode.
     */
    private void initLocalDatas() {
        ArrayList<Advisory> mAdvisorys = new ArrayList<Advisory>();
        for (int i = 0; i < 3; i++) {
            Advisory main = new Advisory();
            main.setId("1");
            main.setTitle("梦圆皇宫三八女人节");
            main.setStartTime("2015-04-23");
            main.setEndtime("2015-05-23");
            main.setContent("梦圆皇宫三八女人节");
            mAdvisorys.add(main);
        }

        if (advisoryAdapter == null) {
            advisoryAdapter = new AdvisoryAdapter(AdvisoryActivity.this);
            xListView.setAdapter(advisoryAdapter);
        }
        advisoryAdapter.refresh(mAdvisorys);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
    }
}
