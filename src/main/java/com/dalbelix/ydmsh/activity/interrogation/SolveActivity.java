/*
 * Lets the user narrow beauty projects by solution scheme, price range and price order, and lists
 * the matching projects grouped in an expandable list. On start, the ids passed as "symptomIds" go
 * to calculateSolveScheme, which loads both the scheme chips for the horizontal list and the first
 * project groups. After that, each chip toggle, order switch or query tap calls
 * queryProjectBySolveScheme. That call sends the current solveSchemeIds, price fields and order,
 * and replaces only the project list. solveSchemeIds, order and solveSchemeCfgs are shared between
 * the listeners and the two requests.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.AddProjectActivity;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.HscViewMoreAdapter;
import com.dalbelix.ydmsh.activity.adapter.SolveExpandableAdapter;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.SolveSchemeCfg;
import com.dalbelix.ydmsh.bean.Solves;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.HorizontialListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 解决方案 项目
 * 
 */
public class SolveActivity extends BaseActivity implements OnBackProjectItem {

    private ExpandableListView expandableListView;
    private LinearLayout left_back;
    private TextView ab_title;
    private HorizontialListView horizontal;

    private EditText minPrice, maxPrice;
    /**
     * order has the form "field@direction". Ascending is the default, which matches the checkbox
     * starting unchecked.
     */
    private String solveSchemeIds = "", customerID = "", order = "CURRENT_PRICE@asc";
    private HscViewMoreAdapter hscViewMoreAdapter;

