/*
 * Fetches the list of beauty standards from the server and shows it in an expandable list, or a
 * network-error view if the request fails. onCreate binds the views, wires both back controls to
 * back(), then starts the request. On a "100" status the handler parses the "beautyStandards" JSON
 * array with Gson and hands it to ShopStandardExpandableAdapter; any other status shows the
 * server's "msg" as a toast. onResume and onPause open and close a StatService page record under
 * one shared label.
 */
package com.dalbelix.ydmsh.activity.standard;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.ShopStandardExpandableAdapter;
import com.dalbelix.ydmsh.bean.BeautyStandards;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 美标准-标准规范
 */
public class SpecificationActivity extends BaseActivity {

    private LinearLayout left_back;
    private TextView ab_title;
    private Button back;
    private ExpandableListView expandableListView;
    private ShopStandardExpandableAdapter shopStandardExpandableAdapter;
    /**
     * Stays null until a successful response is parsed; it is only read inside the success
     * callback.
     */
    private ArrayList<BeautyStandards> beautyStandards;
    private LinearLayout content_root;
    /**
     * Made visible in place of content_root when the request fails; nothing here switches it back.
     */
    private LinearLayout network_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopstandard);

        initViews();
        setListener();
        // Runs after initViews because the callbacks write to content_root, network_root and
        // expandableListView.
        mobileComplaintList();
    }

    private void initViews() {
        left_back= (LinearLayout) findViewById(R.id.left_back);

        // The left_back area and the back button both call back(), so either control closes the
        // page.
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                back();
            }
        });
        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("标准规范");
        back = (Button) findViewById(R.id.back);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        content_root = (LinearLayout) findViewById(R.id.content_root);
        network_root = (LinearLayout) findViewById(R.id.network_root);
    }

    private void setListener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    //查询标准规范列表
    private void mobileComplaintList() {
        // The literal "2" is the first argument to qryBeautyStandard. Results arrive through the
        // overridden onFailure and onSuccess below.
        RequstClient.qryBeautyStandard("2", new CustomResponseHandler(this, true) {
            @Override
            public void onFailure(Throwable error, String content) {
                content_root.setVisibility(View.GONE);
                network_root.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);

                try {
                    JSONObject obj = new JSONObject(content);
                    String status = obj.getString("status");

                    // Only the string "100" counts as success. A missing "status" or "msg" key
                    // makes getString throw, which lands in the catch below.
                    if (status.equals("100")) {
                        beautyStandards = new Gson().fromJson(obj.getString("beautyStandards"), new TypeToken<List<BeautyStandards>>() {
                        }.getType());
                        // A null or empty list leaves the adapter unset, so the list view simply
                        // shows nothing.
                        if (beautyStandards != null && beautyStandards.size() > 0) {
                            shopStandardExpandableAdapter = new ShopStandardExpandableAdapter(SpecificationActivity.this, beautyStandards,1,"美标准-标准规范");
                            expandableListView.setAdapter(shopStandardExpandableAdapter);
                        }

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

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same label as onPause so the StatService start and end records pair up.
        StatService.onPageStart(this, "美标准-标准规范");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "美标准-标准规范");
    }
}
