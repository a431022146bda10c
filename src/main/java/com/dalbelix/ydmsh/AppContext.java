/*
 * Holds app-wide state for an Android app: on start it sets up the shared image loader,
 * initializes the Baidu map SDK, starts a location client and reloads push-binding ids from
 * preferences. Session data lives in public fields and in the SharedPreferences files "LoginInfo",
 * "Info", "ShopSize" and "bind", with save, remove and get methods that read and write matching
 * keys. Location fixes go from the Baidu client into the nested listener, which updates lat and
 * lng, passes each fix to one registered callback, and stops the client once both coordinates are
 * nonzero.
 */
package com.dalbelix.ydmsh;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.User;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 全局变量
 * 
 */
public class AppContext extends FrontiaApplication {

	/**
	 * Set to the system-created application in onCreate; getInstance creates one only if it is
	 * still null.
	 */
	private static AppContext instance;
	/**
	 * One callback slot; while it is null, fixes are only stored in lat and lng.
	 */
	private LocationCallBack locationCallBack;
	public LocationClient mLocationClient;
	public MyLocationListenner myListener;
	public User user;
	public String channelIdBai;// 百度推送
	public String userIdBai;// 百度推送
	/**
	 * Kept free of duplicate ids by addProject, which is the only insertion path in this class.
	 */
	public ArrayList<Project> projects = new ArrayList<Project>();
	//用户类型(0 普通客户,1门店服务端)
	public int loginUserType = 0;
	public int width;

	public String loginName = "13000000000";
	public String tv_phone_Str = "";
	public String tv_Name_Str = "";
	/**
	 * 获取实例
	 */
	public static AppContext getInstance() {
		// Before onCreate runs, this builds an instance with new that Android never attached to a
		// context, so its context-based methods would not work; afterwards the system instance is
		// returned.
		if (instance == null)
			instance = new AppContext();
		return instance;
	}

	/**
	 * Adds the project to the shared selection unless one with the same id is there already.
	 */
	public void addProject(Project project) {
		// Linear scan by id using equals, so ids of stored projects must be non-null; adding two
		// projects with id 5 leaves one entry.
		for (int i = 0; i < projects.size(); i++) {
			if (projects.get(i).getId().equals(project.getId())) {
				return;
			}
		}
		projects.add(project);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the setup calls below, so getInstance already returns this application
		// while they run.
		instance = this;
		// 通用图片缓存
		initImageLoader(getApplicationContext());
		// Registers the listener and starts location requests, so a fix is being sought from app
		// launch.
		initBaiduApi();
		// Returns empty strings until the push ids have been saved under "bind"; nothing in this
		// class writes them.
		SharedPreferences mPreferences = getSharedPreferences("bind", MODE_PRIVATE);
		channelIdBai = mPreferences.getString("channelIdBai", "");
		userIdBai = mPreferences.getString("userIdBai", "");
	}

