/*
 * Shows a read-only detail screen for one order passed in through the launching Intent under the
 * key "OrderDetail". onCreate inflates the layout, then initViews looks up the title bar and text
 * views, then initData copies the order's fields into them.
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.OrderDetail;

public class VerificationDetailActivity extends BaseActivity {

	private LinearLayout left_back;
	private TextView ab_title;

	private TextView order_nbr;
	private TextView project_product_name;
	private TextView pay_status;
	private TextView amount;
	private TextView schedule;
	private TextView nickname;
	private TextView name;
	private TextView phone;
	private TextView merchant_name;
	private TextView bed_name;

	private OrderDetail orderDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetails);
		// initViews must run before initData, because initData writes into the fields that
		// initViews assigns; if the order is swapped, those fields are still null.
		initViews();
		initData();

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
		ab_title.setText("未完成订单详情");
		order_nbr = (TextView) findViewById(R.id.tv_order_number);
		project_product_name = (TextView) findViewById(R.id.tv_project_name);
		pay_status = (TextView) findViewById(R.id.tv_pay_status);
		amount = (TextView) findViewById(R.id.tv_order_amount);
		schedule = (TextView) findViewById(R.id.tv_schedule_time);
		nickname = (TextView) findViewById(R.id.tv_schedule_name);
		name = (TextView) findViewById(R.id.tv_customer);
		phone = (TextView) findViewById(R.id.tv_telphone);
		merchant_name = (TextView) findViewById(R.id.tv_schedule_shop);
		bed_name = (TextView) findViewById(R.id.tv_bed_name);

	}

	private void initData() {
		// If the extra is absent, orderDetail is null and the next line throws a
		// NullPointerException; an extra of another Serializable type fails at this cast.
		orderDetail = (OrderDetail) getIntent().getSerializableExtra(
				"OrderDetail");

		order_nbr.setText(orderDetail.ORDER_NBR);
		project_product_name.setText(orderDetail.PROJECT_PRODUCT_NAME);
		pay_status.setText(orderDetail.PAY_STATUS);
		amount.setText(orderDetail.AMOUNT);
		// The three parts are joined as "day start-end": for example, "Mon", "09:00" and "10:00"
		// give "Mon 09:00-10:00". A null part appears as "null" because of string concatenation.
		schedule.setText(orderDetail.SCHEDULE_DAY + " "
				+ orderDetail.SCHEDULE_START_DATE + "-"
				+ orderDetail.SCHEDULE_END_DATE);
		nickname.setText(orderDetail.SCHEDULER_NAME);
		name.setText(orderDetail.NAME);
		phone.setText(orderDetail.PHONE);
		merchant_name.setText(orderDetail.MERCHANT_NAME);
		bed_name.setText(orderDetail.BED_NAME);
	}
}
