/*
 * Lets the user change their password: the old, new and confirm fields are checked locally, then
 * only the old and new values are sent through RequstClient.mobileModifyPassword. The JSON reply
 * decides the outcome. A reply whose status is "100" shows a toast, hands a new User to AppContext
 * and opens LoginActivity. It also finishes this screen and the activities held in
 * MainActivity.mainActivity and SettingActivity.settingActivity. Any other status shows the
 * server's msg. initViews must run before setListener, because the listener reads fields that
 * initViews assigns.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.LoginActivity;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseActivity {
	
	private TextView ab_title;
	private LinearLayout left_back;
	private Button define_btn;
	private EditText oldpwd, newpwd, newpwd1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepassword);
		// Must come before setListener, which calls setOnClickListener on define_btn and would
		// fail while it is still null.
		initViews();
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
		ab_title.setText("修改密码");
		
		oldpwd = (EditText) findViewById(R.id.oldpwd);
		newpwd = (EditText) findViewById(R.id.newpwd);
		newpwd1 = (EditText) findViewById(R.id.newpwd1);

		define_btn =(Button)findViewById(R.id.define_btn);
		
	}

	private void setListener() {
		
		define_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm field is only compared inside checkInfo and is never sent to the
				// server.
				if(checkInfo()){
					String origPwd = oldpwd.getText().toString();
					String pwd = newpwd.getText().toString();
					mobileModifyPassword(origPwd,pwd);
				}
			}
		});
	}
	
	private void mobileModifyPassword(String origPwd, String pwd) {
		RequstClient.mobileModifyPassword(origPwd, pwd, new CustomResponseHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					// Only the exact string "100" counts as success; any other status shows the
					// msg text the server sent back.
					if(obj.getString("status").equals("100")){
						Toast.makeText(UpdatePasswordActivity.this, "修改成功", Toast.LENGTH_LONG).show();
						// The User passed here is built with its default constructor and has no
						// fields set by this code.
						User user = new User();
						AppContext.getInstance().saveLoginInfo(UpdatePasswordActivity.this, user);
						startActivity(new Intent(UpdatePasswordActivity.this,LoginActivity.class));
						// Finishing these screens and this one means pressing back from
						// LoginActivity does not return to them.
						MainActivity.mainActivity.finish();
						SettingActivity.settingActivity.finish();
						finish();
					}else{
						String msg = obj.getString("msg");
						Toast.makeText(UpdatePasswordActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				}catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
	
	
	/**
	 * Rules are checked in a fixed order, only the first failing rule shows a toast, and true
	 * comes back only when all pass. For example, old "abc" and new "12345" stop at the length
	 * rule (5 < 6), so the confirm field is never looked at. Length counts characters, so "12345 "
	 * with a trailing space has 6 and passes.
	 */
	private boolean checkInfo(){
		boolean flag=false;
		String origPwd = oldpwd.getText().toString();
		String pwd = newpwd.getText().toString();
		String affirmPwd = newpwd1.getText().toString();
		if (TextUtils.isEmpty(origPwd)) {
			Toast.makeText(this, getString(R.string.oldpwd_is_null), Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, getString(R.string.newpwd_is_null), Toast.LENGTH_LONG).show();
		} else if (pwd.length() < 6) {
			Toast.makeText(this, getString(R.string.pwd_is_six), Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(affirmPwd)) {
			Toast.makeText(this, "请输入确认密码", Toast.LENGTH_LONG).show();
		} else if (!pwd.equals(affirmPwd)) {
			Toast.makeText(this, getString(R.string.affirm_pwd_not_same), Toast.LENGTH_LONG).show();
		}else{
			flag=true;
		}	
		return flag;
	}
	

}
