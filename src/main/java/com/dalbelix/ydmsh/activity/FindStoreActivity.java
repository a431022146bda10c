/*
 * Fetches a paged list of recommended stores and shows it in a pull-to-refresh list. onCreate
 * binds the views, then requests page pageIndex. A response with status "100" is parsed into
 * StoreList items, and totalPageNum is stored. Page 1 replaces the adapter's contents and later
 * pages append to them, and the footer shows only while pages remain. Pull-refresh resets to page
 * 1, while load-more moves on one page and requests it only within totalPageNum.
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.FindStoreAdapter;
import com.dalbelix.ydmsh.bean.StoreList;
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
 * 发现店铺
 */
public class FindStoreActivity extends BaseActivity implements XListView.IXListViewListener {
    //自定义标题
    private LinearLayout left_back;
    private TextView ab_title;

    private XListView xListView;

    private ArrayList<StoreList> storeLists;
    private FindStoreAdapter findStoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findstore);
        initViews();
        queryAppDiscover();
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("推荐");

        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullLoadEnable(true); //设置上啦加载
        xListView.setPullRefreshEnable(true); //设置下拉刷新
        xListView.setTheOnlyMark("FindStoreActivity");
        xListView.setXListViewListener(this);
    }

    /*发现商户列表*/
    private void queryAppDiscover() {
        // The page number goes out as a string, so page 2 is sent as "2".
        RequstClient.queryAppDiscover(pageIndex + "", new CustomResponseHandler(this, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    if (obj.getString("status").equals("100")) {
                        // The TypeToken keeps the element type List<StoreList> at runtime so that
                        // Gson builds StoreList objects instead of maps.
                        storeLists = new Gson().fromJson(obj.getString("list"), new TypeToken<List<StoreList>>() {
                        }.getType());
                        // totalPageNum is stored here and later bounds onLoadMore and the footer
                        // check below.
                        totalPageNum = obj.getInt("totalPageNum");

                        // A null or empty page changes neither the adapter nor the footer, but
                        // endUpData still stops the indicators.
                        if (null != storeLists && storeLists.size() > 0) {
                            // The adapter is created and attached once, on the first non-empty
                            // page, and later pages reuse it.
                            if (findStoreAdapter == null) {
                                findStoreAdapter = new FindStoreAdapter(mContext);
                                xListView.setAdapter(findStoreAdapter);
                            }
                            // Page 1 replaces everything, which is how a pull-refresh clears old
                            // rows. Later pages append.
                            if (pageIndex == 1) {
                                findStoreAdapter.refresh(storeLists);
                            } else {
                                findStoreAdapter.add(storeLists);
                            }

                            // On the last page the footer is hidden; for example, pageIndex 3 with
                            // totalPageNum 3 hides it, while 2 of 3 shows it.
                            if (pageIndex >= totalPageNum) {
                                xListView.hideFooter();
                            } else {
                                xListView.showFooter();
                            }
                        }
                        endUpData();
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    private void endUpData() {
        // Both indicators are stopped because the same response may end either a refresh or a
        // load-more.
        xListView.stopLoadMore();
        xListView.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response take the replace branch.
        pageIndex = 1;
        queryAppDiscover();
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        // Pages past the total are not requested; with totalPageNum 3, a fourth pull increments
        // pageIndex to 4 and sends nothing.
        if (pageIndex <= totalPageNum) {
            queryAppDiscover();
        }
    }
}
