/*
 * Lets the user choose how an in-store payment will be made and hands the choice back to the
 * activity that started this one. Each of the five rows returns result code 3 with two extras: a
 * display name in "payStatusName" and a numeric code in "payStatuStatus" from "310" to "350". The
 * screen then closes at once. These are the same two keys that Order_Confirm_SubmitActivity reads
 * from its extras.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;

public class PaidToShopActivity extends BaseActivity{
	private LinearLayout left_back;
	private TextView ab_title;
	
	private LinearLayout cash;//现金支付
	private LinearLayout bank_card_payment;//银行卡支付
	private LinearLayout membership_card_payment;//会员卡支付
	private LinearLayout course_of_time_card_payment;//疗程次卡支付
	private LinearLayout gift_card_payment;//赠送卡支付
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paid_to_shop);
		// Listeners are attached after initViews, because initListener dereferences the views that
		// initViews looks up.
		initViews();
		initListener();
	}
	
	private void initViews(){
		left_back=(LinearLayout)findViewById(R.id.left_back);
		ab_title=(TextView)findViewById(R.id.ab_title);
		ab_title.setText("到店支付");
		cash=(LinearLayout)findViewById(R.id.cash);
		bank_card_payment=(LinearLayout)findViewById(R.id.bank_card_payment);
		membership_card_payment=(LinearLayout)findViewById(R.id.membership_card_payment);
		course_of_time_card_payment=(LinearLayout)findViewById(R.id.course_of_time_card_payment);
		gift_card_payment=(LinearLayout)findViewById(R.id.gift_card_payment);
	}
	
	private void initListener(){
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing through the back row sets no result, so the caller sees no payment
				// choice.
				back();
			}
		});
		cash.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every row builds its result the same way: fixed result code 3, a display name,
				// and a code from 310 (cash) to 350 (gift card). A caller must test for code 3 and
				// read both extras.
				Intent data = new Intent();
				data.putExtra("payStatusName", "现金支付");
				data.putExtra("payStatuStatus", "310");
				PaidToShopActivity.this.setResult(3, data);
				PaidToShopActivity.this.finish();
			}
		});
		bank_card_payment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("payStatusName", "银行卡支付");
				data.putExtra("payStatuStatus", "320");
				PaidToShopActivity.this.setResult(3, data);
				PaidToShopActivity.this.finish();
			}
		});
		membership_card_payment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("payStatusName", "会员卡支付");
				data.putExtra("payStatuStatus", "330");
				PaidToShopActivity.this.setResult(3, data);
				PaidToShopActivity.this.finish();
			}
		});
		course_of_time_card_payment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("payStatusName", "疗程次卡支付");
				data.putExtra("payStatuStatus", "340");
				PaidToShopActivity.this.setResult(3, data);
				PaidToShopActivity.this.finish();
			}
		});
		gift_card_payment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("payStatusName", "赠送卡支付");
				data.putExtra("payStatuStatus", "350");
				PaidToShopActivity.this.setResult(3, data);
				PaidToShopActivity.this.finish();
			}
		});
	}
	
}