	/**
	 * 通用图片缓存
	 */
	public void initImageLoader(Context context) {

		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "/yindaomeish/ImageCache");
		// The same drawable is shown while loading, for an empty URI and on failure; RGB_565 uses
		// 2 bytes per pixel instead of 4 for ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_default_big)
				.showImageForEmptyUri(R.drawable.image_default_big)
				.showImageOnFail(R.drawable.image_default_big)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		// LIFO loads the newest requests first, and denyCacheImageMultipleSizesInMemory keeps one
		// decoded size per URI in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY).denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiscCache(cacheDir))
				// 缓存文件数量
				.diskCacheFileCount(100)
				.defaultDisplayImageOptions(options)
				// 将保存的时候的URI名称用MD5 加密
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// Must run before any image is displayed through the ImageLoader singleton.
		ImageLoader.getInstance().init(config);

	}

	/**
	 * 保存登录信息
	 * 
	 * @param user
	 */
	public void saveLoginInfo(Context mContext, User user) {
		// The user must be non-null, since every getter is called on it.
		SharedPreferences mPreferences = mContext.getSharedPreferences("LoginInfo", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString("FullnName", user.getFullnName());
		mEditor.putString("HeadUrl", user.getHeadUrl());
		mEditor.putString("shopId", user.getShopId());
		mEditor.putString("Name", user.getName());
		mEditor.putString("userId", user.getUsetId());
		// The password is not kept on the device; one saved before is dropped.
		mEditor.remove("password");
		mEditor.putString("account", user.getAccount());
		mEditor.putString("token", user.getToken());
		mEditor.putString("defaultMerchant", user.getDefaultMerchant());
		mEditor.putString("username", user.getUserName());
		mEditor.putInt("MobilecartCount", user.getMobilecartCount());
		mEditor.putInt("BranchMerchantCount", user.getBranchMerchantCount());
		mEditor.putString("MerchantType", user.getMerchantType());
		mEditor.putString("MerchantType_Admin", user.getMerchantType_admin());
		mEditor.putString("rightidsList", user.getRightidsList());
		mEditor.putString("ADMIN", user.getADMIN());
		mEditor.putString("SELFMERCHANTID", user.getSELFMERCHANTID());
		// commit writes synchronously on the calling thread; its boolean result is not checked.
		mEditor.commit();
	}

	/**
	 * 删除登录信息
	 * 
	 * @param user
	 */
	public void removeLoginInfo(Context mContext, User user) {
		// Clears the keys saveLoginInfo writes, plus "password"; the "Info" and "ShopSize" files
		// are left as they are.
		SharedPreferences mPreferences = mContext.getSharedPreferences("LoginInfo", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.remove("FullnName");
		mEditor.remove("HeadUrl");
		mEditor.remove("shopId");
		mEditor.remove("Name");
		mEditor.remove("userId");
		mEditor.remove("password");
		mEditor.remove("account");
		mEditor.remove("token");
		mEditor.remove("defaultMerchant");
		mEditor.remove("username");
		mEditor.remove("MobilecartCount");
		mEditor.remove("BranchMerchantCount");
		mEditor.remove("MerchantType");
		mEditor.remove("MerchantType_Admin");
		mEditor.remove("rightidsList");
		mEditor.remove("ADMIN");
		mEditor.remove("SELFMERCHANTID");
		mEditor.commit();
	}

	/**
	 * 保存门店数量
	 * 
	 * @param shopSize
	 */
	public void setShopSize(Context mContext, int shopSize) {
		SharedPreferences mPreferences = mContext.getSharedPreferences("ShopSize", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putInt("shopSize", shopSize);
		mEditor.commit();
	}

	/**
	 * 获取门店数量
	 * 
	 * @return
	 */
	public int getShopSize(Context mContext) {
		// Returns 0 if setShopSize was never called.
		return mContext.getSharedPreferences("ShopSize", MODE_PRIVATE).getInt("shopSize", 0);
	}

	/**
	 * 获取门店id
	 * 
	 * @return
	 */
	public String getShopId(Context mContext) {
		// Reads the shop of the logged-in user from "LoginInfo"; getSwitchShopId reads the
		// separate "Info" file.
		String shop = mContext.getSharedPreferences("LoginInfo", MODE_PRIVATE).getString("shopId", "");
		return shop;
	}

	/**
	 * 获取userid
	 * 
	 * @return
	 */
	public String getUserId(Context mContext) {
		return mContext.getSharedPreferences("LoginInfo", MODE_PRIVATE).getString("userId", "");
	}

	/**
	 * 获取登录信息中商户类型
	 * 
	 * @return
	 */
	public String getMerchantType(Context mContext) {
		String shop = mContext.getSharedPreferences("LoginInfo", MODE_PRIVATE)
				.getString("MerchantType", "");
		return shop;
	}

	/**
	 * 获取登录信息中是否为管理员
	 * 
	 * @return
	 */
	public String getADMIN(Context mContext) {
		String admin = mContext.getSharedPreferences("LoginInfo", MODE_PRIVATE)
				.getString("ADMIN", "");
		return admin;
	}

	/**
	 * 获取登录信息中商户id
	 * 
	 * @return
	 */
	public String getSelfmerChantId(Context mContext) {
		String merchantId = mContext.getSharedPreferences("LoginInfo", MODE_PRIVATE)
				.getString("SELFMERCHANTID", "");
		return merchantId;
	}

	/**
	 * 保存为切换门店或帐号登录的门店信息
	 */
	public void saveInfo(Context mContext, String account, String password, String shopId) {

		// Stored in "Info" instead of "LoginInfo", so removeLoginInfo does not clear it.
		SharedPreferences mPreferences = mContext.getSharedPreferences("Info", MODE_PRIVATE);

		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.putString("password", password);
		mEditor.putString("account", account);
		mEditor.putString("shopId", shopId);
		mEditor.commit();
	}

	/**
	 * 删除为切换门店或帐号登录的信息
	 */
	public void removeInfo(Context mContext, String account, String password) {

		// Only password and account are removed; shopId stays, so getSwitchShopId keeps returning
		// the last shop saved.
		SharedPreferences mPreferences = mContext.getSharedPreferences("Info", MODE_PRIVATE);

		SharedPreferences.Editor mEditor = mPreferences.edit();
		mEditor.remove("password");
		mEditor.remove("account");
		mEditor.commit();
	}

	/**
	 * 获取account
	 * 
	 * @return
	 */
	public String getAccount(Context mContext) {
		String account = mContext.getSharedPreferences("Info", MODE_PRIVATE)
				.getString("account", "");
		return account;
	}

	/**
	 * 获取为切换门店或帐号登录保存的密码
	 * 
	 * @return
	 */
	public String getPassword(Context mContext) {
		String password = mContext.getSharedPreferences("Info", MODE_PRIVATE).getString(
				"password", "");
		return password;
	}

	/**
	 * 获取为切换门店或帐号登录保存的门店id
	 * 
	 * @return
	 */
	public String getSwitchShopId(Context mContext) {
		String shopId = mContext.getSharedPreferences("Info", MODE_PRIVATE).getString(
				"shopId", "");
		return shopId;
	}

	/**
	 * 获取登录信息
	 * 
	 * @return
	 */
	public User getLoginInfo(Context mContext) {
		// Missing string keys come back as "" and missing counts as 0, so this always returns a
		// User even when nothing was saved.
		SharedPreferences mPreferences = mContext.getSharedPreferences("LoginInfo", MODE_PRIVATE);
		User user = new User();
		user.setFullnName(mPreferences.getString("FullnName", ""));
		user.setHeadUrl(mPreferences.getString("HeadUrl", ""));
		user.setShopId(mPreferences.getString("shopId", ""));
		user.setName(mPreferences.getString("Name", ""));
		user.setUsetId(mPreferences.getString("userId", ""));
		user.setToken(mPreferences.getString("token", ""));
		// saveLoginInfo removes "password", so after any save this yields "".
		user.setPassword(mPreferences.getString("password", ""));
		user.setAccount(mPreferences.getString("account", ""));
		user.setDefaultMerchant(mPreferences.getString("defaultMerchant", ""));
		user.setUserName(mPreferences.getString("username", ""));
		user.setBranchMerchantCount(mPreferences.getInt("BranchMerchantCount", 0));
		user.setMobilecartCount(mPreferences.getInt("MobilecartCount", 0));
		user.setMerchantType(mPreferences.getString("MerchantType", ""));
		user.setMerchantType_admin(mPreferences.getString("MerchantType_Admin", ""));
		user.setRightidsList(mPreferences.getString("rightidsList", ""));
		// "3,7" gives the list ["3","7"]; an absent value "" splits into one empty string, so the
		// list has one element "" rather than none. Arrays.asList returns a fixed-size list.
		String[] rightids = mPreferences.getString("rightidsList", "").split(",");
		user.setRightids(Arrays.asList(rightids));
		// Defaults to "0", unlike the other strings, which default to "".
		user.setADMIN(mPreferences.getString("ADMIN", "0"));
		user.setSELFMERCHANTID(mPreferences.getString("SELFMERCHANTID", ""));
		return user;
	}

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 * @throws Exception
	 */
	public String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();

		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		// Throws if the package lookup fails.
		String version = packInfo.versionName;
		return version;
	}

	// 百度地位API
	private void initBaiduApi() {
		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
		
		// The listener is registered before initLocationClient calls start, so the first fix is
		// not missed.
		mLocationClient = new LocationClient(this);
		myListener = new MyLocationListenner();
		// 注册监听函数
		mLocationClient.registerLocationListener(myListener);
		initLocationClient();

	}

	/**
	 * Requests coordinates in Baidu's bd09ll latitude and longitude system.
	 */
	private String tempcoor = "bd09ll";

	/**
	 * 最近一次定位得到的经纬度
	 */
	public double lng = 0;
	/**
	 * Both stay 0 until a fix arrives; the listener treats 0 as having no usable coordinate.
	 */
	public double lat = 0;

	/**
	 * 接收定位结果，记录经纬度并回调；得到有效坐标后停止定位
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and changes neither the coordinates nor the callback.
			if (location != null) {
				lat = location.getLatitude();
				lng = location.getLongitude();
				// Called for every non-null fix, including ones whose coordinates are still 0.
				if (locationCallBack != null)
					locationCallBack.getPoistion(location);
				// Stops only when both are nonzero; with lat 0 and lng 116.4 the client keeps
				// reporting every 1000 ms. To get a new fix after stopping, call
				// initLocationClient again.
				if (lng != 0 && lat != 0)
					mLocationClient.stop();
			}
		}
	}

	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

	public void initLocationClient() {
		LocationClientOption option = new LocationClientOption();
		option.setCoorType(tempcoor);
		option.setLocationMode(tempMode);
		// Asks for a fix every 1000 ms until the listener stops the client.
		option.setScanSpan(1000);
		// Asks for address details to be included in each BDLocation.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		// Also called from initBaiduApi at launch, so calling it again restarts requests with the
		// same options.
		mLocationClient.start();
	}

	public void setLocationCallBack(LocationCallBack locationCallBack) {
		// Replaces any earlier callback; passing null detaches it.
		this.locationCallBack = locationCallBack;
	}

	public interface LocationCallBack {
		/**
		 * Receives the full BDLocation for each non-null fix, before the listener decides whether
		 * to stop.
		 */
		public void getPoistion(BDLocation location);
	}

}
