/*
 * Shows the service-agreement screen, whose content comes entirely from the activity_agreement
 * layout. The code only sets the title and wires the back control to back().
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;

/**
 * @描述: 服务协议
 */
public class AgreementActivity extends BaseActivity {

	private TextView ab_title;
	private LinearLayout left_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);

		initViews();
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
		ab_title.setText("服务协议");

	}
}
