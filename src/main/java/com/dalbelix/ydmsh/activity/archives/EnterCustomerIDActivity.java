/*
 * Asks for a customer ID or phone number. For login type 0 it checks the input with the server
 * before opening the customer's archive screen. Other types go straight to that screen with no
 * input check. When the input is confirmed, the archive screen gets the entered text as customerID
 * and this screen closes.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入用户Id
 * 
 * 
 */
public class EnterCustomerIDActivity extends BaseActivity {
	private LinearLayout left_back;
	private TextView ab_title;
	EditText editText;
	Button next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_customer_id);
		initViews();
		initListener();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("输入客户ID/手机");

		editText = (EditText) findViewById(R.id.editText);
		next = (Button) findViewById(R.id.next);
	}

	/**
	 * 设置监听器
	 */
	private void initListener() {
		left_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.getInstance().loginUserType == 0) {
					// Blank or all-space input is ignored without a message. The trimmed text is
					// what gets checked.
					if (editText.getText().toString() != null && editText.getText().toString().trim().length() > 0) {
						checkId(editText.getText().toString().trim());
					}
				} else {
					// Non-zero types skip validation and open the archive screen without any
					// extras.
					Intent intent = new Intent(EnterCustomerIDActivity.this, BeautifulArchivesActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 验证id
	 */
	private void checkId(final String checkStr) {
		// checkStr is final so the callback can put the checked text into the intent. The second
		// argument, true, is passed unchanged to checkOnlineUser.
		RequstClient.checkOnlineUser(checkStr, true, new CustomResponseHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				JSONObject obj;
				try {
					obj = new JSONObject(content);
					// Status "100" confirms the input, and any other status shows the server's
					// msg. JSON errors are only printed.
					if (obj.getString("status").equals("100")) {
						Intent intent = new Intent(EnterCustomerIDActivity.this, BeautifulArchivesActivity.class);
						intent.putExtra("fromActivity", "EnterCustomerIDActivity");
						intent.putExtra("customerID", checkStr);
						startActivity(intent);
						// finish removes this screen, so going back from the archive screen skips
						// it.
						finish();
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(EnterCustomerIDActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
