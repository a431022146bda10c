/*
 * Lists the beauty standards returned for the argument "4" in an XListView with pull-to-refresh
 * and load-more both switched off. onCreate binds the views and listeners, then sends the single
 * request. On success the list goes to a ProjectStandardAdapter, which is created the first time
 * data arrives and then fed through refresh. On failure the list is hidden and network_root is
 * shown.
 */
package com.dalbelix.ydmsh.activity.standard;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.ProjectStandardAdapter;
import com.dalbelix.ydmsh.bean.BeautyStandards;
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
 * 项目标准
 */
public class ProjectStandardActivity extends BaseActivity {

    private ArrayList<BeautyStandards> beautyStandards;

    private LinearLayout left_back;
    private TextView ab_title;
    private Button back;
    private ProjectStandardAdapter projectStandardAdapter;
    private XListView xListView;
    private LinearLayout network_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopstandard_list);
        initViews();
        setListener();
        mobileComplaintList();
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
        ab_title.setText("产品项目");

        back = (Button) findViewById(R.id.back);

        network_root = (LinearLayout) findViewById(R.id.network_root);
        xListView = (XListView) findViewById(R.id.xListView);
        // With both pull gestures off, the list shows only the single load started from onCreate,
        // and no refresh or load-more listener is set here.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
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

        RequstClient.qryBeautyStandard("4", new CustomResponseHandler(this, true) {

            @Override
            public void onFailure(Throwable error, String content) {

                // Only the list itself is hidden here; this screen binds no content_root, unlike
                // the expandable screens.
                network_root.setVisibility(View.VISIBLE);
                xListView.setVisibility(View.GONE);

            }

            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String status = obj.getString("status");
                    // Status "100" alone is success; any other value shows the server's "msg" as a
                    // long toast.
                    if (status.equals("100")) {
                        // The nested array is read back as JSON text, and the TypeToken keeps the
                        // element type, so Gson builds BeautyStandards objects.
                        beautyStandards = new Gson().fromJson(obj.getString("beautyStandards"), new TypeToken<List<BeautyStandards>>(){}.getType());
                        if (beautyStandards != null && beautyStandards.size() > 0) {

                            // The adapter is created and attached only once. If this handler ran
                            // again, the existing adapter would be reused and given the new list
                            // through refresh.
                            if (projectStandardAdapter == null) {
                                projectStandardAdapter = new ProjectStandardAdapter(ProjectStandardActivity.this);
                                xListView.setAdapter(projectStandardAdapter);
                            }
                            projectStandardAdapter.refresh(beautyStandards);

                        }
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON or missing keys land here and leave the list as it was.
                    e.getMessage();
                }
            }

        });
    }
}