    private ArrayList<Solves> solves;
    ArrayList<SolveSchemeCfg> solveSchemeCfgs;
    private CheckBox picselect;
    private TextView tv_pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solve);
        // At first solveSchemeIds holds the incoming symptom ids. The first chip tap replaces it
        // with the ids of the selected schemes.
        solveSchemeIds = getIntent().getStringExtra("symptomIds");
        customerID = getIntent().getStringExtra("customerID");
        initViews();
        setListener();
        // Listeners are registered before the first request returns, but solveSchemeCfgs and
        // hscViewMoreAdapter are only set once calculateSolveScheme succeeds with a non-empty
        // list.
        calculateSolveScheme();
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
        ab_title.setText("我的需求与解决方案");
        horizontal = (HorizontialListView) findViewById(R.id.horizontal);
        minPrice = (EditText) findViewById(R.id.minPrice);//价格区间 起始
        maxPrice = (EditText) findViewById(R.id.maxPrice);//价格区间 截止
        picselect = (CheckBox) findViewById(R.id.picselect);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        tv_pic = (TextView) findViewById(R.id.tv_pic);

    }

    private void setListener() {
        horizontal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped scheme's selected flag and refreshes the chips before the id
                // string is rebuilt from all flags.
                if (solveSchemeCfgs.get(position).isIs()) {
                    solveSchemeCfgs.get(position).setIs(false);
                } else {
                    solveSchemeCfgs.get(position).setIs(true);
                }
                hscViewMoreAdapter.notifyDataSetChanged();
                solveSchemeIds = "";
                // The id string is rebuilt from scratch in list order, and the comma is left off
                // only after the last index. With ids 5, 7 and 9 and the first and last selected,
                // the result is "5,9". With the first two selected, it is "5,7,".
                for (int i = 0; i < solveSchemeCfgs.size(); i++) {
                    if (solveSchemeCfgs.get(i).isIs()) {
                        if (i + 1 == solveSchemeCfgs.size()) {
                            solveSchemeIds += solveSchemeCfgs.get(i).getId();
                        } else {
                            solveSchemeIds += solveSchemeCfgs.get(i).getId() + ",";
                        }
                    }
                }
                queryProjectBySolveScheme();
            }
        });

        picselect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sorts by current price descending, and unchecked goes back to ascending.
                // Either way the list is fetched again.
                if (isChecked) {
                    order = "CURRENT_PRICE@desc";
                } else {
                    order = "CURRENT_PRICE@asc";
                }
                queryProjectBySolveScheme();
            }
        });

        //挑选项目
        findViewById(R.id.bottom_add).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the project picker for the logged-in user's shop. It is started without a
                // result request, so nothing comes back to this screen from it.
                Intent intent = new Intent(SolveActivity.this, AddProjectActivity.class);
                intent.putExtra("merchantID", AppContext.getInstance().user.getShopId());
                startActivity(intent);
            }
        });

        //查询
        findViewById(R.id.btn_pic).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The query button only re-runs the search, picking up whatever is in the price
                // boxes now.
                queryProjectBySolveScheme();
            }
        });
    }

    /**需求计算解决方案*/
    private void calculateSolveScheme() {
        RequstClient.calculateSolveScheme(solveSchemeIds, new CustomResponseHandler(this, true) {
            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    if (obj.getString("status").equals("100")) {
                        Gson gson = new Gson();
                        // The JSON arrays are parsed as List types. Gson builds an ArrayList for a
                        // List target, which lets the results go straight into the ArrayList
                        // fields.
                        solveSchemeCfgs = gson.fromJson(obj.getString("solveSchemeCfgs"),
                                new TypeToken<List<SolveSchemeCfg>>() {}.getType());
                        solves = gson.fromJson(obj.getString("beautyTypeProjects"), new TypeToken<List<Solves>>() {}.getType());
                        // The chip adapter is only created when there is at least one scheme, so
                        // an empty reply leaves the horizontal list with no adapter.
                        if (solveSchemeCfgs != null && solveSchemeCfgs.size() > 0) {
                            hscViewMoreAdapter = new HscViewMoreAdapter(SolveActivity.this, solveSchemeCfgs);
                            horizontal.setAdapter(hscViewMoreAdapter);
                        }
                        if (solves != null && solves.size() > 0) {
                            SolveExpandableAdapter adapter = new SolveExpandableAdapter(SolveActivity.this, solves);
                            expandableListView.setAdapter(adapter);
                            // The adapter reports chosen projects back through the two
                            // OnBackProjectItem methods at the end of this class.
                            adapter.setOnBackProjectItem(SolveActivity.this);
                            // Expands every group so all projects are visible without tapping each
                            // heading.
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                expandableListView.expandGroup(i);
                            }

                        }
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(SolveActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    private void queryProjectBySolveScheme() {
        // Min and max prices are sent as raw text, so an empty box goes as an empty string and a
        // non-number goes as typed.
        RequstClient.queryProjectBySolveScheme(solveSchemeIds, minPrice.getText().toString(), maxPrice.getText().toString(), order,
                new CustomResponseHandler(this, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        super.onSuccess(statusCode, headers, content);
                        try {
                            JSONObject obj = new JSONObject(content);
                            if (obj.getString("status").equals("100")) {
                                Gson gson = new Gson();
                                // Only the project groups are reloaded here. The scheme chips and
                                // their selected flags are left as they are.
                                solves = gson.fromJson(obj.getString("beautyTypeProjects"), new TypeToken<List<Solves>>() {}.getType());
                                // An empty result clears the adapter, so no project list
                                // from an earlier query stays on screen.
                                if (solves != null && solves.size() > 0) {
                                    SolveExpandableAdapter adapter = new SolveExpandableAdapter(SolveActivity.this, solves);
                                    expandableListView.setAdapter(adapter);
                                    adapter.setOnBackProjectItem(SolveActivity.this);
                                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                                        expandableListView.expandGroup(i);
                                    }
                                } else {
                                    expandableListView.setAdapter((ExpandableListAdapter) null);
                                }
                            } else {
                                String msg = obj.getString("msg");
                                Toast.makeText(SolveActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * The callback body is empty, so choosing a project in the list has no effect on this screen.
     */
    @Override
    public void onBackProjectItem(Project item) {
    }

    /**
     * Also empty: a project id reported by the adapter is ignored.
     */
    @Override
    public void onBackProjectItemId(String id) {
    }
}
