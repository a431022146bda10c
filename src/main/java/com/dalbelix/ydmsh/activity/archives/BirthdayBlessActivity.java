/*
 * Lets staff write and send a birthday greeting to a customer, or view one already sent. The
 * launching intent supplies the phone number, customer ID, greeting ID, a sent flag and the user
 * name. When the sent flag is non-empty, the send button is hidden and the stored greeting is
 * fetched into the text box and made read-only. Otherwise, tapping send posts the typed text with
 * type "1". On status "100" the screen closes and the customer archive list opens.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.UIHelper;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.bean.GetBirthdayBless;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/* 发送生日祝福界面 */
public class BirthdayBlessActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * TYPE stays "1" and is the only type this screen sends; the other strings are filled from the
	 * launching intent in onCreate.
	 */
	private String phone,TYPE="1",customerID,wishId,flagBless,userName;
	private TextView ab_title;
	private LinearLayout left_back,ll_bless;
	private EditText et_bless;
	private Button btn_send_bless_finish;
	private GetBirthdayBless birthdayBless;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birthday_blessing);
		//电话号码
		phone = getIntent().getStringExtra("TELPHONE");
		customerID =getIntent().getStringExtra("customerID");
		wishId = getIntent().getStringExtra("wishId");// 祝福信息标示
		flagBless = getIntent().getStringExtra("flagBless");// 是否已发送祝福
		userName = getIntent().getStringExtra("userName");
		initUI();
	}

	private void initUI() {
		left_back = (LinearLayout)findViewById(R.id.left_back);
		ll_bless = (LinearLayout)findViewById(R.id.ll_bless);
		ab_title = (TextView)findViewById(R.id.ab_title);
		et_bless = (EditText) findViewById(R.id.et_bless);
		btn_send_bless_finish = (Button) findViewById(R.id.btn_send_bless_finish);
		
		ab_title.setText("生日祝福");
		ll_bless.setOnClickListener(this);
		btn_send_bless_finish.setOnClickListener(this);
		left_back.setOnClickListener(this);
		//判断是否已经发送祝福
		if (!TextUtils.isEmpty(flagBless)) {
			btn_send_bless_finish.setVisibility(View.GONE);
			//获取后台信息
			getBless(wishId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back:
			back();
			break;
		case R.id.ll_bless:
			// Tapping the greeting row dials the customer with the phone number taken from the
			// intent.
			UIHelper.callPhone(this, phone);
			break;
		case R.id.btn_send_bless_finish:
			String etBless = et_bless.getText().toString();
			// Only null or zero-length text is rejected, so text made only of spaces is still
			// sent.
			if (!TextUtils.isEmpty(etBless)) {
				//向客户发送祝福
				getSendBless(customerID,etBless,TYPE);
			}else{
				Toast.makeText(this, "祝福语不能为空，请说几句吧！", Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

	//向客户发送祝福
	private void getSendBless(String custId,String blessContent, String type) {
		RequstClient.getSendBless(custId,blessContent,type,userName,new CustomResponseHandler(this, true) {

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
						// Closes this screen and then starts the archive list as a new screen; the
						// success toast still uses this activity as its context.
						finish();
						startActivity(new Intent(BirthdayBlessActivity.this, MoreCustomerArchivesActivity.class));
						Toast.makeText(BirthdayBlessActivity.this, "您的祝福已经发送成功！", Toast.LENGTH_SHORT).show();
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(BirthdayBlessActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	//获取后台已发送祝福
	private void getBless(String wishId) {
		RequstClient.getBless(wishId,new CustomResponseHandler(this, true) {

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
						birthdayBless = new Gson().fromJson(content, GetBirthdayBless.class);
						// Only the CONTENT of the first entry in data is shown.
						et_bless.setText(birthdayBless.getData().get(0).getCONTENT());
						// Clearing both focus flags stops the text box from taking focus, so the
						// sent greeting cannot be edited.
						et_bless.setFocusable(false);
						et_bless.setFocusableInTouchMode(false);
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(BirthdayBlessActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
	}
}
