/*
 * Registers a new store in two steps: the user types a phone number and requests a code, then
 * submits the store name, password, code and optional referrer fields. Requesting a code starts a
 * 60-second countdown on the code button, and a successful reply stores the server's createTime,
 * validateCode and telephone in fields. The next step sends those values back with the typed code,
 * so a code request has to succeed first or they go out as null. When the server accepts and the
 * agreement toggle is on, the form values are passed as extras to ActivityWYKD_pop and every input
 * is cleared.
 */
package com.dalbelix.ydmsh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterStoreActivity extends BaseActivity implements View.OnClickListener {
	private TimeCount count;
	private EditText et_authCodes;
	private Button btn_next;
	private Button btn_authcode;
	private LinearLayout left_back;
	private EditText et_password;
	private String password;
	private EditText et_fuzherenhaoma;
	private EditText et_gongsimingc;
	private String groupName;
	private String authcode;
	private EditText et_tuijianren;
	private EditText et_tuijianren_phone;
	private String tuijianren_phone;
	private String tuijianren;
	private String phone;
	private ImageView register_select_image;
	/**
	 * Holds the agreement toggle. It starts true, so the agreement counts as accepted until the
	 * user taps the image, and getNextStore moves on only while it is true.
	 */
	private boolean oneStaue = true;
	private TextView tv_ydmxieyi;
	private Dialog dialog;
	private ImageView iv_close;

	/**
	 * createTime, validateCode and telephone are set only by a code-100 reply in getPhoneAuthCode
	 * and are sent back unchanged by getNextStore; they stay null if no code was obtained.
	 */
	private String createTime;

	private String validateCode;

	private String telephone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_login);
		// 60000 ms in total with 1000 ms ticks, so the button counts down through whole seconds to
		// 1秒 before onFinish resets it.
		count = new TimeCount(60000, 1000);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_authcode = (Button) findViewById(R.id.btn_authcode);
		tv_ydmxieyi = (TextView) findViewById(R.id.tv_ydmxieyi);
		et_gongsimingc = (EditText) findViewById(R.id.et_gongsimingc);
		et_fuzherenhaoma = (EditText) findViewById(R.id.et_fuzherenhaoma);
		et_authCodes = (EditText) findViewById(R.id.et_authCodes);
		et_password = (EditText) findViewById(R.id.et_password);
		et_tuijianren = (EditText) findViewById(R.id.et_tuijianren);
		et_tuijianren_phone = (EditText) findViewById(R.id.et_tuijianren_phone);
		left_back = (LinearLayout) findViewById(R.id.left_back);
		tv_ydmxieyi.setOnClickListener(this);
		register_select_image = (ImageView) findViewById(R.id.register_select_image);
		register_select_image.setOnClickListener(this);
		btn_authcode.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		left_back.setOnClickListener(this);
		// The watcher only recolours the code button and never disables it, so a tap is still
		// checked by isMobile in onClick.
		et_fuzherenhaoma.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String num = et_fuzherenhaoma.getText().toString();

				// Length 11 is only a visual hint: "00000000000" highlights the button but still
				// fails isMobile.
				if (num.length() == 11) {
					btn_authcode.setBackgroundResource(R.drawable.mr_xz);
				} else {
					btn_authcode.setBackgroundResource(R.drawable.box_gray);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back:
			finish();
			break;
		case R.id.btn_authcode:
			phone = et_fuzherenhaoma.getText().toString();
			if (isMobile(phone)) {
				// The countdown starts before the request is sent, so the button stays locked for
				// 60 seconds even if the request fails.
				count.start();
				getPhoneAuthCode();
			} else {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.register_select_image:
			// Each tap flips oneStaue; the agree image is shown when it becomes true and agree_mr
			// when it becomes false.
			if (!oneStaue) {
				oneStaue = true;
				register_select_image.setImageResource(R.drawable.agree);
			} else {
				oneStaue = false;
				register_select_image.setImageResource(R.drawable.agree_mr);
			}

			break;
		case R.id.tv_ydmxieyi:
			showDialog();
			break;
		case R.id.btn_next:
			authcode = et_authCodes.getText().toString();
			phone = et_fuzherenhaoma.getText().toString();
			groupName = et_gongsimingc.getText().toString();
			password = et_password.getText().toString();
			tuijianren = et_tuijianren.getText().toString();
			tuijianren_phone = et_tuijianren_phone.getText().toString();
			// Length is checked before emptiness, so an empty password (length 0 < 6) gets the
			// length message rather than the empty-field message.
			if (password.length() < 6) {
				Toast.makeText(this, "密码不能少于6位", Toast.LENGTH_LONG).show();
			} else {
				// The referrer name and phone are not required; only code, phone, store name and
				// password are.
				if (!TextUtils.isEmpty(authcode) && !TextUtils.isEmpty(phone)
						&& !TextUtils.isEmpty(groupName)
						&& !TextUtils.isEmpty(password)) {
					getNextStore();
				} else {

					// An empty store name gets its own message; an empty code or phone falls
					// through to the generic one.
					if (TextUtils.isEmpty(groupName)) {
						Toast.makeText(this, "店铺名称不能为空", Toast.LENGTH_LONG)
								.show();
					} else {
						Toast.makeText(this, "输入项不能为空", Toast.LENGTH_LONG)
								.show();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * onTick disables the button on every tick, and onFinish restores its label and clickability.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btn_authcode.setText("获取验证码");
			btn_authcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btn_authcode.setClickable(false);
			// Integer division truncates, so for example 59999 ms shows "59秒".
			btn_authcode.setText(millisUntilFinished / 1000 + "秒");
		}
	}

	/**
	 * 获取验证码
	 */
	private void getPhoneAuthCode() {
		phone = et_fuzherenhaoma.getText().toString();
		Log.e("TAG", "phone-----------" + phone);
		RequstClient.getStoreAuthCode(phone, new CustomResponseHandler(this,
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
					System.out.println("obj.getJSONObjectmsg)====" + obj.getJSONObject("msg"));
					System.out.println("code====" + obj.getJSONObject("msg").getString("code"));
					// Success means the nested msg.code equals "100", and the three values are
					// read from the top level. Failure text comes from result.msg. Any parse error
					// or missing key is caught and dropped, so no toast appears.
					if (obj.getJSONObject("msg").getString("code")
							.equals("100")) {
						createTime = obj.getString("createTime");
						validateCode = obj.getString("validateCode");
						telephone = obj.getString("telephone");
						Log.e("TAG", "phone==-=>"+phone);
					} else {
						String msg = obj.getJSONObject("result").getString("msg");
						Toast.makeText(RegisterStoreActivity.this, msg,
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}

	/**
	 * 下一步
	 */
	private void getNextStore() {
		phone = et_fuzherenhaoma.getText().toString();
		System.out.println("======="+phone+createTime+telephone);
		// Sends the phone and code the user typed, together with the server-issued triple from the
		// code request.
		RequstClient.getNextStore(phone, authcode, createTime, validateCode,
				telephone, new CustomResponseHandler(this, true) {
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
							// This reply uses a top-level "status" field, unlike the nested
							// msg.code of the code request.
							if (obj.getString("status").equals("100")) {
								// The agreement is checked only after the server accepts, so the
								// request is made even when the toggle is off.
								if (oneStaue) {
									Intent intent = new Intent(
											RegisterStoreActivity.this,
											ActivityWYKD_pop.class);
									intent.putExtra("groupName", groupName);
									intent.putExtra("phone", phone);
									intent.putExtra("authcode", authcode);
									intent.putExtra("password", password);
									intent.putExtra("tuijianren", tuijianren);
									intent.putExtra("tuijianren_phone",
											tuijianren_phone);
									startActivity(intent);
									// The inputs are cleared after startActivity; the extras were
									// already put into the intent.
									et_gongsimingc.setText("");
									et_fuzherenhaoma.setText("");
									et_authCodes.setText("");
									et_password.setText("");
									et_tuijianren.setText("");
									et_tuijianren_phone.setText("");
								} else {
									Toast.makeText(RegisterStoreActivity.this,
											"请选择阅读协议", Toast.LENGTH_LONG).show();
								}

							} else {
								System.out.println("RetrievePasswordActivity:"
										+ phone);
								String msg = obj.getString("msg");
								Toast.makeText(RegisterStoreActivity.this, msg,
										Toast.LENGTH_LONG).show();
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
	 * 阅读协议
	 */
	private void showDialog() {
		// A new Dialog is built on each tap, and iv_close dismisses whichever one is stored in the
		// field at that moment.
		dialog = new Dialog(this, R.style.dialog_with_alpha);
		View view = View.inflate(this, R.layout.dialog_xieyi, null);
		iv_close = (ImageView) view.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager windowManager = getWindowManager();
		Display defaultDisplay = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
		// The dialog takes 80% of the screen width and 60% of the height, for example 864×1152 on
		// a 1080×1920 display.
		attributes.width = (int) (defaultDisplay.getWidth() * 0.8); // 宽度
		attributes.height = (int) (defaultDisplay.getHeight() * 0.6); // 高度
		dialogWindow.setAttributes(attributes);
		dialog.show();
	}

	/**
	 * 正则匹配手机号
	 * 
	 * @param mobile
	 * @return
	 */
	public static boolean isMobile(String mobile) {
		// String.matches needs the whole string to match, so "13800138000" passes but a 12-digit
		// "138001380001" fails. Empty or null input returns false before the regex runs.
		String telRegex = "[1][3-9]\\d{9}";// "[1]"代表第1位为数字1，"[3-9]"代表第二位可以为3～9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobile))
			return false;
		else
			return mobile.matches(telRegex);
	}

}
