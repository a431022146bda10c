/*
 * Settings screen that opens the feedback, about, change-password, welcome and help screens and
 * handles logging out. initViews compares the current user's account with AppContext.loginName to
 * decide whether the logout button and password row are shown. Confirming the logout dialog clears
 * the in-memory projects, the local shop table and the saved login info. It then logs in again as
 * loginName with a fixed password. Only a status "100" reply rebuilds the User, stores its shop
 * list, restarts MainActivity and closes this screen.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.WelcomeActivity1;
import com.dalbelix.ydmsh.bean.OtherShop;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.db.dao.ShopDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.MyDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 设置页面
 * 
 * 
 */
public class SettingActivity extends BaseActivity {
	private RelativeLayout rl_proposal;
	private RelativeLayout rl_about;
	private RelativeLayout rl_update;
	private RelativeLayout rl_welcome;
	private RelativeLayout rl_help;
	private LinearLayout left_back;
	private TextView ab_title;
	private Button dropout;
	private View view0;
	/**
	 * Static handle to the live instance, assigned in onCreate; nothing in this class ever clears
	 * it.
	 */
	public static SettingActivity settingActivity;
	/**
	 * Shops parsed from MERCHANTLIST in the last successful re-login reply; also handed to the new
	 * User.
	 */
	private ArrayList<OtherShop> otherShops;
	/**
	 * Created before initViews and setListener, so both the logout listener and the login callback
	 * can rely on it.
	 */
	private ShopDao shopDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		settingActivity=SettingActivity.this;
		shopDao = new ShopDao(SettingActivity.this);
		initViews();
		setListener();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		view0 = findViewById(R.id.view0);
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("设置");

		rl_proposal = (RelativeLayout) findViewById(R.id.rl_proposal);
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		rl_update = (RelativeLayout) findViewById(R.id.rl_update);
		rl_welcome = (RelativeLayout) findViewById(R.id.rl_welcome);
		rl_help = (RelativeLayout) findViewById(R.id.rl_help);
		dropout = (Button) findViewById(R.id.dropout);
		
