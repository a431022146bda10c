/*
 * Lets the user search one customer's projects by name and opens the record list for a tapped
 * result. initData reads the customer ID from the launching intent. initListener must run after
 * initViews, because its listeners are attached to the views and adapter that initViews creates.
 * Pressing the keyboard search action with non-empty text hides the keyboard and, when the
 * app-wide loginUserType is 0, calls getSearchProjectList, whose response handler fills the
 * adapter. Tapping a row sends that row's project name and ID, the customer ID and two empty date
 * bounds to SingleProjectListActivity.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.ProjectDoneAdapter;
import com.dalbelix.ydmsh.bean.ProjectDoneList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 项目搜索
 */
public class SearchProjectActivity extends BaseActivity {

    private LinearLayout left_back;

    private EditText search;

    private ListView search_history_list;

    /**
     * Shared by the response handler, which replaces its rows, and the item click listener, which
     * reads the row at the tapped position.
     */
    private ProjectDoneAdapter adapter;

    /**
     * Read from the "customerID" extra, so it is null when the launcher did not set it; it is
     * passed as-is both to the search request and to the next screen.
     */
    public String customerID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_project);

        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        search = (EditText) findViewById(R.id.search);
        search_history_list = (ListView) findViewById(R.id.search_history_list);
        adapter = new ProjectDoneAdapter(SearchProjectActivity.this);
        search_history_list.setAdapter(adapter);
    }

    private void initData() {
        customerID = getIntent().getStringExtra("customerID");
    }

    /**
     * 服务搜索查询
     */
    private void getSearchProjectList(String name) {
        // The request is asynchronous and the result arrives in onSuccess, which reads the body
        // twice: once as a JSONObject for the status check, then again with Gson into
        // ProjectDoneList.
        RequstClient.searchProjectDoneByCustomerIDForApp(customerID, name, new CustomResponseHandler(SearchProjectActivity.this, true) {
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
                    // Only a status equal to the string "100" replaces the adapter rows; any other
                    // status shows the server's msg field in a long toast and leaves the current
                    // rows as they were.
                    if (status.equals("100")) {
                        Gson gson = new Gson();
                        ProjectDoneList projectDoneList = gson.fromJson(arg2, ProjectDoneList.class);
                        adapter.setData(projectDoneList.projectList);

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

    private void initListener() {
        left_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                back(); //返回
            }
        });

        search_history_list.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchProjectActivity.this, SingleProjectListActivity.class);
                ProjectDoneList.project item = adapter.getItem(position);
                intent.putExtra("PROJECT_NAME", item.PROJECT_NAME);
                intent.putExtra("PROJECT_ID", item.PROJECT_ID);
                intent.putExtra("customerID", customerID);
                // The empty mindate and maxdate strings are read by SingleProjectListActivity and
                // forwarded unchanged into its request.
                intent.putExtra("mindate", "");
                intent.putExtra("maxdate", "");
                startActivity(intent);
            }
        });

        //设置标题栏中“search”键的动作（搜索）
        search.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean actionFlag = false;
                String searchKey = "";
                // The text is trimmed, so whitespace-only input counts as empty, shows the toast
                // and makes the method return false.
                searchKey = search.getText().toString().trim();
                if (searchKey == null || searchKey.length() == 0) {
                    Toast.makeText(mContext, "搜索内容不能为空!", Toast.LENGTH_LONG).show();
                } else {
                    // Empty text is rejected whatever the action is, but a search is sent only for
                    // IME_ACTION_SEARCH. For other actions the method returns false, so the editor
                    // keeps its default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        }
                        //请求获取搜索数据，先从默认的程序开始
                        if (AppContext.getInstance().loginUserType == 0) {
                            getSearchProjectList(searchKey);
                        }
                        actionFlag = true;
                    }
                }
                return actionFlag;
            }
        });
    }
}
