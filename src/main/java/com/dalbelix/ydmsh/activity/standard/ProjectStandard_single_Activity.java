/*
 * Loads standards with queryBeautyStandards("4") and shows them in an XListView with both pull
 * gestures off. Unlike ProjectStandardActivity, Gson parses the whole response body into a
 * BeautyListBean, and its getBeautyStandards() result goes to a ProjectStandard_single_Adapter
 * when the adapter is constructed. On failure the list is hidden and network_root is shown. The
 * page-tracking label in onResume/onPause is also given to the adapter.
 */
package com.dalbelix.ydmsh.activity.standard;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.ProjectStandard_single_Adapter;
import com.dalbelix.ydmsh.activity.ne.BeautyListBean;
import com.dalbelix.ydmsh.bean.BeautyStandards;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 产品项目
 */
public class ProjectStandard_single_Activity extends BaseActivity {

    private BeautyListBean beautyListBean;
    private ArrayList<BeautyStandards> beautyStandards;

    private LinearLayout left_back;
    private TextView ab_title;
    private Button back;
    private ProjectStandard_single_Adapter projectStandardAdapter;
    private XListView xListView;
    private LinearLayout network_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopstandard_list);
        initViews();
        setListener();
        queryBeautyStandards();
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

    private void queryBeautyStandards() {

        // This screen uses queryBeautyStandards rather than the qryBeautyStandard call of the
        // sibling screens, again with the argument "4".
        RequstClient.queryBeautyStandards("4", new CustomResponseHandler(this, true) {

            @Override
            public void onFailure(Throwable error, String content) {

                // Only the list and the network_root area are toggled; there is no separate
                // content root here.
                network_root.setVisibility(View.VISIBLE);
                xListView.setVisibility(View.GONE);

            }

            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String status = obj.getString("status");
                    // Only status "100" is success; any other value shows the server's "msg" as a
                    // long toast.
                    if (status.equals("100")) {
                        // The full response text is parsed here rather than a nested field, so
                        // BeautyListBean's fields are matched against the top-level JSON keys.
                        beautyListBean = new Gson().fromJson(content, BeautyListBean.class);

                        // The list is handed over only when the adapter is first built. Any later
                        // response reuses the existing adapter without passing it new data.
                        if (projectStandardAdapter == null) {
                            // There is no null or empty check before this, so the adapter is
                            // attached even when the returned list is empty.
                            projectStandardAdapter = new ProjectStandard_single_Adapter(ProjectStandard_single_Activity.this, beautyListBean.getBeautyStandards());
                            // The label given to the adapter is the same string used for page
                            // tracking in onResume and onPause.
                            projectStandardAdapter.setBaiduTJ("美标准-产品项目");
                            xListView.setAdapter(projectStandardAdapter);
                        }


                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing "status" or "msg" key lands here, and the list
                    // stays as it was.
                    e.getMessage();
                }
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This label must match the one passed in onPause so the tracking library pairs the start
        // and end of the page view.
        StatService.onPageStart(this, "美标准-产品项目");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "美标准-产品项目");
    }
}
