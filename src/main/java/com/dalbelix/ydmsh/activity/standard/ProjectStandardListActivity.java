/*
 * Shows a list of BeautyStandardDescs handed over by the caller, with no network request. onCreate
 * reads the "data" and "name" extras before initViews, because initViews uses both for the adapter
 * and the title. The search control forwards the same list to StandardSearchActivity. The back
 * button opens MainActivity before calling back(), while the left_back area only calls back().
 */
package com.dalbelix.ydmsh.activity.standard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.adapter.ProjectStandardListAdapter;
import com.dalbelix.ydmsh.bean.BeautyStandards;
import com.dalbelix.ydmsh.wight.xlist.XListView;

import java.util.ArrayList;

public class ProjectStandardListActivity  extends BaseActivity{

    private ArrayList<BeautyStandards.BeautyStandardDescs> beautyStandardDescs;
    /**
     * Starts as an empty string but is overwritten by the "name" extra in onCreate, so it becomes
     * null if the caller sent no name.
     */
    private String name ="";
    private LinearLayout left_back;
    private TextView ab_title;
    private Button back;
    private ProjectStandardListAdapter projectStandardListAdapter;
    private XListView xListView;

    private LinearLayout right_search;

    private LinearLayout ProjectStandardList_TopSearch_Layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopstandard_list);

        // The cast is unchecked: the caller must put an ArrayList of BeautyStandardDescs under
        // "data", as the search click below does when it passes the list on.
        beautyStandardDescs = (ArrayList<BeautyStandards.BeautyStandardDescs>) getIntent().getSerializableExtra("data");
        name = getIntent().getStringExtra("name");
        initViews();
        setListener();
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        right_search = (LinearLayout) findViewById(R.id.right_search);
        // The search control is switched to visible explicitly, so this screen shows it whatever
        // the layout's default is.
        right_search.setVisibility(View.VISIBLE);
        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText(name);

        back = (Button) findViewById(R.id.back);
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setTheOnlyMark("ProjectStandardListActivity");
        projectStandardListAdapter = new ProjectStandardListAdapter(this);
        xListView.setAdapter(projectStandardListAdapter);
        // The adapter is filled directly from the intent data; nothing is fetched on this screen.
        projectStandardListAdapter.refresh(beautyStandardDescs);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // MainActivity is started first and back() is called afterwards, so the new screen
                // opens before this one is left.
                Intent i = new Intent(ProjectStandardListActivity.this,MainActivity.class);
                startActivity(i);
                back();
            }

        });

        right_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ProjectStandardListActivity.this, StandardSearchActivity.class);
                Bundle bundle = new Bundle();
                // The same list read from the intent is passed on under the same "data" key, so
                // the search screen gets the identical entries.
                bundle.putSerializable("data", beautyStandardDescs);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });

    }
}
