/*
 * Entry menu for beauty requests with two choices. The online entry opens InquiryActivity for
 * every user. The offline entry first asks the server for a user ID when the login type is 0
 * (user) and passes that ID to AddBaseInfoActivity; for other login types it opens
 * AddBaseInfoActivity without an ID. The title bar offers back and home through BaseActivity.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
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
 * 美丽需求 
 * 1、线上线下美丽需求用户
 * 2、线上用户问卷
 * 3、线下用户根据ID校验判断是否有效ID
 * 4、商家或游客，进入则是输入线上或是线下问卷
 */
public class InterrogationActivity extends BaseActivity {

	private LinearLayout left_back, right_home;
	private TextView ab_title;
	/** 线上用户问卷入口 */
	private FrameLayout online_user;
	/** 线下用户问卷入口 */
	private FrameLayout offline_users;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interrogation);
		// initViews must run before initListener, because the listeners attach to the views it
		// looks up.
		initViews();
		initListener();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		right_home = (LinearLayout) findViewById(R.id.right_home);
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("美丽需求");
		online_user = (FrameLayout) findViewById(R.id.online_user);
		offline_users = (FrameLayout) findViewById(R.id.offline_users);
	}

	private void initListener() {
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		right_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backHome();
			}
		});

		// 线上问卷
		online_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login type is not checked here; InquiryActivity makes that choice itself.
				startActivity(new Intent(InterrogationActivity.this,InquiryActivity.class));
			}
		});

		// 线下问卷
		offline_users.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.getInstance().loginUserType == 0) {// 用户登录
					getOfflineUserId();
				} else {// 商户登录或是游客
					startActivity(new Intent(InterrogationActivity.this, AddBaseInfoActivity.class));
				}
			}
		});
	}

	// 获取认证客户信息Id
	private void getOfflineUserId() {
		// The request carries no argument from this screen; the ID comes back in the response.
		RequstClient.checkOfflineUser(new CustomResponseHandler(this, true) {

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

						Intent intent = new Intent(InterrogationActivity.this, AddBaseInfoActivity.class);
						// The "ID" at the top level of the response is handed on. Unlike
						// InquiryActivity, this screen stays open underneath.
						intent.putExtra("ID", obj.getString("ID"));
						startActivity(intent);

					} else {
						// A non-success status shows the server's msg and opens nothing.
						String msg = obj.getString("msg");
						Toast.makeText(InterrogationActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});
	}
}
