/*
 * Shows a four-page swipe guide. A button on the last page marks the app as no longer on first
 * start and logs in with AppContext's loginName. A login whose status is "100" is unpacked into a
 * User, its branch list replaces the ShopDao rows, and the User is stored on AppContext and saved
 * before MainActivity opens. Any other status shows the server's message, and a network failure
 * opens LoginActivity3. The page views are built once in inite and shared with MypagerAdapter
 * through viewList.
 */
package com.dalbelix.ydmsh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.OtherShop;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.db.dao.ShopDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.PreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
	private ViewPager welcome_main_viewpager;
	/**
	 * Fixed list of page views, indexed by pager position, which the adapter reads directly.
	 */
	private List<View> viewList;

	private Button wlecome_guide3_start;

	private ShopDao shopDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_main);
		shopDao = new ShopDao(this);
		inite();
	}

	private void inite() {
		welcome_main_viewpager = (ViewPager) findViewById(R.id.welcome_main_viewpager);
		View welcome_guid1 = View.inflate(this, R.layout.welcome_guid1, null);
		View welcome_guid2 = View.inflate(this, R.layout.welcome_guid2, null);
		View welcome_guid4 = View.inflate(this, R.layout.welcome_guid4, null);
		View welcome_guid3 = View.inflate(this, R.layout.welcome_guid3, null);

		viewList = new ArrayList<View>();
		viewList.add(welcome_guid1);
		viewList.add(welcome_guid2);
		// The third page is welcome_guid4 and the last is welcome_guid3, so the start button sits
		// on the fourth page.
		viewList.add(welcome_guid4);
		viewList.add(welcome_guid3);

		// Looked up in the inflated page rather than the activity, because the page is not in the
		// content view until the pager attaches it.
		wlecome_guide3_start = (Button) welcome_guid3
				.findViewById(R.id.wlecome_guide3_start);

		MypagerAdapter adapter = new MypagerAdapter(this);
		welcome_main_viewpager.setAdapter(adapter);

		wlecome_guide3_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared before the login request, so StartActivity skips this guide on the next
				// launch even if this login fails.
				PreferenceUtil.getInstance(getApplicationContext())
						.setFirstStart(false);
				login(AppContext.getInstance().loginName, "123456");
			}
		});
	}

	private void login(final String userName, final String password) {
		RequstClient.login(userName, password, new CustomResponseHandler(this,
				true) {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				try {

					JSONObject obj = new JSONObject(content);
					// With any other status the activity stays on the guide and nothing is saved.
					if (obj.getString("status").equals("100")) {
						User mUserInfo = new User();
						mUserInfo.setFullnName(obj
								.getString("MERCHANTFULLNAME"));
						mUserInfo.setName(obj.getString("MERCHANTNAME"));
						mUserInfo.setHeadUrl(obj.getString("MERCHANTHEADURL"));
						mUserInfo.setUsetId(obj.getString("USERID"));
						mUserInfo.setToken(obj.getString("token"));
						mUserInfo.setMerchantType(obj.getString("MERCHANTTYPE"));
						mUserInfo.setMerchantType_admin(obj
								.getString("MERCHANTTYPE"));
						mUserInfo.setBranchMerchantCount(obj
								.getInt("BRANCHMERCHANTCOUNT"));
						mUserInfo.setMobilecartCount(obj
								.getInt("MOBILECARTCOUNT"));
						mUserInfo.setShopId(obj.getString("MERCHANTID"));
						mUserInfo
								.setDefaultMerchant(obj
										.getString("DEFAULTMERCHANT"));
						mUserInfo.setUserName(obj.getString("USERNAME"));
						// Split on commas, so "2,5" gives ["2", "5"]; the unsplit string is also
						// kept below.
						String[] rightids = obj.getString("RIGHTIDS").split(",");
						mUserInfo.setRightids(Arrays.asList(rightids));
						mUserInfo.setPassword(password);
						mUserInfo.setAccount(userName);
						mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
						mUserInfo.setADMIN(obj.getString("ADMIN"));
						mUserInfo.setSELFMERCHANTID(obj
								.getString("SELFMERCHANTID"));
						ArrayList<OtherShop> otherShops = new Gson().fromJson(
								obj.getString("MERCHANTLIST"),
								new TypeToken<List<OtherShop>>() {
								}.getType());
						// 把分店加入到数据库
						shopDao.deleteAll();
						// The rows were just deleted, so the database ends with only these
						// branches, or empty when the list is null or empty.
						if (otherShops != null && otherShops.size() > 0) {

							for (int i = 0; i < otherShops.size(); i++) {
								shopDao.add(otherShops.get(i));
							}
						}
						mUserInfo.setOtherShops(otherShops);
						AppContext.getInstance().user = mUserInfo;
						// Saving lets StartActivity take its saved-login path on the next launch.
						AppContext.getInstance().saveLoginInfo(
								WelcomeActivity.this, mUserInfo);
						startActivity(new Intent(WelcomeActivity.this,
								MainActivity.class));
						finish();
					} else {

						String msg = obj.getString("msg");
						Toast.makeText(WelcomeActivity.this, msg,
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				startActivity(new Intent(WelcomeActivity.this,
						LoginActivity3.class));
				finish();
			}

		});
	}

	/**
	 * Serves the views already built in viewList instead of inflating new ones for each position.
	 */
	private class MypagerAdapter extends PagerAdapter {
		private Context context;

		public MypagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Comparing identities works because instantiateItem returns the page View itself as
			// the key object.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes by position from viewList; the object passed in is the same View, since
			// instantiateItem returned it.
			container.removeView(viewList.get(position));

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A View can have only one parent, so this relies on the pager destroying a page
			// before it asks for the same position again.
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

	}

}
