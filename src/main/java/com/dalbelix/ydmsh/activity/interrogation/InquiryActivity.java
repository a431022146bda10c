/*
 * Takes a user number typed by the user. For a logged-in user, it asks the server whether the
 * number is valid and then opens AddBaseInfoActivity with the returned info. A merchant or guest
 * goes straight to AddBaseInfoActivity without any check. The title bar's back and home buttons
 * call back() and backHome() from BaseActivity.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.bean.BaseInfo;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编号问卷
 *
 */
public class InquiryActivity extends BaseActivity {

	private LinearLayout left_back;
	private TextView ab_title;
	private LinearLayout right_home;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inquiry);
		initViews();
	}
	private void initViews(){
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back .setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("美丽需求");
		right_home = (LinearLayout) findViewById(R.id.right_home);
		right_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {backHome();
			}
		});
		editText = (EditText) findViewById(R.id.editText);
		findViewById(R.id.bottom_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = editText.getText().toString().trim();
				// For a logged-in user, blank input after trimming does nothing, so no request is
				// sent.
				if (AppContext.getInstance().loginUserType == 0) {// 用户登录
					if (str != null && str.length() > 0) {
						checkId(str);
					}
				} else {// 商户登录或是游客

					// Merchants and guests skip validation, and the typed text is not passed on.
					startActivity(new Intent(InquiryActivity.this,AddBaseInfoActivity.class));
				}
			}
		});
	}

	// 检验用户编号是否有效
	private void checkId(final String checkStr) {
		RequstClient.checkOnlineUser(checkStr, false,
				new CustomResponseHandler(this, true) {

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
							if (obj.getString("status").equals("100")) {

								// The whole response is parsed into a BaseInfo and passed as the
								// "info" extra. This screen then finishes, so going back skips it.
								BaseInfo ourProducts = new Gson().fromJson(content,BaseInfo.class);
								Intent intent = new Intent(InquiryActivity.this, AddBaseInfoActivity.class);
								intent.putExtra("info", ourProducts);
								startActivity(intent);
								finish();
							} else {
								String msg = obj.getString("msg");
								// A non-success status leaves the screen open and shows the
								// server's msg, so the number can be corrected.
								Toast.makeText(InquiryActivity.this, msg,Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

}
