/*
 * Lists one card type from a customer's beauty calendar across dates, loading pages from the
 * server into an XListView. The card type and customer ID come from the launching intent; they set
 * the title and are passed to the adapter. Each response carries its page number and the total
 * page count: page 1 replaces the list, later pages are appended, and load-more is enabled only
 * while pages remain. A RESULT_OK return under request code JUMP reloads from page 1.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.adapter.BeautifulCalendarListAdapter;
import com.dalbelix.ydmsh.bean.BeautifulCalendarList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 美丽日历列表
 */
public class BeautifulCalendarListActivity extends BaseActivity {
    public static final int JUMP = 0;
    private LinearLayout left_back;
    private TextView ab_title;
    private ImageView iv_top_home;
    public String customerID;
    private XListView xListView;
    private BeautifulCalendarListAdapter adapter;
    private String cardType;// 类型 1疗程计划 2跟进计划 3需求与反馈 4已做项目
    /**
     * 1-based page to request; each successful response overwrites it with the page number the
     * server reports.
     */
    private int pageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_list);
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        ab_title = (TextView) findViewById(R.id.ab_title);
        iv_top_home = (ImageView) findViewById(R.id.iv_top_home);
        xListView = (XListView) findViewById(R.id.xListView);
        // Both pull gestures start disabled; getList turns load-more on once a response shows more
        // pages, and refresh is never enabled here.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        adapter = new BeautifulCalendarListAdapter(mContext);
        xListView.setAdapter(adapter);

    }

    private void initData() {
        cardType = getIntent().getStringExtra("cardType");
        // The cardType extra is required, since equals on a missing (null) extra throws. Values
        // outside 1 to 4 keep the layout's default title but are still sent to the server and the
        // adapter.
        if (cardType.equals("1")) {
            ab_title.setText("疗程计划");
        } else if (cardType.equals("2")) {
            ab_title.setText("跟进计划");
        } else if (cardType.equals("3")) {
            ab_title.setText("需求与反馈");
        } else if (cardType.equals("4")) {
            ab_title.setText("已做项目");
        }
        adapter.setCardindex(cardType);
        customerID = getIntent().getStringExtra("customerID");
        adapter.setCustomerID(customerID);
        pageNum = 1;
        getList();
    }

    private void initListener() {
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        iv_top_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BeautifulCalendarListActivity.this, MainActivity.class));
                finish();
            }
        });
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; the response then replaces it with the server's
                // page number.
                pageNum = pageNum + 1;
                getList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == JUMP) {
            pageNum = 1;
            getList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getList() {
        RequstClient.queryOneCardList(customerID, cardType, pageNum + "", new CustomResponseHandler(this, true) {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                String msg;
                JSONObject dataObject;
                try {
                    dataObject = new JSONObject(content);
                    String status = dataObject.getString("status");
                    if (status.equals("100")) {
                        int totalPageNum = dataObject.getInt("totalPageNum");
                        pageNum = dataObject.getInt("pageNum");
                        // Example: totalPageNum 3 and pageNum 2 keep load-more on; the next pull
                        // asks for page 3, and a reply with pageNum 3 turns it off. A reply with
                        // totalPageNum 0 and pageNum 1 also turns it off.
                        if (pageNum >= totalPageNum) {
                            xListView.setPullLoadEnable(false);
                        } else {
                            xListView.setPullLoadEnable(true);
                        }
                        Gson gson = new Gson();
                        BeautifulCalendarList data = gson.fromJson(content, BeautifulCalendarList.class);
                        ArrayList<BeautifulCalendarList.CalendarList> calendarList = data.list;
                        // Page 1, as on first load or after a returning screen, replaces the
                        // adapter's rows; any later page is appended to them.
                        if (pageNum == 1) {
                            adapter.setCalendarList(calendarList);
                        } else {
                            adapter.addCalendarList(calendarList);
                        }
                    } else {
                        // A non-100 status shows the server message and leaves the list unchanged.
                        msg = dataObject.getString("msg");
                        Toast.makeText(BeautifulCalendarListActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }
}
