/*
 * Resets an account password by phone. An 11-digit number enables the code button, and a
 * successful code request returns a list that is shown in a dialog through
 * RetrievePassWordAdapter. Submitting sends the static ID with the phone, new password and code.
 * The countdown on the code button starts only when the static handler gets message 1. On success
 * it opens LoginActivity3 and finishes both itself and MainActivity.mainActivity.
 */
package com.dalbelix.ydmsh.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.RetrievePassWordAdapter;
import com.dalbelix.ydmsh.bean.RetrievePasswordBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

public class RetrievePasswordActivity extends Activity {

	private String authCode;
	private Button btn_finish;
	private String newPassword;
	/**
	 * Read when the new password is submitted, so whatever value it holds then is sent.
	 */
	public static String ID;
	public static Activity activity;
	private LinearLayout left_back;
	private EditText et_new_password;
	private Button button_seek;
	private String phone;
	private EditText et_getphone;
	private EditText et_authCode;
	private Button button_yzm;
	/**
	 * Tracks the password visibility toggle; it starts false.
	 */
	boolean  inselect=false;
	/**
	 * Static but rebuilt in every onCreate. The handler starts the latest instance, whose
	 * callbacks update that instance's button_yzm.
	 */
	private static TimeCount count;
	private RetrievePassWordAdapter adapter;
	public static Dialog dialog;
	
	RetrievePasswordBean mBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消设置Activity的标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.retrieve_password);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		button_seek = (Button) findViewById(R.id.button_seek);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_getphone = (EditText) findViewById(R.id.et_getphone);
		et_authCode = (EditText) findViewById(R.id.et_authCode);
		button_yzm = (Button) findViewById(R.id.button_yzm);
		count = new TimeCount(60000, 1000);
		activity = this;
		// Must run after the findViewById calls, because it attaches a watcher to et_getphone and
		// changes button_yzm.
		initUI();		
		btn_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				authCode = et_authCode.getText().toString();
				newPassword = et_new_password.getText().toString();
				phone = et_getphone.getText().toString();
				// Emptiness is checked before length here, so an empty password shows "输入项不能为空",
				// unlike the registration screen.
				if(!TextUtils.isEmpty(authCode) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(phone)){
					if(newPassword.length()<6){
						Toast.makeText(RetrievePasswordActivity.this, "密码不能少于6位", Toast.LENGTH_LONG).show();
					}else{
						getNewPassword();
					}					
				}else{
					Toast.makeText(RetrievePasswordActivity.this, "输入项不能为空", Toast.LENGTH_LONG).show();
				}
			}
		});

		button_seek.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap alternates the input type of the new-password field and the selected
				// state of the button; the first tap applies 0x81 with selected set to false.
				if(!inselect){
					button_seek.setSelected(false);
					et_new_password.setInputType(0x81);
					inselect=true;
				}else{
					button_seek.setSelected(true);
					et_new_password.setInputType(0x90);
					inselect=false;
				}
				
			}
		});
		button_yzm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				phone = et_getphone.getText().toString();
				if (RegisterStoreActivity.isMobile(phone)) {
					getPhoneAuthCode();
				} else {
					Toast.makeText(RetrievePasswordActivity.this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}

	private void initUI() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);

			}
		});

		et_getphone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String num = et_getphone.getText().toString();
				// Unlike registration, this also switches clickability, so the code button works
				// only at exactly 11 characters; typing a 10th digit leaves it disabled.
				if (num.length() == 11) {
					button_yzm.setBackgroundResource(R.drawable.mr_xz);
					button_yzm.setClickable(true);
				} else {
					button_yzm.setBackgroundResource(R.drawable.box_gray);
					button_yzm.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void getPhoneAuthCode() {
		// No countdown starts here; the countdown runs only through the handler.
		RequstClient.getByPhoneAuthCode(phone, new CustomResponseHandler(this,
				true) {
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
					// Both status "100" and "101" count as success. The body is parsed twice: once
					// as a JSONObject for the status, then by Gson into mBean, whose data list
					// fills the dialog.
					if (obj.getString("status").equals("100")||obj.getString("status").equals("101")) {
						mBean=  new Gson().fromJson(content, RetrievePasswordBean.class);
						System.out.println("content==>"+content);
						System.out.println("RetrievePassWordAdapter11111"+mBean.getData().size());
						showDialog();
					} else {
						System.out.println("RetrievePasswordActivity:" + phone);
						String msg = obj.getString("msg");
						Toast.makeText(RetrievePasswordActivity.this, msg,
								Toast.LENGTH_LONG).show();
						System.out.println("RetrievePasswordActivity:" + msg);
					}
				} catch (Exception e) {
					e.getMessage();
				}

			}
		});
	}

	/**
	 * 修改密码
	 */
	private void getNewPassword() {
		// The body is sent with the static ID plus the values captured in the finish-button click.
		RequstClient.getNewPasswod(ID, phone, newPassword, authCode,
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
							// On success it starts the login screen and then finishes both this
							// activity and MainActivity.mainActivity.
							if (obj.getString("status").equals("100")) {
								Intent intent = new Intent(
										RetrievePasswordActivity.this,
										LoginActivity3.class);
								startActivity(intent);
								Toast.makeText(RetrievePasswordActivity.this,
										"密码修改成功", Toast.LENGTH_LONG).show();
								finish();
								MainActivity.mainActivity.finish();
							} else {
								System.out.println("RetrievePasswordActivity:"
										+ phone);
								String msg = obj.getString("msg");
								Toast.makeText(RetrievePasswordActivity.this,
										msg, Toast.LENGTH_LONG).show();
								System.out.println("RetrievePasswordActivity:"
										+ msg);
							}
						} catch (Exception e) {
							e.getMessage();
						}

					}
				});
	}
	
	/**
	 * 弹窗
	 *
	 */
	private void showDialog() {
		// Relies on mBean, which getPhoneAuthCode assigns just before calling this method.
		dialog = new Dialog(this, R.style.dialog_with_alpha);
		View view = View.inflate(this, R.layout.dialog_password, null);
		ListView lv_shop = (ListView) view.findViewById(R.id.lv_shop);
		
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager windowManager = getWindowManager();
		Display defaultDisplay = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
		attributes.width = (int) (defaultDisplay.getWidth() * 0.8); // 宽度
		attributes.height = (int) (defaultDisplay.getHeight() * 0.6); // 高度
		dialogWindow.setAttributes(attributes);
		System.out.println("3333333333333333333");
		// The adapter receives the returned data list and the phone number the user typed.
		lv_shop.setAdapter(new RetrievePassWordAdapter(this, mBean.getData(), phone));
	
		dialog.show();
	}

	/**
	 * A message with what 1 starts the shared countdown; every other value is ignored.
	 */
	public static Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				count.start();
				break;

			default:
				break;
			}

		}
	};

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// After the countdown the button reads "重新验证" instead of its original label.
			button_yzm.setText("重新验证");
			button_yzm.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			button_yzm.setClickable(false);
			// Integer division truncates the remaining milliseconds to whole seconds.
			button_yzm.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}
