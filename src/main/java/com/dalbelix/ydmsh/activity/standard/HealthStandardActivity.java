/*
 * Shows one set of beauty standards in an expandable list, loaded once from the server when the
 * screen is created. onCreate binds the views, wires both back controls, then sends
 * qryBeautyStandard with the argument "1". The response handler either builds a new adapter from
 * the returned list or swaps the content area for the network_root area. When the adapter reports
 * a grid item click, clickListener opens StandardDetailsActivity for that item, and page tracking
 * runs from onResume to onPause under one label.
 */
package com.dalbelix.ydmsh.activity.standard;

import android.content.Intent;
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
import com.dalbelix.ydmsh.activity.adapter.HealthStandardExpandableAdapter;
import com.dalbelix.ydmsh.bean.BeautyStandards;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class HealthStandardActivity extends  BaseActivity{

    private LinearLayout left_back;

    private TextView ab_title;

    private Button back;

    private ExpandableListView expandableListView;

    private HealthStandardExpandableAdapter healthStandardExpandableAdapter;

    private ArrayList<BeautyStandards> beautyStandards;

    private LinearLayout content_root;

    private LinearLayout network_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopstandard);

        // initViews must run before setListener and the request, because both use the view fields
        // it assigns, including the roots the callbacks toggle.
        initViews();
        setListener();
        mobileComplaintList();

    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        // The title-bar left_back area and the back button both call back(), so either one leaves
        // the screen.
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("健康美");

        back = (Button) findViewById(R.id.back);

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
    }


    private void mobileComplaintList() {
        RequstClient.qryBeautyStandard("1", new CustomResponseHandler(this, true) {

            @Override
            public void onFailure(Throwable error, String content) {
                // When the request fails, the whole content area is hidden and the network_root
                // area is shown in its place.
                content_root.setVisibility(View.GONE);
                network_root.setVisibility(View.VISIBLE);

            }

            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String status = obj.getString("status");
                    // Only the status string "100" counts as success; any other value shows the
                    // server's "msg" text as a long toast and leaves the list empty.
                    if (status.equals("100")) {
                        // getString turns the nested "beautyStandards" array back into JSON text
                        // for Gson. The anonymous TypeToken subclass keeps List<BeautyStandards>
                        // at runtime so the elements are built as BeautyStandards objects.
                        beautyStandards = new Gson().fromJson(obj.getString("beautyStandards"), new TypeToken<List<BeautyStandards>>(){}.getType());
                        // A null or empty list sets no adapter, so the list stays blank and no
                        // message is shown.
                        if (beautyStandards != null && beautyStandards.size() > 0) {
                            // clickListener is a field initialised when the activity is
                            // constructed, so it is already set by the time this callback runs.
                            healthStandardExpandableAdapter = new HealthStandardExpandableAdapter(HealthStandardActivity.this, beautyStandards, clickListener);
                            expandableListView.setAdapter(healthStandardExpandableAdapter);
                        }
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing "status", "beautyStandards" or "msg" key throws
                    // and ends here, and the screen stays as it was.
                    e.getMessage();
                }
            }

        });
    }

    // 二级列表点击
    HealthStandardExpandableAdapter.OnExpandGridViewItemClickListener clickListener = new HealthStandardExpandableAdapter.OnExpandGridViewItemClickListener() {

        // Receives the tapped standard's id and name and passes them on as the
        // "beautyStandardDescId" and "title" extras.
        @Override
        public void onGridItemClick(String id , String nmae) {
            Intent intent = new Intent(HealthStandardActivity.this , StandardDetailsActivity.class);
            intent.putExtra("beautyStandardDescId",id);
            intent.putExtra("title",nmae);
            startActivity(intent);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The label here must match the one in onPause so that the tracking library pairs the
        // start and end of this page view.
        StatService.onPageStart(this, "美标准-健康美");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "美标准-健康美");
    }
}
