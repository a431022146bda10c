/*
 * Signs a merchant user in and opens the main screen. Pressing login sends the phone number and
 * password to a lookup that returns the shops that account can reach. One shop is signed into
 * directly. Several shops open ShopSelectDialog, which calls back into backItem with the chosen
 * index. A successful merchant login builds a User, replaces the ShopDao rows with the returned
 * merchant list, stores the user in AppContext and starts MainActivity. The back arrow and the
 * back key instead sign in again with AppContext's stored login name through login2.
 */
package com.dalbelix.ydmsh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.LoginShop;
import com.dalbelix.ydmsh.bean.OtherShop;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.db.dao.ShopDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.ShopSelectDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements ShopSelectDialog.ShopNameListener so the dialog can report which entry of otherShops
 * was picked.
 */
public class LoginActivity4 extends Activity implements
		ShopSelectDialog.ShopNameListener {

	private EditText username;// 登录名
	private EditText password;// 密码
	private Button login_btn;// 登录按钮
	private LinearLayout left_back;// 返回箭头
	private boolean loginroot = false;
	private boolean animIs = true;// 判断是否是动画
	private TextView apply_tv;// 申请入驻
	private TextView tv_forget_password;// 忘记密码
	/**
	 * Filled by the phone lookup in login(String, String). backItem reads it by index, so it must
	 * hold the latest lookup's result.
	 */
	private ArrayList<LoginShop> otherShops;// 该手机登录的所有商铺
	/**
	 * Set to the current instance in onCreate, so other code can reach the live login screen
	 * through the class.
	 */
	public static LoginActivity4 LoginActivity4_2;
	/**
	 * Read from the "backType" intent extra; when true, a successful login also finishes
	 * MainActivity.mainActivity.
	 */
	private boolean backType = false;// 为true时显示返回箭头，登录成功后结束旧的主页
	private boolean outType = false;// 退出
	// 动画
	private Animation anim_right_in, anim_fade, anim_fade_;
	/**
	 * Holds the merchant list of the last successful login; both login responses clear it and
	 * refill it.
	 */
	private ShopDao shopDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features before content is set, so this has to come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LoginActivity4_2 = this;
		// Both extras default to false when the starting intent does not carry them.
		backType = this.getIntent().getBooleanExtra("backType", false);
		outType = this.getIntent().getBooleanExtra("outType", false);
		shopDao = new ShopDao(this);
		setContentView(R.layout.activity_login1);
		initViews();
		setOnListener();
	}

	/** 初始化View */
	private void initViews() {

		left_back = (LinearLayout) findViewById(R.id.left_back);
		// Only shown when backType is set; otherwise the layout's own visibility applies.
		if (backType) {
			left_back.setVisibility(View.VISIBLE);
		}
		apply_tv = (TextView) findViewById(R.id.apply_tv);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);

		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		login_btn = (Button) findViewById(R.id.login_btn);
		anim_right_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
		anim_fade = AnimationUtils.loadAnimation(this, R.anim.fade);
		anim_fade_ = AnimationUtils.loadAnimation(this, R.anim.fade_);
	}

	private void setOnListener() {

		apply_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity4.this, WebActivity.class);
				intent.putExtra("webPath",
						"http://admin.salon-portal.example/openstore/salonOpenStorePage.do");
				intent.putExtra("title", "申请加入");
				startActivity(intent);
			}
		});
		tv_forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity4.this, RetrievePasswordActivity.class));
			}
		});

		login_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				final String phoneText = username.getText().toString();
				final String pwdText = password.getText().toString();
				// TextUtils.isEmpty only checks for null or zero length, so a field of spaces
				// still passes and is sent.
				if (!TextUtils.isEmpty(phoneText)
						&& !TextUtils.isEmpty(pwdText)) {
					login(phoneText, pwdText);
				} else {
					Toast.makeText(LoginActivity4.this, "账号密码不能为空", Toast.LENGTH_LONG)
							.show();
				}

			}

		});
		anim_right_in.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

		});
		anim_fade_.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}

		});
		// Goes through login2, signing in with AppContext's loginName and a fixed password rather
		// than the typed fields.
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回时用当前登录名和默认密码重新登录
				login2(AppContext.getInstance().loginName, "123456");
			}
		});

	}

	/**
	 * 调用登录方法
	 *
	 * @param userName
	 * @param password
	 */
	private void login(String userName, final String password) {

		// First step of the two-step login: asks which shops this phone and password can enter,
		// then picks a merchant login from the reply.
		RequstClient.getLoginListByPhone(userName, password,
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
							// A status of "100" is treated as success; any other status shows the
							// server's msg text and stops.
							if (!obj.getString("status").equals("100")) {
								String msg = obj.getString("msg");
								Toast.makeText(LoginActivity4.this, msg,
										Toast.LENGTH_LONG).show();
							} else {

								// Gson builds an ArrayList for a List type token, which is what
								// this cast depends on.
								otherShops = (ArrayList<LoginShop>) new Gson()
										.fromJson(obj.getString("data"),
												new TypeToken<List<LoginShop>>() {
												}.getType());
								// An empty shop list matches neither branch, so nothing further
								// happens and no message is shown.
								if (otherShops.size() > 0) {

									if (otherShops.size() == 1) {
										LoginShop s = otherShops.get(0);
										// With exactly one shop, its stored login name, password
										// and merchant id go straight to the merchant login.
										login(s.getLOGIN_NAME(), s.getPASSWORD(),
												s.getMERCHANT_ID());
									} else if (otherShops.size() > 1) {

										// With two or more shops the user chooses; the choice
										// comes back through backItem, which finishes the login.
										ShopSelectDialog d = new ShopSelectDialog(
												LoginActivity4.this,otherShops,
												LoginActivity4.this);
										d.show();

									}
								}
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}

	@Override
	public void backItem(int position) {
		// The position indexes otherShops as set by the most recent lookup. For example, choosing
		// the second entry gives position 1, and that shop's credentials and MERCHANT_ID are
		// passed on.
		LoginShop s = otherShops.get(position);
		login(s.getLOGIN_NAME(), s.getPASSWORD(),
				s.getMERCHANT_ID());
	}

	/**
	 * 登录
	 *
	 * @param userName
	 * @param password
	 * @param merchantId
	 */
	private void login(String userName, final String password,
					   String merchantId) {
		// Second step: signs into one merchant. On success the reply becomes the session User and
		// MainActivity replaces this screen.
		RequstClient.login1(userName, password, merchantId,
				new CustomResponseHandler(this, true) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (!obj.getString("status").equals("100")) {
								String msg = obj.getString("msg");
								Toast.makeText(LoginActivity4.this, msg,
										Toast.LENGTH_LONG).show();
							} else {

								User mUserInfo = new User();
								// Every field below is read with getString or getInt. A missing
								// key or a non-numeric count throws and ends in the catch, before
								// anything is saved.
								mUserInfo.setFullnName(obj.getString("MERCHANTFULLNAME"));
								mUserInfo.setName(obj.getString("MERCHANTNAME"));
								mUserInfo.setHeadUrl(obj.getString("MERCHANTHEADURL"));
								mUserInfo.setUsetId(obj.getString("USERID"));
								mUserInfo.setToken(obj.getString("token"));
								mUserInfo.setMerchantType(obj.getString("MERCHANTTYPE"));
								// MERCHANTTYPE is stored twice, once as the merchant type and once
								// as the admin merchant type.
								mUserInfo.setMerchantType_admin(obj.getString("MERCHANTTYPE"));
								mUserInfo.setBranchMerchantCount(obj.getInt("BRANCHMERCHANTCOUNT"));// 分店数量
								mUserInfo.setMobilecartCount(obj.getInt("MOBILECARTCOUNT"));// 上门或流动
								mUserInfo.setShopId(obj.getString("MERCHANTID"));// 品牌标识
								mUserInfo.setDefaultMerchant(obj.getString("DEFAULTMERCHANT"));

								mUserInfo.setUserName(obj.getString("USERNAME"));
								String rightids = obj.getString("RIGHTIDS");
								// RIGHTIDS is a comma-separated string. For example, "3,7,12"
								// becomes ["3","7","12"], and an empty string becomes a
								// one-element list holding "". RIGHTIDS is also kept whole through
								// setRightidsList.
								String[] rights = rightids.split(",");
								mUserInfo.setRightids(Arrays.asList(rights));
								// Account and password are the values this method was called with,
								// not values read from the reply.
								mUserInfo.setPassword(password);
								mUserInfo.setAccount(userName);
								mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
								mUserInfo.setADMIN(obj.getString("ADMIN"));
								mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));
								// 获取该手机号可以登录到的商户
								ArrayList<OtherShop> list = (ArrayList<OtherShop>) new Gson()
										.fromJson(obj.getString("MERCHANTLIST"),
												new TypeToken<List<OtherShop>>() {
												}.getType());
								//清空数据库，再添加数据库
								shopDao.deleteAll();
								// The table was just cleared, so a null or empty MERCHANTLIST
								// leaves it empty. Each successful login fully replaces the
								// previous login's rows.
								if(list!=null&&list.size()>0){
									for(int i=0;i<list.size();i++){
										shopDao.add(list.get(i));
									}
								}

								mUserInfo.setOtherShops(list);

								// Closes the MainActivity that was already open before a new one
								// starts. This relies on MainActivity.mainActivity being set
								// whenever backType is true.
								if (backType)
									MainActivity.mainActivity.finish();
								// The user is placed in AppContext and saved before MainActivity
								// starts, so the new screen can read it. finish removes this
								// screen, so back does not return to it.
								AppContext.getInstance().user = mUserInfo;
								AppContext.getInstance().saveLoginInfo(
										LoginActivity4.this, mUserInfo);
								startActivity(new Intent(LoginActivity4.this,
										MainActivity.class));
								finish();

							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}

	/**
	 * 登录
	 *
	 * @param userName
	 * @param password
	 */
	private void login2(String userName, final String password) {
		// Same success handling as the merchant login, but it calls RequstClient.login with no
		// merchant id. It is reached only from the back arrow and the back key.
		RequstClient.login(userName, password,
				new CustomResponseHandler(this, true) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (!obj.getString("status").equals("100")) {
								String msg = obj.getString("msg");
								Toast.makeText(LoginActivity4.this, msg,
										Toast.LENGTH_LONG).show();
							} else {

								User mUserInfo = new User();
								mUserInfo.setFullnName(obj.getString("MERCHANTFULLNAME"));
								mUserInfo.setName(obj.getString("MERCHANTNAME"));
								mUserInfo.setHeadUrl(obj.getString("MERCHANTHEADURL"));
								mUserInfo.setUsetId(obj.getString("USERID"));
								mUserInfo.setToken(obj.getString("token"));
								mUserInfo.setMerchantType(obj.getString("MERCHANTTYPE"));
								mUserInfo.setMerchantType_admin(obj.getString("MERCHANTTYPE"));
								mUserInfo.setBranchMerchantCount(obj.getInt("BRANCHMERCHANTCOUNT"));// 分店数量
								mUserInfo.setMobilecartCount(obj.getInt("MOBILECARTCOUNT"));// 上门或流动
								mUserInfo.setShopId(obj.getString("MERCHANTID"));// 品牌标识
								mUserInfo.setDefaultMerchant(obj.getString("DEFAULTMERCHANT"));

								mUserInfo.setUserName(obj.getString("USERNAME"));
								String rightids = obj.getString("RIGHTIDS");
								String[] rights = rightids.split(",");
								mUserInfo.setRightids(Arrays.asList(rights));
								mUserInfo.setPassword(password);
								mUserInfo.setAccount(userName);
								mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
								mUserInfo.setADMIN(obj.getString("ADMIN"));
								mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));
								// 获取该手机号可以登录到的商户
								ArrayList<OtherShop> list = (ArrayList<OtherShop>) new Gson()
										.fromJson(obj.getString("MERCHANTLIST"),
												new TypeToken<List<OtherShop>>() {
												}.getType());
								//清空数据库，再添加数据库
								shopDao.deleteAll();
								if(list!=null&&list.size()>0){
									for(int i=0;i<list.size();i++){
										shopDao.add(list.get(i));
									}
								}

								mUserInfo.setOtherShops(list);

								if (backType)
									MainActivity.mainActivity.finish();
								AppContext.getInstance().user = mUserInfo;
								AppContext.getInstance().saveLoginInfo(
										LoginActivity4.this, mUserInfo);
								startActivity(new Intent(LoginActivity4.this,
										MainActivity.class));
								finish();

							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key starts login2 using AppContext's loginName. The event is then still passed
		// to the default handling in super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			login2(AppContext.getInstance().loginName, "123456");
		}
		return super.onKeyDown(keyCode, event);
	}

}
