/*
 * Displays one branch shop's name, address, phone and join date from a BranchShop object passed in
 * the launching intent under "data". Nothing is fetched from the network.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.bean.BranchShop;

/**
 * @描述: 分店详情
 */
public class BranchShopDetailsActivity extends BaseActivity {

	private TextView ab_title;
	private LinearLayout left_back;

	private TextView shopname;
	private TextView address;
	private TextView phone;
	private TextView date;

	private BranchShop branchShop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_branchshopdetails);

		// The extra must be present, because initData dereferences branchShop without a check.
		// initData runs after initViews because it writes into the views found there.
		branchShop = (BranchShop) getIntent().getSerializableExtra("data");

		initViews();
		initData();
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

		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("分店详情");

		shopname = (TextView) findViewById(R.id.shopname);
		address = (TextView) findViewById(R.id.address);
		phone = (TextView) findViewById(R.id.phone);
		date = (TextView) findViewById(R.id.date);

	}

	private void initData() {
		shopname.setText(branchShop.getName());
		address.setText(branchShop.getAddress());
		// The phone text may hold several numbers separated by "<br/>", and each becomes its own
		// line; for example, "123<br/>456" shows as two lines.
		phone.setText(branchShop.getTelePhone().replaceAll("<br/>", "\n"));
		date.setText(branchShop.getBecomeChildDate());
	}

	private void setListener() {

	}
}
