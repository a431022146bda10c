/*
 * Shows the records of one project for a customer, taking the project name, project ID, customer
 * ID and date bounds from the launching intent. When loginUserType is 0, initData sends the
 * request and the response handler hands the parsed list to the adapter. Otherwise the title is
 * replaced and a fixed local list of four rows is shown. initViews must run before initData,
 * because both branches of initData write to ab_title or the adapter.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.SingleProjectListAdapter;
import com.dalbelix.ydmsh.bean.SingleProjectList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.DensityUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**单一项目列表
 */
public class SingleProjectListActivity extends BaseActivity {
    private LinearLayout left_back;
    ListView listview;

    private TextView ab_title;

    String PROJECT_ID;

    SingleProjectListAdapter adapter;

    public String customerID;

    public String mindate;

    public String maxdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_project_list);

        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);

        ab_title = (TextView) findViewById(R.id.ab_title);
        // The title comes straight from the PROJECT_NAME extra; the branch in initData for a
        // non-zero loginUserType overwrites it.
        ab_title.setText(getIntent().getStringExtra("PROJECT_NAME"));

        //设置标题栏长度
        ab_title.setSingleLine();
        // The cap is the screen width minus 80dp converted by dip2px. For example, if dip2px
        // returns 240 on a 1080-pixel-wide screen, the cap is 840 pixels, and longer titles are
        // cut with a trailing ellipsis on one line.
        ab_title.setMaxWidth(DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 80));
        ab_title.setEllipsize(TruncateAt.END);

        listview = (ListView) findViewById(R.id.listview);
        adapter = new SingleProjectListAdapter(this);
        listview.setAdapter(adapter);
    }

    private void initData() {
        PROJECT_ID = getIntent().getStringExtra("PROJECT_ID");
        customerID = getIntent().getStringExtra("customerID");
        // The date bounds may be empty strings, as SearchProjectActivity sends them; they go
        // unchanged into projectDoneByIdForApp.
        mindate = getIntent().getStringExtra("mindate");
        maxdate = getIntent().getStringExtra("maxdate");
        if (AppContext.getInstance().loginUserType == 0) {
            getSingleProjectList();
        } else {
            ab_title.setText("钻石嫩肤仪器单项");
            initLocalDatas();
        }

    }

    /**
     * 单一项目列表信息接口
     */
    private void getSingleProjectList() {

        RequstClient.projectDoneByIdForApp(customerID, PROJECT_ID, mindate, maxdate, new CustomResponseHandler(SingleProjectListActivity.this, true) {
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
                    // Only a status of "100" replaces the rows; any other status shows the
                    // server's msg in a toast and leaves the rows untouched.
                    if (status.equals("100")) {
                        Gson gson = new Gson();
                        SingleProjectList list = gson.fromJson(arg2, SingleProjectList.class);
                        adapter.setData(list.projectList);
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

    private void initLocalDatas() {

        SingleProjectList allProjectList = new SingleProjectList();
        allProjectList.projectList = new ArrayList<SingleProjectList.SingleProject>();

        // SingleProject is a non-static inner class, so each instance has to be created through an
        // enclosing SingleProjectList object with the allProjectList.new syntax.
        SingleProjectList.SingleProject sp = allProjectList.new SingleProject();
        sp.PROJECT_NAME = "钻石嫩肤仪器单项";
        sp.STATUS = "已评价";
        sp.APPOINTMENT_DATE = "2015.01.02 14:00-16:00";
        allProjectList.projectList.add(sp);
        // Each object is added twice, so the adapter gets four rows backed by only two objects.
        // Changing a field on one row also changes its twin.
        allProjectList.projectList.add(sp);

        SingleProjectList.SingleProject sp2 = allProjectList.new SingleProject();
        sp2.PROJECT_NAME = "钻石嫩肤仪器单项";
        sp2.STATUS = "未评价";
        sp2.APPOINTMENT_DATE = "2015.01.02 14:00-16:00";
        allProjectList.projectList.add(sp2);
        allProjectList.projectList.add(sp2);

        adapter.setData(allProjectList.projectList);
    }

    private void initListener() {
        left_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back(); //返回
            }
        });

    }
}
