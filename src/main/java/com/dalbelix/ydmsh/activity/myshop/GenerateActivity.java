/*
 * Turns the current user into a branch merchant once they enter the security code that came in the
 * intent's "code" extra. If the entered text matches, it sends the code and the current user's
 * name to the server and reports the result in a toast. Otherwise it shows an error toast and
 * sends nothing.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.os.Bundle;
import android.view.View;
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
import org.json.JSONObject;

public class GenerateActivity extends BaseActivity{

	private TextView ab_title;
	private LinearLayout left_back;
	private EditText code;
	private Button add;
	private String codeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generate);
		// This is the expected code that the input is checked against.
		codeText = getIntent().getStringExtra("code");
		initViews();
		setListener();	
	}
	
	/**
	 * 获取控件
	 */
	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("生成分店");
		code = (EditText) findViewById(R.id.code);
		add = (Button) findViewById(R.id.add);
	}
	
	/**
	 * 点击事件
	 */
	private void setListener() {
		add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The comparison is exact and case-sensitive. If the extra was absent, codeText is
				// null, equals returns false, and every attempt shows the error toast.
				if (!code.getText().toString().equals(codeText)) {
					Toast.makeText(mContext, "安全码错误", Toast.LENGTH_LONG).show();
				}else {
					// The code sent is codeText, which at this point equals the entered text. The
					// name comes from the user held by AppContext.
					becomeBranchMerchant(codeText,AppContext.getInstance().user.getName());
				}
			}
		});
	}
	
	private void becomeBranchMerchant(String codeText,String shopnameText) {
		RequstClient.becomeBranchMerchant(codeText, shopnameText, new CustomResponseHandler(
				GenerateActivity.this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					// A status of "100" shows a fixed success toast. Any other status shows the
					// server's "msg".
					if (obj.getString("status").equals("100")) {
						Toast.makeText(mContext, "成功!", Toast.LENGTH_LONG).show();
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
}
