/*
 * Screen that shows evaluation details; as shown, it only sets its layout, a fixed title and a
 * back button.
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;

/**
 * 评价详情
 */
public class EvaluationDetailsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_details);
        // Views are bound after setContentView, so findViewById can resolve them.
        initViews();
    }

    // 自定义标题
    private TextView ab_title;
    private LinearLayout left_back;

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("评价详情");
    }
}
