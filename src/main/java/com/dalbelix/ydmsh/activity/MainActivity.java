/*
 * Hosts the app's four main tabs in a ViewPager and keeps the bottom bar's selected icons and
 * labels in step with the visible page. onCreate reads the starting tab from the "pageIndex"
 * intent extra, starts the push and statistics services, then initView builds the fragments, wires
 * the pager and bottom bar, and sends a version check whose successful reply hands a version, link
 * and tip to UpdateManager. Swipes (through onPageSelected) and bottom-bar taps both end in
 * updataBottomStatu, so the bar reflects the last index passed in. The running instance is also
 * published through the static mainActivity field.
 */
package com.dalbelix.ydmsh.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.fragment.FindFragment;
import com.dalbelix.ydmsh.activity.fragment.HomeFragment;
import com.dalbelix.ydmsh.activity.fragment.HomeFragment2;
import com.dalbelix.ydmsh.activity.fragment.MyFragment;
import com.dalbelix.ydmsh.activity.fragment.StandardFragment;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.AppManager;
import com.dalbelix.ydmsh.util.UpdateManager;
import com.dalbelix.ydmsh.util.Utils;

import io.vov.vitamio.Vitamio;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 
 * 主页
 * 
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Set to the newest instance in onCreate and not cleared anywhere in this class.
	 */
	public static MainActivity mainActivity = null;
	public static final String TAG = "MainActivity";

	// fragment管理器
	private FragmentManager mFragmentManager;
	/**
	 * mHomeFragment2, not homeFragment, is the one placed at pager index 0.
	 */
	private HomeFragment2 mHomeFragment2; // 首页
	private HomeFragment homeFragment; // 首页
	private StandardFragment standardFragment; // 全民标准
	private FindFragment findFragment; // 发现
	private MyFragment myFragment; // 我的
	private ViewPager mainPager; // 主内容

	/**
	 * These four indexes must match the order in which initView adds fragments to mFragmentList,
	 * because the pager and the bottom bar both use them.
	 */
	private final int FIRST_PAGE_INDEX = 0;
	private final int STANDARD_INDEX = 1;
	private final int DISCOVERY_INDEX = 2;
	private final int MY_INDEX = 3;
	/**
	 * Starting tab, replaced in onCreate by the intent extra; the fallback is 0.
	 */
	private int pageIndex = FIRST_PAGE_INDEX;

	// 底部View
	private ImageView first_page_iv; // 首页
	private ImageView standard_iv; // 全民标准
	private ImageView find_iv; // 发现
	private ImageView myself_iv; // 我的
	private LinearLayout first_page_item;
	private LinearLayout standard_item;
	private LinearLayout find_item;
	private LinearLayout myself_item;
	private TextView first_page_tv;
	private TextView standard_tv;
	private TextView find_tv;
	private TextView myself_tv;

	// ViewPager框架数组
	private ArrayList<Fragment> mFragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// A value outside 0 to 3 reaches updataBottomStatu's default branch, which leaves every
		// tab unselected.
		pageIndex = getIntent().getIntExtra("pageIndex", FIRST_PAGE_INDEX);
		PushManager.startWork(getApplicationContext(),
				0,
				Utils.getMetaValue(this, "api_key"));

		mainActivity = this;
		StatService.setOn(this, 1);

		initView();
		// Screen width is stored on the shared AppContext for use outside this activity.
		AppContext.getInstance().width = this.getWindowManager()
				.getDefaultDisplay().getWidth();

	}

	/**
	 * 自动登录
	 */
	private void autoLogin() {
		if (AppContext.getInstance().loginUserType == 0 && isNetworkConnected()) {
			if (!AppContext.getInstance().user.getUsetId().equals("")) {
				login(AppContext.getInstance().user.getAccount(),
						AppContext.getInstance().user.getPassword());
			} else {
				// 登录界面
				startActivity(new Intent(MainActivity.this,
						LoginActivity.class));
			}
		}

	}

	private void initView() {
		// Vitamio initialization runs on its own thread so onCreate is not held up, and the
		// isInitialized check stops it from running a second time.
		new Thread() {
			public void run() {
				if (!Vitamio.isInitialized(MainActivity.this)) {
					Vitamio.initialize(MainActivity.this, R.raw.libarm);
				}
			};
		}.start();
		// Registering with AppManager lets AppExit in onKeyDown close this activity along with the
		// others it tracks.
		AppManager.getAppManager().addActivity(this);
		// Must run before updataBottomStatu below, which uses the image and text views looked up
		// here.
		initBottomView();
		mFragmentManager = getSupportFragmentManager();
		mFragmentList = new ArrayList<Fragment>();
		homeFragment = new HomeFragment();
		mHomeFragment2 = new HomeFragment2();
		standardFragment = new StandardFragment();
		findFragment = new FindFragment();
		myFragment = new MyFragment();
		mFragmentList.add(mHomeFragment2);
		mFragmentList.add(standardFragment);
		mFragmentList.add(findFragment);
		mFragmentList.add(myFragment);

		mainPager = (ViewPager) findViewById(R.id.content_pager);
		// Keeps one page on each side of the current page alive.
		mainPager.setOffscreenPageLimit(1);
		// The adapter reads mFragmentList, so the list has to be filled before this call.
		mainPager.setAdapter(new MainPagerAdapter(mFragmentManager));
		mainPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				updataBottomStatu(arg0);
			}
		});
		mainPager.setCurrentItem(pageIndex);
		// For index 0 the pager is already on that page, so no page change occurs and
		// onPageSelected may not fire; this call sets the first selection directly.
		updataBottomStatu(pageIndex);

		// The installed version name is sent to the server check; it is an empty string if the
		// package lookup fails.
		versionCode_self = getVersionName();
		mobileVersionCheck(versionCode_self);
	}

	// 底部View
	private void initBottomView() {
		BottomItemOnClickListener mClickListener = new BottomItemOnClickListener();

		first_page_iv = (ImageView) findViewById(R.id.first_page_iv);
		standard_iv = (ImageView) findViewById(R.id.standard_iv);
		find_iv = (ImageView) findViewById(R.id.find_iv);
		myself_iv = (ImageView) findViewById(R.id.myself_iv);

		first_page_item = (LinearLayout) findViewById(R.id.first_page_item);
		standard_item = (LinearLayout) findViewById(R.id.standard_item);
		find_item = (LinearLayout) findViewById(R.id.find_item);
		myself_item = (LinearLayout) findViewById(R.id.myself_item);

		first_page_tv = (TextView) findViewById(R.id.first_page_tv);
		standard_tv = (TextView) findViewById(R.id.standard_tv);
		find_tv = (TextView) findViewById(R.id.find_tv);
		myself_tv = (TextView) findViewById(R.id.myself_tv);

		first_page_item.setOnClickListener(mClickListener);
		standard_item.setOnClickListener(mClickListener);
		find_item.setOnClickListener(mClickListener);
		myself_item.setOnClickListener(mClickListener);
	}

	// ViewPager适配器
	class MainPagerAdapter extends FragmentStatePagerAdapter {
		public MainPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same prebuilt fragment each time rather than a new one.
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return (mFragmentList == null ? 0 : mFragmentList.size());
		}

		/**
		 * The empty body keeps the base adapter's removal step from running, so pages that leave
		 * the offscreen range are not removed by this adapter.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}
	}

	// 底部监听事件
	protected class BottomItemOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each tap moves the pager and updates the bar directly; if the page changes,
			// onPageSelected then sets the same state a second time.
			switch (v.getId()) {
			case R.id.first_page_item:
				// 首页
				mainPager.setCurrentItem(FIRST_PAGE_INDEX);
				updataBottomStatu(FIRST_PAGE_INDEX);
				break;
			case R.id.standard_item:
				// 全民标准
				mainPager.setCurrentItem(STANDARD_INDEX);
				updataBottomStatu(STANDARD_INDEX);
				break;
			case R.id.find_item:
				// 发现
				mainPager.setCurrentItem(DISCOVERY_INDEX);
				updataBottomStatu(DISCOVERY_INDEX);
				break;
			case R.id.myself_item:
				// 我的
				mainPager.setCurrentItem(MY_INDEX);
				updataBottomStatu(MY_INDEX);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Icon and label are set together so the tab's selected look stays in step.
	 */
	private void setFirstPage(boolean b) {
		first_page_iv.setSelected(b);
		first_page_tv.setSelected(b);
	}

	private void setStandardPage(boolean b) {
		standard_iv.setSelected(b);
		standard_tv.setSelected(b);
	}

	private void setFindPage(boolean b) {
		find_iv.setSelected(b);
		find_tv.setSelected(b);
	}

	private void setMyselfPage(boolean b) {
		myself_iv.setSelected(b);
		myself_tv.setSelected(b);
	}

	// 设置选中状态
	private void updataBottomStatu(int index) {
		switch (index) {
		case FIRST_PAGE_INDEX:
			// 首页
			setFirstPage(true);
			setStandardPage(false);
			setFindPage(false);
			setMyselfPage(false);
			break;
		case STANDARD_INDEX:
			// 全民标准
			setFirstPage(false);
			setStandardPage(true);
			setFindPage(false);
			setMyselfPage(false);
			break;
		case DISCOVERY_INDEX:
			// 发现
			setFirstPage(false);
			setStandardPage(false);
			setFindPage(true);
			setMyselfPage(false);
			break;
		case MY_INDEX:
			// 我的
			setFirstPage(false);
			setStandardPage(false);
			setFindPage(false);
			setMyselfPage(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Time of the previous back press; it starts at 0, so the first press always gives a gap above
	 * 2000 ms.
	 */
	private long secondTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			long firstTime = System.currentTimeMillis();
			long spaceTime = firstTime - secondTime;
			secondTime = firstTime;
			// Example: a press at t=10000 shows the toast, and a press at t=11500 gives a gap of
			// 1500, which calls AppExit. Returning false without calling super skips the default
			// back handling, so the activity stays open after the first press.
			if (spaceTime > 2000) {
				Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
						.show();
				return false;
			} else {
				AppManager.getAppManager().AppExit(AppContext.getInstance());
			}
		}

		result = super.onKeyDown(keyCode, event);
		return result;
	}

	/**
	 * 检测网络是否连接
	 */
	public boolean isNetworkConnected() {
		// getActiveNetworkInfo gives null when there is no active network, which counts as not
		// connected.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * On status "100" the returned token is stored and the login info is saved. Any other status
	 * opens LoginActivity and finishes this activity. Parse errors are caught and ignored.
	 */
	private void login(String userName, final String password) {
		RequstClient.login(userName, password, new CustomResponseHandler(
				MainActivity.this, false) {

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						AppContext.getInstance().user.setToken(obj
								.getString("token"));
						AppContext.getInstance().saveLoginInfo(
								MainActivity.this, AppContext.getInstance().user);
					} else {
						startActivity(new Intent(MainActivity.this,
								LoginActivity.class));
						finish();
					}
				} catch (Exception e) {
					e.getMessage();
				}

			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private String versionCode_self;

	/**
	 * The UpdateManager is given a fixed name, the download link and the tip text, and checkUpdate
	 * receives the server's version.
	 */
	private void updateApk(final String versionCode_new,
			final String updateApkUrl, String updateTitle) {
		UpdateManager manager = new UpdateManager(MainActivity.this,
				"yindaomei", updateApkUrl, updateTitle);
		manager.checkUpdate(versionCode_new);
	}

	// 获取版本号
	private String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		String s = "";
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			s = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return s;
	}

	/**
	 * 移动端版本号检测
	 * */
	private void mobileVersionCheck(String versionCode_self) {
		// The local version name goes to the server. A reply with status "100" carries VERSION,
		// URL and TIP, which go to updateApk; any other status produces no action.
		RequstClient.mobileVersionCheck(versionCode_self,
				new CustomResponseHandler(MainActivity.this, true) {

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
								updateApk(obj.getString("VERSION"),
										obj.getString("URL"),
										obj.getString("TIP"));
							} else {
								String msg = obj.getString("msg");
							}
						} catch (Exception e) {
							e.getMessage();
						}

					}
				});
	}

}
