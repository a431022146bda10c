/*
 * Collects a customer's basic details and submits them. initData picks the mode. customerID comes
 * from the "ID" extra, is overridden by the id inside an "info" object that also pre-fills the
 * form, and stays null for a new customer. submit checks the name and phone, then calls
 * submitUserMsg when an id exists and submitUserMsgAdd otherwise, both with one shared handler. On
 * success it opens the demand questionnaire only when an id exists, then closes this screen.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.bean.BaseInfo;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 客户基础资料
 * 1、"ID"：线下检测得到的客户ID，填写资料后提交
 * 2、"info"：线上检测得到的客户资料，修改后提交
 * 3、都没有：新建客户档案
 * 带客户ID提交成功后进入美丽需求问卷
 */
public class AddBaseInfoActivity extends BaseActivity {

	private LinearLayout left_back;
	private TextView ab_title;
	private TextView tv_id;
	private EditText NAME, TELPHONE, BIRTHDAY, SSQ, ADDRESS, POSITION, COMPONENT, WECHAT, EMAIL, RECOMMEND_NAME, memo;
	private RadioButton female;
	private Button addvaseinfo_submit;

	/** 客户ID，新建时为null */
	private String customerID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addvaseinfo);
		initViews();
		initData();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("基础资料");
		tv_id = (TextView) findViewById(R.id.tv_id);
		NAME = (EditText) findViewById(R.id.NAME);
		female = (RadioButton) findViewById(R.id.female);
		TELPHONE = (EditText) findViewById(R.id.TELPHONE);
		BIRTHDAY = (EditText) findViewById(R.id.BIRTHDAY);
		SSQ = (EditText) findViewById(R.id.SSQ);
		ADDRESS = (EditText) findViewById(R.id.ADDRESS);
		POSITION = (EditText) findViewById(R.id.POSITION);
		COMPONENT = (EditText) findViewById(R.id.COMPONENT);
		WECHAT = (EditText) findViewById(R.id.WECHAT);
		EMAIL = (EditText) findViewById(R.id.EMAIL);
		RECOMMEND_NAME = (EditText) findViewById(R.id.RECOMMEND_NAME);
		memo = (EditText) findViewById(R.id.memo);
		addvaseinfo_submit = (Button) findViewById(R.id.addvaseinfo_submit);

		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		addvaseinfo_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void initData() {
		customerID = getIntent().getStringExtra("ID");
		// getSerializableExtra returns null when no "info" extra was sent, which leaves the form
		// empty.
		BaseInfo info = (BaseInfo) getIntent().getSerializableExtra("info");
		if (info != null) {
			// 线上用户：带出已有资料
			customerID = info.ID;
			NAME.setText(info.NAME);
			// Only the exact value "女" checks the female button. Any other value, including null,
			// leaves the layout's default choice.
			if ("女".equals(info.SEX)) {
				female.setChecked(true);
			}
			TELPHONE.setText(info.TELPHONE);
			BIRTHDAY.setText(info.BIRTHDAY);
			ADDRESS.setText(info.ADDRESS);
			POSITION.setText(info.POSITION);
			COMPONENT.setText(info.COMPONENT);
			WECHAT.setText(info.WECHAT);
			EMAIL.setText(info.EMAIL);
			RECOMMEND_NAME.setText(info.RECOMMEND);
		}
		if (customerID != null) {
			tv_id.setVisibility(View.VISIBLE);
			tv_id.setText("客户ID：" + customerID);
		} else {
			tv_id.setVisibility(View.GONE);
		}
	}

	private void submit() {
		// Input is trimmed, so a field holding only spaces counts as empty and is rejected below.
		String name = NAME.getText().toString().trim();
		String telephone = TELPHONE.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(telephone)) {
			Toast.makeText(this, R.string.phone_is_null, Toast.LENGTH_SHORT).show();
			return;
		}
		// Sex depends only on the female button, so an unchecked button always sends "男".
		String sex = female.isChecked() ? "女" : "男";
		String merchantId = AppContext.getInstance().user.getShopId();
		CustomResponseHandler handler = new CustomResponseHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					// Only status "100" counts as success. Otherwise the server's msg is shown and
					// the screen stays open so the form can be corrected.
					if (obj.getString("status").equals("100")) {
						Toast.makeText(AddBaseInfoActivity.this, "资料提交成功", Toast.LENGTH_SHORT).show();
						// customerID is set only in initData, so this test matches the request
						// branch chosen below. A newly created customer has no id here, and the
						// screen just closes.
						if (customerID != null) {
							// 进入美丽需求问卷
							Intent intent = new Intent(AddBaseInfoActivity.this, InterrogationTypeActivity.class);
							intent.putExtra("customerID", customerID);
							startActivity(intent);
						}
						finish();
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(AddBaseInfoActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Both calls take the same fields in the same order, and only the update call takes the id
		// first. Any change must keep the argument order in step with the RequstClient signatures.
		if (customerID != null) {
			RequstClient.submitUserMsg(customerID, name, telephone, sex, BIRTHDAY.getText().toString().trim(),
					COMPONENT.getText().toString().trim(), POSITION.getText().toString().trim(),
					ADDRESS.getText().toString().trim(), SSQ.getText().toString().trim(),
					WECHAT.getText().toString().trim(), EMAIL.getText().toString().trim(),
					RECOMMEND_NAME.getText().toString().trim(), merchantId, memo.getText().toString().trim(), handler);
		} else {
			RequstClient.submitUserMsgAdd(name, telephone, sex, BIRTHDAY.getText().toString().trim(),
					COMPONENT.getText().toString().trim(), POSITION.getText().toString().trim(),
					ADDRESS.getText().toString().trim(), SSQ.getText().toString().trim(),
					WECHAT.getText().toString().trim(), EMAIL.getText().toString().trim(),
					RECOMMEND_NAME.getText().toString().trim(), merchantId, memo.getText().toString().trim(), handler);
		}
	}
}
