/*
 * Loads standards with the argument "3" into an expandable list and can open one group
 * automatically. initViews reads the "flag" extra, which the response handler later uses: flag
 * "1", "2" or "3" selects a fixed group id, and the group at that position is expanded once the
 * adapter is set. The my_shop button only shows a DefineDialog notice. On failure the content area
 * gives way to network_root, and page tracking runs from onResume to onPause under one label.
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
import com.dalbelix.ydmsh.wight.DefineDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ShopStandardActivity extends BaseActivity {

    private LinearLayout left_back;
    private TextView ab_title;
    private Button back, my_shop;
    private ShopStandardExpandableAdapter shopStandardExpandableAdapter;
    private ExpandableListView expandableListView;
    private LinearLayout content_root;
    private LinearLayout network_root;
    private ArrayList<BeautyStandards> beautyStandards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies the my_shop button as well as the expandable list and the two root
        // areas bound in initViews.
        setContentView(R.layout.activity_shopstandard_btn);
        initViews();
        setListener();
        mobileComplaintList();
    }

    /**
     * flag is set from the intent in initViews and read only later, inside the response handler,
     * so it holds the value the screen was started with.
     */
    private String flag = "";
    private void initViews() {
        flag = getIntent().getStringExtra("flag");

        left_back = (LinearLayout) findViewById(R.id.left_back);
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("店务规范");

        back = (Button) findViewById(R.id.back);
        my_shop = (Button) findViewById(R.id.my_shop);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

        content_root = (LinearLayout) findViewById(R.id.content_root);
        network_root = (LinearLayout) findViewById(R.id.network_root);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                back();
            }

        });

        // The click only shows a dialog; no other action is taken.
        my_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DefineDialog dialog = new DefineDialog(ShopStandardActivity.this, "提示", "正在开发中", "确定");
                dialog.show();
            }

        });
    }

    private void mobileComplaintList() {
        RequstClient.qryBeautyStandard("3", new CustomResponseHandler(this, true) {

            @Override
            public void onFailure(Throwable error, String content) {

                // A failed request hides the whole content area, including the my_shop button, and
                // shows network_root instead.
                content_root.setVisibility(View.GONE);
                network_root.setVisibility(View.VISIBLE);

            }

            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String status = obj.getString("status");
                    // Only status "100" is success; any other value shows the server's "msg" as a
                    // long toast.
                    if (status.equals("100")) {
                        beautyStandards = new Gson().fromJson(obj.getString("beautyStandards"), new TypeToken<List<BeautyStandards>>(){}.getType());
                        if (beautyStandards != null && beautyStandards.size() > 0) {
                            // A new adapter is built on each successful response from the list, 0
                            // and the tracking label, and replaces any previous one.
                            shopStandardExpandableAdapter = new ShopStandardExpandableAdapter(ShopStandardActivity.this, beautyStandards,0,"美标准-店务规范");
                            expandableListView.setAdapter(shopStandardExpandableAdapter);

                            // 888 means no group to expand
                            int  grouPosition = 888;
                            // Example: if the groups have ids "58", "34" and "56" at positions 0
                            // to 2 and flag is "2", the loop sets grouPosition to 1 and group 1 is
                            // expanded.
                            if (flag.equals("1")) {
                                // Each loop scans the whole list without breaking, so if an id
                                // appears more than once, the last matching position wins.
                                for (int i=0; beautyStandards.size()>i; i++) {
                                    if (beautyStandards.get(i).getId().equals("58")) {
                                        grouPosition =  i;
                                    }
                                }

                            } else if (flag.equals("2")) {
                                for (int i=0; beautyStandards.size()>i; i++) {
                                    if (beautyStandards.get(i).getId().equals("34")) {
                                        grouPosition =  i;
                                    }
                                }

                            } else if (flag.equals("3")) {
                                for (int i=0; beautyStandards.size()>i; i++) {
                                    if (beautyStandards.get(i).getId().equals("56")) {
                                        grouPosition =  i;
                                    }
                                }
                            }

                            // If no group has the chosen id, or flag has any other value,
                            // grouPosition keeps the marker value and nothing is expanded.
                            if (grouPosition != 888) {
                                // expandGroup runs only after setAdapter above, because the list
                                // has no groups until an adapter is attached.
                                expandableListView.expandGroup(grouPosition);
                            }
                        }
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON or missing keys land here, and the list stays as it was.
                    e.getMessage();
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label must match the one in onPause so the tracking library pairs the start and end
        // of this page view.
        StatService.onPageStart(this, "美标准-店务规范");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "美标准-店务规范");
    }
}