		String loginAccount = AppContext.getInstance().loginName;
		User currentUser = AppContext.getInstance().user;
		String account = currentUser == null ? null : currentUser.getAccount();
		// loginName is dereferenced here, so it must be non-null. When the signed-in account is
		// the loginName account, there is nothing to log out of, because logout would log straight
		// back into that same account. The logout button and password row are therefore hidden.
		if (loginAccount.equals(account)) {
			dropout.setVisibility(View.INVISIBLE);
			rl_update.setVisibility(View.GONE);
			view0.setVisibility(View.GONE);
		}else{
			
			// A missing account (null or "") gets the same hidden state; any other account shows
			// the logout button, password row and view0.
			if ("".equals(account) || null==account) {
				dropout.setVisibility(View.INVISIBLE);
				rl_update.setVisibility(View.GONE);
				view0.setVisibility(View.GONE);
			}else{
				dropout.setVisibility(View.VISIBLE);
				rl_update.setVisibility(View.VISIBLE);
				view0.setVisibility(View.VISIBLE);
			}
			
		}
	}

	private void setListener() {
		rl_proposal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this,
						ProposalActivity.class));
			}
		});
		rl_about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this,
						AboutActivity.class));
			}
		});
		dropout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arguments are title, message, and the two button labels; the choice is
				// delivered to onclickListenr below.
				MyDialog myDialog = new MyDialog(SettingActivity.this, "提示",
						"确定退出登录", "取消", "确定");
				myDialog.show();
				myDialog.setOnclickListenr(onclickListenr);
			}
		});
		rl_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this,
						UpdatePasswordActivity.class));
				
			}
		});
		rl_welcome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this,WelcomeActivity1.class));
			}
		});
		rl_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this,HelpListActivity.class));
			}
		});
	}

	/**
	 * Only a true result logs out; false leaves every piece of state as it was.
	 */
	MyDialog.OnclickListenr onclickListenr = new MyDialog.OnclickListenr() {
		@Override
		public void onClick(boolean is) {
			if (is) {

				// Local state is cleared before the network call, so a failed re-login still
				// leaves the user signed out with an empty shop table.
				AppContext.getInstance().projects.clear();
				User user = new User();
				shopDao.deleteAll();
				// A freshly constructed User is passed, so removeInfo receives that blank object's
				// account and password, not the old user's.
				AppContext.getInstance().removeLoginInfo(
						SettingActivity.this, user);
				AppContext.getInstance().user = null;
				AppContext.getInstance().removeInfo(
						SettingActivity.this,
						user.getAccount(), user.getPassword());
				// Falls back to the loginName account with a fixed password; the screen stays open
				// unless that login succeeds.
				login(AppContext.getInstance().loginName, "123456");
			}
		}
	};
	//退出重登录
	private void login(String userName,final String password){
		RequstClient.login(userName, password, new CustomResponseHandler(this, true){
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					String status = obj.getString("status");
					// Any status other than "100" shows the server's msg and keeps this screen
					// open, even though local data was already cleared.
					if (!status.equals("100")) {
						String msg = obj.getString("msg");
						Toast.makeText(SettingActivity.this, msg, Toast.LENGTH_LONG).show();
					} else {
						User mUserInfo = new User();
						mUserInfo.setFullnName(obj.getString("MERCHANTFULLNAME"));
						mUserInfo.setName(obj.getString("MERCHANTNAME"));
						mUserInfo.setHeadUrl(obj.getString("MERCHANTHEADURL"));
						mUserInfo.setUsetId(obj.getString("USERID"));
						mUserInfo.setToken(obj.getString("token"));
						mUserInfo.setMerchantType(obj.getString("MERCHANTTYPE"));
						// MERCHANTTYPE is copied into both the merchant type and its admin copy.
						mUserInfo.setMerchantType_admin(obj.getString("MERCHANTTYPE"));
						
						mUserInfo.setBranchMerchantCount(obj.getInt("BRANCHMERCHANTCOUNT"));
						mUserInfo.setMobilecartCount(obj.getInt("MOBILECARTCOUNT"));
						mUserInfo.setShopId(obj.getString("MERCHANTID"));
						mUserInfo.setDefaultMerchant(obj.getString("DEFAULTMERCHANT"));
						mUserInfo.setUserName(obj.getString("USERNAME"));
						String rightidss = obj.getString("RIGHTIDS");
						// RIGHTIDS is kept both as a list and as the raw string; for example
						// "3,7,12" becomes ["3","7","12"] in a fixed-size list.
						String[] rightids = rightidss.split(",");
						mUserInfo.setRightids(Arrays.asList(rightids));
						mUserInfo.setPassword(password);
						mUserInfo.setAccount(userName);
						mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
						mUserInfo.setADMIN(obj.getString("ADMIN"));
						//自主管理的merchantId
						mUserInfo.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));
						Gson gson = new Gson();
						// Gson builds the list from the MERCHANTLIST text; a JSON null yields a
						// null list, which is still passed to setOtherShops.
						otherShops = gson.fromJson(obj.getString("MERCHANTLIST"), new TypeToken<List<OtherShop>>() {}.getType());
						// The table is rewritten only for a non-empty list; otherwise it stays
						// empty from the earlier logout deleteAll.
						if (otherShops != null && otherShops.size() > 0) {
							shopDao.deleteAll();
							for (int i = 0; i < otherShops.size(); i++) {
								shopDao.add(otherShops.get(i));
							}
						}
						mUserInfo.setOtherShops(otherShops);
						AppContext.getInstance().user = mUserInfo;
//						保存信息
						AppContext.getInstance().saveLoginInfo(SettingActivity.this,mUserInfo);
						// Relies on MainActivity.mainActivity being set; a null there throws into
						// the catch below, after login info was already saved, and this screen
						// stays open.
						MainActivity.mainActivity.finish();
						startActivity(new Intent(SettingActivity.this, MainActivity.class));
						SettingActivity.this.finish();
					}
				} catch (Exception e) {
					// A missing key or a non-numeric count from getInt ends here with no message
					// shown, and any steps already done stay in effect.
					e.getMessage();
				}
			}
		});
	}

	
}
