/*
 * Shows a list of follow-up entries and lets the user toggle an edit mode or pick an entry to hand
 * back to the caller. onCreate reads the launching intent's id and name extras and resets the
 * shared isEdit flag. It then finds the views, wires the back button and fills the list, in that
 * order because each later step uses views the earlier one found. The edit button flips isEdit,
 * its own label and the bottom bar together, then asks the adapter to redraw. Tapping a row puts
 * that entry's id and content into the launching intent and sets it as the result.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.FollowUpDetailListAdapter;
import com.dalbelix.ydmsh.bean.FollowUpDetailBean;

import java.util.ArrayList;

public class FollowUpDetailListActivity extends BaseActivity {

    private TextView ab_title;
    private LinearLayout left_back;
    private TextView right_text;
    private LinearLayout bottom_layout;
    private TextView bottom_select_all;
    private TextView bottom_delete;
    private TextView right_select_all;
    private TextView right_delete;
    /**
     * Public and static, so the value is shared by every instance and outlives this screen.
     * onCreate resets it, so a new instance starts out of edit mode, as its button and bar do.
     */
    public static boolean isEdit = false;
    private ListView follow_up_detial_list;
    private FollowUpDetailListAdapter adapter;
    /**
     * Filled from the launching intent's extras in onCreate; either may be null if the caller left
     * that extra out.
     */
    private String id;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_detail_list);

        // Extras are read before initViews because initViews chooses the title from name.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        isEdit = false;

        initViews();
        initListener();
        // getData must follow initViews: it sets the adapter on the ListView that initViews looks
        // up. The edit button's listener also calls the adapter that getData creates.
        getData();
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        ab_title = (TextView) findViewById(R.id.ab_title);
        // A null or empty name falls back to a fixed default title, so the action bar does not
        // show an empty heading.
        if (name != null && !"".equals(name)) {
            ab_title.setText(name);
        } else {
            ab_title.setText("跟进客户");
        }
        right_text = (TextView) findViewById(R.id.right_text);
        // The right-hand text view is made visible and serves as the edit toggle; it starts on its
        // non-editing label, matching isEdit being false.
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("编辑");
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottom_select_all = (TextView) findViewById(R.id.bottom_select_all);
        bottom_delete = (TextView) findViewById(R.id.bottom_delete);

        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isEdit and keeps the button label and the bottom bar in step with
                // it: entering edit mode shows the bar and the second label, and leaving hides the
                // bar and restores the first label. notifyDataSetChanged makes the list rebuild
                // its visible rows after the flag has changed.
                if (isEdit) {
                    isEdit = false;
                    right_text.setText("编辑");
                    bottom_layout.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    isEdit = true;
                    right_text.setText("取消");
                    bottom_layout.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        bottom_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TODO 底部全选

            }
        });
        bottom_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TODO 底部删除
            }
        });
        follow_up_detial_list = (ListView) findViewById(R.id.follow_up_detial_list);
    }

    private void getData() {

        // The list is built in memory from four fixed entries, ids 001 to 004, each with its own
        // name and the same content text; nothing is fetched or read from the intent here.
        ArrayList<FollowUpDetailBean> dataList = new ArrayList<>();
        FollowUpDetailBean  bean = new FollowUpDetailBean();
        bean.setId("001");
        bean.setName("我的模板");
        bean.setContent("\u56db\u5b63\u5ea6\u623f\u4ef7\u5feb\u901f\u7684\u8986\u76d6\u79bb\u5f00\u7684\u6536\u8d39\u4ef7\u683c\u4e86\u9876\u9876\u9876\u9876\u9876\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927 \u9177sdfmg.s,dfmg\u6536\u5230\uff0c\u4e70\u623f\u6545\u4e8b\u591a\u9ebb\u70e6\u4f46\u662f\u3001\uff0csd/f.,g\u662f\uff0c\u5730\u65b9\u3001dsfg.f,g.sdf \u3001\u6536\u5230\uff0c\u53d1\u7ed9\u6c99\u8001\u5927\uff0c\u53d1\u8fc7\u6765\u7684\uff0c\u5206\u4ee3\u7406\u8d39\uff0c\u7ed9\u5bf9\u65b9\u8001\u5730\u65b9\uff0cg.df,g\u3002\u7684\uff0cf.gd.f,g.,d.fg,\u3002\u7684\uff0c\u5206\u72d7");

        dataList.add(bean);

        FollowUpDetailBean bean1 = new FollowUpDetailBean();
        bean1.setId("002");
        bean1.setName("护肤");
        bean1.setContent("\u56db\u5b63\u5ea6\u623f\u4ef7\u5feb\u901f\u7684\u8986\u76d6\u79bb\u5f00\u7684\u6536\u8d39\u4ef7\u683c\u4e86\u9876\u9876\u9876\u9876\u9876\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927 \u9177sdfmg.s,dfmg\u6536\u5230\uff0c\u4e70\u623f\u6545\u4e8b\u591a\u9ebb\u70e6\u4f46\u662f\u3001\uff0csd/f.,g\u662f\uff0c\u5730\u65b9\u3001dsfg.f,g.sdf \u3001\u6536\u5230\uff0c\u53d1\u7ed9\u6c99\u8001\u5927\uff0c\u53d1\u8fc7\u6765\u7684\uff0c\u5206\u4ee3\u7406\u8d39\uff0c\u7ed9\u5bf9\u65b9\u8001\u5730\u65b9\uff0cg.df,g\u3002\u7684\uff0cf.gd.f,g.,d.fg,\u3002\u7684\uff0c\u5206\u72d7");

        dataList.add(bean1);

        FollowUpDetailBean bean2 = new FollowUpDetailBean();
        bean2.setId("003");
        bean2.setName("客户激活");
        bean2.setContent("\u56db\u5b63\u5ea6\u623f\u4ef7\u5feb\u901f\u7684\u8986\u76d6\u79bb\u5f00\u7684\u6536\u8d39\u4ef7\u683c\u4e86\u9876\u9876\u9876\u9876\u9876\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927 \u9177sdfmg.s,dfmg\u6536\u5230\uff0c\u4e70\u623f\u6545\u4e8b\u591a\u9ebb\u70e6\u4f46\u662f\u3001\uff0csd/f.,g\u662f\uff0c\u5730\u65b9\u3001dsfg.f,g.sdf \u3001\u6536\u5230\uff0c\u53d1\u7ed9\u6c99\u8001\u5927\uff0c\u53d1\u8fc7\u6765\u7684\uff0c\u5206\u4ee3\u7406\u8d39\uff0c\u7ed9\u5bf9\u65b9\u8001\u5730\u65b9\uff0cg.df,g\u3002\u7684\uff0cf.gd.f,g.,d.fg,\u3002\u7684\uff0c\u5206\u72d7");

        dataList.add(bean2);

        FollowUpDetailBean bean3 = new FollowUpDetailBean();
        bean3.setId("004");
        bean3.setName("客户回访");
        bean3.setContent("\u56db\u5b63\u5ea6\u623f\u4ef7\u5feb\u901f\u7684\u8986\u76d6\u79bb\u5f00\u7684\u6536\u8d39\u4ef7\u683c\u4e86\u9876\u9876\u9876\u9876\u9876\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927\u5927 \u9177sdfmg.s,dfmg\u6536\u5230\uff0c\u4e70\u623f\u6545\u4e8b\u591a\u9ebb\u70e6\u4f46\u662f\u3001\uff0csd/f.,g\u662f\uff0c\u5730\u65b9\u3001dsfg.f,g.sdf \u3001\u6536\u5230\uff0c\u53d1\u7ed9\u6c99\u8001\u5927\uff0c\u53d1\u8fc7\u6765\u7684\uff0c\u5206\u4ee3\u7406\u8d39\uff0c\u7ed9\u5bf9\u65b9\u8001\u5730\u65b9\uff0cg.df,g\u3002\u7684\uff0cf.gd.f,g.,d.fg,\u3002\u7684\uff0c\u5206\u72d7");

        dataList.add(bean3);


        // The adapter is created once and kept in a field so the edit toggle can refresh it later.
        adapter = new FollowUpDetailListAdapter(this, dataList);
        follow_up_detial_list.setAdapter(adapter);
        follow_up_detial_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FollowUpDetailBean bean = adapter.getItem(position);
                // The launching intent is reused as the result data, so the caller gets back its
                // own id and name extras alongside detail_id and detail_content. setResult only
                // records this result; it reaches the caller when this activity finishes.
                Intent i = getIntent();
                i.putExtra("detail_id", bean.getId());
                i.putExtra("detail_content", bean.getContent());
                setResult(RESULT_OK, i);
            }
        });
    }

    /**
     * Only the back button is wired here; the edit, bottom-bar and row listeners are attached in
     * initViews and getData.
     */
    private void initListener() {
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

    }


}
