/*
 * Builds a shop account's home screen. onCreateView inflates the layout, looks up the views, fills
 * a grid filtered by the user's rights, wires the click handlers, and loads the banner carousel
 * from the HomeBannerDao cache or from the homepageForApp request. Every resume asks the server
 * for five customer counts and shows them as badges; the order of the counts must match the order
 * of mBadgeViews. A popup lists the user's other shops, and picking one rewrites the shop fields
 * of the shared AppContext user and reloads banners and badges. switchlogin and switchlogin1
 * rebuild the AppContext user from a login reply, persist it, refresh the shop cache and grid, and
 * toggle the switch buttons.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ActivityPreferentialActivity1;
import com.dalbelix.ydmsh.activity.LoginActivity3;
import com.dalbelix.ydmsh.activity.RegisterStoreActivity;
import com.dalbelix.ydmsh.activity.adapter.GalleryViewflowAdapter;
import com.dalbelix.ydmsh.activity.adapter.HomeGridAdapter;
import com.dalbelix.ydmsh.activity.adapter.OtherShopAdapter;
import com.dalbelix.ydmsh.activity.archives.MoreCustomerArchivesActivity;
import com.dalbelix.ydmsh.activity.interrogation.InterrogationTypeActivity;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;
import com.dalbelix.ydmsh.activity.interrogation.ServiceProjectActivity;
import com.dalbelix.ydmsh.activity.myshop.OrderManageActivity;
import com.dalbelix.ydmsh.activity.ne.ShopHomeActivity_three;
import com.dalbelix.ydmsh.activity.standard.ShopStandardActivity;
import com.dalbelix.ydmsh.bean.HomeBanner;
import com.dalbelix.ydmsh.bean.HomeBean;
import com.dalbelix.ydmsh.bean.HomeGrid;
import com.dalbelix.ydmsh.bean.OtherShop;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.db.dao.HomeBannerDao;
import com.dalbelix.ydmsh.db.dao.ShopDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.BadgeView;
import com.dalbelix.ydmsh.wight.ClickTextView;
import com.dalbelix.ydmsh.wight.MyLinearLayout;
import com.dalbelix.ydmsh.wight.viewflow.CircleFlowIndicator;
import com.dalbelix.ydmsh.wight.viewflow.ViewFlow;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements BackItemIdListener so the OtherShopAdapter inside the popup can hand the chosen shop
 * back through BackItemShopId.
 */
public class HomeFragment2 extends Fragment implements OtherShopAdapter.BackItemIdListener{
	/**
	 * Rebuilt from scratch on every loadData call, so after a login it holds only the entries the
	 * new rights allow.
	 */
	private List<HomeGrid> listDatas;
	private HomeGridAdapter homeGridAdapter;
	/**
	 * Overlay image shown while the shop popup is open and hidden again by the dismiss listener or
	 * the toggle.
	 */
	ImageView bg;
	/**
	 * Filled either from the local banner cache in initDatas or from a server reply in
	 * analyticalData.
	 */
	private ArrayList<HomeBanner> homeBanners;
	private GalleryViewflowAdapter galleryViewflowAdapter;
	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	private GridView gridView;
	private LinearLayout left_back;
	private LinearLayout suspension;
	private LinearLayout myshop;//注册门店按钮
	private LinearLayout login;//登录按钮
	private XListView listView;
	private TextView ab_title;
	/**
	 * Created lazily by showPop. It is set back to null when closed by the toggle or by a shop
	 * choice, so the next open builds a new popup.
	 */
	private PopupWindow mPopupWindow;
	private TextView tv_switch_to_myshop;//切换至我的门店
	private TextView tv_switch_to_tiyan;//切换至体验
	private TextView tv_login_register;
	private ImageView iv_qh;
	private HomeBannerDao bannerDao;
	private OtherShopAdapter otherShopAdapter;
	private MyLinearLayout mMyShop;					//我的智店
	private MyLinearLayout mBeautyFiles;
	private ClickTextView mEnvironmentSet;
	private MyLinearLayout mWaitingProcess;			// 待处理
	private BadgeView mWaitingProcessBv;
	private MyLinearLayout mNewOrder;				// 新订单
	private BadgeView mNewOrderBv;
	private MyLinearLayout mBirthdayCustomer;		// 生日顾客
	private BadgeView mBirthdayCustomerBv;

	private MyLinearLayout mShopStandard;		//经营标准

	private MyLinearLayout mAppointmentCustomer;	// 预约到店
	private BadgeView mAppointmentCustomerBv;
	private MyLinearLayout mFollowUpCustomer;		// 跟踪顾客
	private BadgeView mFollowUpCustomerBv;
	private MyLinearLayout mAppointment;			// 预约
	private ClickTextView mConsultDetection;		// 咨询检测
	private ClickTextView mServicesProject;			// 服务项目
	private ClickTextView mRetailMall; 				// 零售商城
	private ClickTextView mFavorableActive;			// 优惠活动
	private ClickTextView mServicesProcess;			// 服务标准
	private ClickTextView mResponsibilities;		// 员工职责
	/**
	 * Filled in initHomePagerView. Index i receives count i in updateBadgeView, so slots 0 to 4
	 * must stay in the same order as the five counts read in upDataCustomerDataCount.
	 */
	private BadgeView mBadgeViews[] = new BadgeView[5];
	View rootView;
	/**
	 * Set by the login replies from MERCHANTLIST and stored on the new User.
	 */
	private ArrayList<OtherShop> otherShops;
	private ShopDao shopDao;
	HomeBean bean;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params come from the XML alone.
		rootView = View
				.inflate(getActivity(), R.layout.fragment_home2, null);

		bannerDao = new HomeBannerDao(getActivity());
		shopDao = new ShopDao(getActivity());
		// Order matters: initView finds gridView, viewFlow, left_back, bg and the login views that
		// loadData, setListener and initDatas use. initHomePagerView fills mBadgeViews before
		// onResume can reach updateBadgeView.
		initView();
		initHomePagerView();
		loadData();
		setListener();
		initDatas();
		return rootView;
	}


	@Override
	public void onResume() {
		// Runs on every resume, so the badge counts refresh whenever the user returns from any
		// screen this fragment opened.
		loadHomePagerData();

		super.onResume();
	}
	// 用于更新首页待处理信息角标显示

	private void upDataCustomerDataCount(String userID, String isAdmin,
			String merchantType, String merchantID, String shopId) {
		// Sends the user, admin, merchant type, merchant and shop ids. If a count key is missing,
		// getInt throws; the exception is caught and the badges keep their previous state.
		RequstClient.getCustomerDataCount(userID, isAdmin, merchantType,
				merchantID, shopId, new CustomResponseHandler(getActivity(), true) {
					@Override
					public void onFinish() {
						super.onFinish();

					}

					@Override
					public void onSuccess(int statusCode,
							org.apache.http.Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getString("status").equals("100")) {

								// Array position decides the badge: orderCustomer goes to the
								// waiting-process badge, onlineOrder to new order,
								// birthdayCustomer to birthday, todayOrder to appointment
								// customer, noteCustomer to follow-up.
								int[] count = {
										obj.getInt("orderCustomer"),
										obj.getInt("onlineOrder"),
										obj.getInt("birthdayCustomer"),
										obj.getInt("todayOrder"),
										obj.getInt("noteCustomer"), };
								updateBadgeView(count);

							} else {
								// Any status other than "100" shows the server's msg text instead
								// of touching the badges.
								String msg = obj.getString("msg");
								Toast.makeText(getActivity(), msg,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}

					@Override
					public void onFailure(String errorMessage) {
						super.onFailure(errorMessage);
					}
				});
	}

	/**
	 * Walks the counts by index into mBadgeViews, so data may hold at most five entries. For
	 * counts {0, 3, 0, 0, 12}, badge 0 hides, badge 1 shows "3", badge 4 shows "12", and the rest
	 * hide.
	 */
	private void updateBadgeView(int[] data) {
		int count = 0;
		for (int i = 0; i < data.length; i++) {
			count = data[i];
			if (count == 0) {
				mBadgeViews[i].hide();
			} else {
				mBadgeViews[i].setText(count + "");
				mBadgeViews[i].show();
			}
		}

	}

	private void loadHomePagerData() {
		// 角标数量刷新
		String shopid = AppContext.getInstance().user.getShopId();
		String merchantType = AppContext.getInstance().user.getMerchantType();
		String admin = AppContext.getInstance().user.getADMIN();
		String userId = AppContext.getInstance().getUserId(getActivity());
		// 查询用户的所属自营门店ID
		String merchantId = AppContext.getInstance().getSelfmerChantId(
				getActivity());
		// The type sent is the admin variant. Both login paths fill it from the same MERCHANTTYPE
		// field, and BackItemShopId changes only the plain merchant type.
		String merchantType1 = AppContext.getInstance().user
				.getMerchantType_admin();
		upDataCustomerDataCount(userId, admin, merchantType1, merchantId,
				shopid);
	}


	/**
	 * E erases to View, so the cast here only checks View. A mismatch with the type the caller
	 * expects surfaces at the caller's own cast or assignment.
	 */
	@SuppressWarnings("unchecked")
	public final <E extends View> E getViewById(View view, int id) {
		try {
			return (E) view.findViewById(id);
		} catch (ClassCastException ex) {
			throw ex;
		}
	}

	private void initHomePagerView() {
		// 预约
		mAppointment = (MyLinearLayout) getViewById(rootView,
				R.id.home_pager_appointment_id);
		// 我的店铺
		mMyShop = (MyLinearLayout) getViewById(rootView,
				R.id.home_pager_myshop_id);
		// 美业档案
		mBeautyFiles = (MyLinearLayout) getViewById(rootView,
				R.id.home_pager_beautyFiles_id);
		
		// 经营标准
		mShopStandard = (MyLinearLayout) getViewById(rootView,
				R.id.home_pager_shopStandard_id);
		// 待确认
		mWaitingProcess = (MyLinearLayout) getViewById(rootView,
				R.id.home_pager_waiting_process_id);
		// 新订单
		mNewOrder = (MyLinearLayout) getViewById(rootView,
				R.id.home_pager_new_order_id);
		// 生日顾客
		mBirthdayCustomer = (MyLinearLayout) getViewById(rootView,
				R.id.home_pager_birthday_customer_id);

		// 预约到店
		mAppointmentCustomer = (MyLinearLayout) getViewById(rootView,
				R.id.home_pager_appointment_customer_id);
		// 跟踪顾客
		mFollowUpCustomer = (MyLinearLayout) getViewById(rootView,
				R.id.home_pager_follow_up_customer_id);

		// 咨询检测
		mConsultDetection = (ClickTextView) getViewById(rootView,
				R.id.home_pager_right3_id);
		// 服务项目
		mServicesProject = (ClickTextView) getViewById(rootView,
				R.id.home_pager_right4_id);
		// 零售商城
		mRetailMall = (ClickTextView) getViewById(rootView,
				R.id.home_pager_right5_id);
		// 优惠活动
		mFavorableActive = (ClickTextView) getViewById(rootView,
				R.id.home_pager_right6_id);

		// 服务标准
		mServicesProcess = (ClickTextView) getViewById(rootView,
				R.id.home_pager_right10_id);
		// 员工职责
		mResponsibilities = (ClickTextView) getViewById(rootView,
				R.id.home_pager_right11_id);
		// 环境设备
		mEnvironmentSet = (ClickTextView) getViewById(rootView,
				R.id.home_pager_right12_id);

		// Each badge is attached to its own target view (right1, right2, right7, right8, right9),
		// not to the clickable tile it counts for.
		mWaitingProcessBv = new BadgeView(getActivity(),
				getViewById(rootView, R.id.home_pager_right1_id));

		mNewOrderBv = new BadgeView(getActivity(), getViewById(rootView,
				R.id.home_pager_right2_id));

		mBirthdayCustomerBv = new BadgeView(getActivity(),
				getViewById(rootView, R.id.home_pager_right7_id));

		mAppointmentCustomerBv = new BadgeView(getActivity(),
				getViewById(rootView, R.id.home_pager_right8_id));

		mFollowUpCustomerBv = new BadgeView(getActivity(),
				getViewById(rootView, R.id.home_pager_right9_id));

		// Same order as the counts array in upDataCustomerDataCount; swapping two lines here moves
		// the numbers to the wrong badges.
		mBadgeViews[0] = mWaitingProcessBv;
		mBadgeViews[1] = mNewOrderBv;
		mBadgeViews[2] = mBirthdayCustomerBv;
		mBadgeViews[3] = mAppointmentCustomerBv;
		mBadgeViews[4] = mFollowUpCustomerBv;

		// One listener serves every MyLinearLayout tile and dispatches on the view id; an id with
		// no case falls to default and does nothing.
		MyLinearLayout.ClickListener LinClickListener = new MyLinearLayout.ClickListener() {

			@Override
			public void onClick(MyLinearLayout v) {
				switch (v.getId()) {
				case R.id.home_pager_appointment_id:
					Intent intentOrder = new Intent(getActivity(),
							OrderActivity.class);
					startActivity(intentOrder);
					break;

				case R.id.home_pager_waiting_process_id: // 待处理
					Intent intent = new Intent(getActivity(),
							OrderManageActivity.class);
					// The waiting-process tile and the new-order tile open the same
					// OrderManageActivity and differ only in this item value, 1 versus 0.
					intent.putExtra("item", 1);
					startActivity(intent);
					break;

				case R.id.home_pager_new_order_id:

					Intent intent1 = new Intent(getActivity(),
							OrderManageActivity.class);
					intent1.putExtra("item", 0);
					startActivity(intent1);

					break;

				case R.id.home_pager_myshop_id:
					startActivity(new Intent(getActivity(),
							ShopHomeActivity_three.class));

					break;

				case R.id.home_pager_beautyFiles_id:

					// The plain archives tile opens MoreCustomerArchivesActivity with no type
					// extra; the three customer tiles below open it with "birthday", "appointment"
					// or "follow_up".
					Intent intent0 = new Intent(getActivity(),
							MoreCustomerArchivesActivity.class);
					startActivity(intent0);

					break;

				// 生日顾客
				case R.id.home_pager_birthday_customer_id:
					Intent intent00 = new Intent(getActivity(),
							MoreCustomerArchivesActivity.class);
					intent00.putExtra("type", "birthday");
					startActivity(intent00);
					break;
				// 预约到店
				case R.id.home_pager_appointment_customer_id:
					Intent intent000 = new Intent(getActivity(),
							MoreCustomerArchivesActivity.class);
					intent000.putExtra("type", "appointment");
					startActivity(intent000);
					break;
				// 跟踪顾客
				case R.id.home_pager_follow_up_customer_id:
					Intent intent001 = new Intent(getActivity(),
							MoreCustomerArchivesActivity.class);
					intent001.putExtra("type", "follow_up");
					startActivity(intent001);

					break;

				case R.id.home_pager_shopStandard_id:
					startActivity(new Intent(getActivity(),
							ShopStandardActivity.class));
					break;

				default:
					break;
				}

			}
		};

		// Second shared listener, for the ClickTextView entries, dispatched by view id in the same
		// way.
		ClickTextView.OnItemClickListener mOnItemClickListener = new ClickTextView.OnItemClickListener() {

			@Override
			public void onClick(ClickTextView v) {
				switch (v.getId()) {
				// 咨询检测
				case R.id.home_pager_right3_id:
					Intent intent = new Intent(getActivity(),
							InterrogationTypeActivity.class);
					startActivity(intent);
					break;
				// 服务项目
				case R.id.home_pager_right4_id:
					Intent intentServiceProject = new Intent(getActivity(),
							ServiceProjectActivity.class);
					// The merchant id comes from the shop id stored in AppContext for this
					// activity, not from the user object's shop field.
					intentServiceProject.putExtra("merchantId",
							AppContext.getInstance().getShopId(getActivity()));
					startActivity(intentServiceProject);
					break;
				// 零售商城
				case R.id.home_pager_right5_id:
					// The retail entry only shows a toast and opens nothing.
					Toast.makeText(getActivity(), "正在建设中", Toast.LENGTH_LONG)
							.show();
					break;
				// 优惠活动
				case R.id.home_pager_right6_id:
					Intent intent1 = new Intent(getActivity(),
							ActivityPreferentialActivity1.class);
					startActivity(intent1);
					break;

				// 服务标准
				case R.id.home_pager_right10_id:

					// The three standard entries share ShopStandardActivity with flag "2", "1" or
					// "3". The mShopStandard tile opens it with no flag at all.
					Intent i = new Intent(getActivity(),
							ShopStandardActivity.class);
					i.putExtra("flag", "2");
					startActivity(i);

					break;
				// 员工职责
				case R.id.home_pager_right11_id:
					Intent i1 = new Intent(getActivity(),
							ShopStandardActivity.class);
					i1.putExtra("flag", "1");
					startActivity(i1);

					break;
				// 环境设备
				case R.id.home_pager_right12_id:
					Intent i3 = new Intent(getActivity(),
							ShopStandardActivity.class);
					i3.putExtra("flag", "3");
					startActivity(i3);

					break;

				default:
					break;
				}

			}
		};

		// Each tile must get its listener here, or a tap reaches no case in the dispatch switches
		// above.
		mAppointment.setClickListener(LinClickListener);
		mMyShop.setClickListener(LinClickListener);
		mBeautyFiles.setClickListener(LinClickListener);
		mShopStandard.setClickListener(LinClickListener);
		mWaitingProcess.setClickListener(LinClickListener);
		mNewOrder.setClickListener(LinClickListener);

		mBirthdayCustomer.setClickListener(LinClickListener); // 生日顾客
		mAppointmentCustomer.setClickListener(LinClickListener); // 预约到店
		mFollowUpCustomer.setClickListener(LinClickListener); // 跟踪顾客

		mConsultDetection.setClickListener(mOnItemClickListener);
		mServicesProject.setClickListener(mOnItemClickListener);
		mRetailMall.setClickListener(mOnItemClickListener);
		mFavorableActive.setClickListener(mOnItemClickListener);
		mServicesProcess.setClickListener(mOnItemClickListener);
		mResponsibilities.setClickListener(mOnItemClickListener);
		mEnvironmentSet.setClickListener(mOnItemClickListener);
	}

	/**
	 * Offline, the cached banners are shown if any exist, and an empty cache still falls back to
	 * the request. Online, the request always runs, and analyticalData replaces the cache when the
	 * reply has items. bannerDao.find must return a list, never null.
	 */
	private void initDatas() {
		if (!isNetworkConnected()) {
			homeBanners = bannerDao.find();
			if (homeBanners.size() > 0) {// 判断缓存是否为空
				galleryViewflowAdapter = new GalleryViewflowAdapter(
						getActivity(), homeBanners);
				viewFlow.setAdapter(galleryViewflowAdapter);
				viewFlow.setmSideBuffer(homeBanners.size());
				viewFlow.startAutoFlowTimer();
			} else {
				// 获取广告图片数据
				homepageForApp();
			}
		} else {
			homepageForApp();
		}
	}

	/**
	 * The grid order follows the order of the checks, not the order of the ids. Rights ["103",
	 * "101"] yield entry 1 followed by entry 4. getRightids must not be null.
	 */
	private void loadData() {
		listDatas = new ArrayList<HomeGrid>();

		// The list comes from the current AppContext user, so the login paths replace that user
		// before calling loadData again.
		List<String> ids = AppContext.getInstance().user.getRightids(); // 获取用户权限数据
		// 美业需求 //美业档案 //我的店铺 //订单管理
		if (ids.contains("101")) {
			listDatas.add(new HomeGrid(1, "美丽需求"));
		}
		if (ids.contains("102")) {
			listDatas.add(new HomeGrid(2, "美丽档案"));
		}
		if (ids.contains("105")) {
			listDatas.add(new HomeGrid(3, "我的店铺"));
		}
		if (ids.contains("103")) {
			listDatas.add(new HomeGrid(4, "订单管理"));
		}

		homeGridAdapter = new HomeGridAdapter(getActivity(), listDatas);
		gridView.setAdapter(homeGridAdapter);
	}

	private void initView() {
		viewFlow = (ViewFlow) rootView.findViewById(R.id.mHomeViewflow);
		iv_qh = (ImageView) rootView.findViewById(R.id.iv_qh);
		indic = (CircleFlowIndicator) rootView
				.findViewById(R.id.mHomeViewflowindic);
		indic.setVisibility(View.GONE);
		indic.setVisibility(View.VISIBLE);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(10000);
		viewFlow.setSelection(20); // 设置初始位置
		gridView = (GridView) rootView.findViewById(R.id.mHomeGridView);
		left_back = (LinearLayout) rootView.findViewById(R.id.left_back);
		// 控制父掌柜登录时显示切换按钮，普通账号登录和单店账号不显示
		try {
			if (AppContext.getInstance().user.getOtherShops() != null
					&& AppContext.getInstance().user.getOtherShops().size() >= 2) {
				left_back.setVisibility(View.VISIBLE);
			} else {
				left_back.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		ab_title = (TextView) rootView.findViewById(R.id.ab_title);

		tv_switch_to_myshop = (TextView) rootView
				.findViewById(R.id.tv_switch_to_myshop);
		tv_switch_to_tiyan = (TextView) rootView
				.findViewById(R.id.tv_switch_to_tiyan);	
		tv_login_register=(TextView)rootView.findViewById(R.id.tv_switch_login_register);
		// Three states come from comparing loginName with the user's account. If they match and an
		// account is stored, the switch-to-myshop button shows. If they match and none is stored,
		// login/register shows. Otherwise switch-to-tiyan shows. loginName must be non-null for
		// equals.
		String username_Tiyan = AppContext.getInstance().loginName;

		String getAccount;
		if (AppContext.getInstance().user.getAccount() != null) {
			getAccount = AppContext.getInstance().user.getAccount();
		} else {
			getAccount = "";
		}
		if (username_Tiyan.equals(getAccount)) {
			tv_switch_to_myshop.setVisibility(View.VISIBLE);
			tv_login_register.setVisibility(View.GONE);
			iv_qh.setVisibility(View.VISIBLE);
			if (AppContext.getInstance().getAccount(getActivity()) == null
					|| AppContext.getInstance().getAccount(getActivity()).equals("")) {
				iv_qh.setVisibility(View.GONE);
				tv_switch_to_myshop.setVisibility(View.GONE);
				tv_login_register.setVisibility(View.VISIBLE);
			}
			tv_switch_to_tiyan.setVisibility(View.GONE);
		} else {
			iv_qh.setVisibility(View.VISIBLE);
			tv_login_register.setVisibility(View.GONE);
			tv_switch_to_tiyan.setVisibility(View.VISIBLE);
			tv_switch_to_myshop.setVisibility(View.GONE);
		}
		
		tv_switch_to_tiyan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current account, password and SELFMERCHANTID are saved before logging in
				// under loginName. The myshop button later reads an account, password and switch
				// shop id back from AppContext to log in again.
				String account = AppContext.getInstance().user.getAccount();
				String password = AppContext.getInstance().user.getPassword();
				String shop = AppContext.getInstance().user.getSELFMERCHANTID();
				AppContext.getInstance().saveInfo(getActivity(), account,
						password, shop);
				switchlogin1(AppContext.getInstance().loginName, "123456");

			}
		});
		tv_switch_to_myshop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String account = AppContext.getInstance().getAccount(
						getActivity());
				String password = AppContext.getInstance().getPassword(
						getActivity());
				String shop = AppContext.getInstance().getSwitchShopId(
						getActivity());
				// Uses login1, which carries a shop id, unlike the tiyan button, which uses the
				// shorter login call.
				switchlogin(account, password, shop);

			}
		});
		tv_login_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						LoginActivity3.class);
				startActivity(intent);
			}
		});
		// The title starts as the user's name; setUserVisibleHint and the login replies set it
		// again later.
		ab_title.setText(AppContext.getInstance().user.getName());
		bg = (ImageView) rootView.findViewById(R.id.bg);
		myshop = (LinearLayout) rootView.findViewById(R.id.myshop);
		login = (LinearLayout) rootView.findViewById(R.id.login);
		suspension=(LinearLayout) rootView.findViewById(R.id.suspension);
		// 控制体验时掌柜登录时显示程序登录按钮，登录后隐藏
		if("".equals(AppContext.getInstance().user.getAccount())||AppContext.getInstance().user.getAccount()==null)
		{
			suspension.setVisibility(View.VISIBLE);
		}
		else
		{
			// The account is known to be non-null here because the null case was handled by the
			// branch above.
			if(AppContext.getInstance().user.getAccount().equals(AppContext.getInstance().loginName))
			{
				if("".equals(AppContext.getInstance().getAccount(getActivity()))||AppContext.getInstance().getAccount(getActivity())==null)
				{
					suspension.setVisibility(View.VISIBLE);
				}else
				{
					suspension.setVisibility(View.GONE);
				}
			}else
			{
				suspension.setVisibility(View.GONE);
			}
		}
	}

	private void setListener() {

		// Tapping the arrow toggles the popup. Closing it also nulls the field so the next tap
		// rebuilds the window and its list.
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow != null) {
					if (!mPopupWindow.isShowing()) {
						// bg is made visible only after showPop returns, because getDrawable hides
						// bg while the first popup is being built.
						showPop();
						bg.setVisibility(View.VISIBLE);
					} else {
						mPopupWindow.dismiss();
						mPopupWindow = null;
						bg.setVisibility(View.GONE);
					}
				} else {
					showPop();
					bg.setVisibility(View.VISIBLE);
				}

			}
		});

		myshop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						RegisterStoreActivity.class));
			}
		});

		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The invited-customer collection is cleared before the login screen opens with
				// backType set to true.
				AppContext.getInstance().projects.clear(); // 清空已经邀约的顾客集合
				Intent intent = new Intent(getActivity(), LoginActivity3.class);
				intent.putExtra("backType", true);
				startActivity(intent);
			}
		});
	}

	/**
	 * onFinish is overridden with an empty body, so the base handler's finish step does not run
	 * for this request, unlike the other requests here.
	 */
	private void homepageForApp() {
		RequstClient.homepageForApp(new CustomResponseHandler(getActivity(),
				false) {
			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode,
					org.apache.http.Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						// The reply text is parsed a second time inside analyticalData, which also
						// builds the banners and cache.
						analyticalData(content);
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {
					e.getMessage();
				}

			}
		});
	}

	/**
	 * The cache is cleared only when data is non-empty, and each banner goes to both the list and
	 * the DAO. A missing IMAGEURL leaves the picture URL unset. A missing IMAGEID or TYPE throws,
	 * and the cache then keeps only the banners added before that point.
	 */
	private void analyticalData(String content) {
		try {
			JSONObject roots = new JSONObject(content);
			homeBanners = new ArrayList<HomeBanner>();
			JSONArray data = roots.getJSONArray("data");
			if (data.length() > 0) {
				bannerDao.deleteAll();
				for (int i = 0; i < data.length(); i++) {
					JSONObject obj = data.getJSONObject(i);
					HomeBanner banner = new HomeBanner();
					banner.setId(obj.getString("IMAGEID"));
					if (obj.has("IMAGEURL")) {
						banner.setPictureUrl(obj.getString("IMAGEURL"));
					}

					banner.setTypeid(obj.getString("TYPE"));
					homeBanners.add(banner);

					bannerDao.add(banner);
				}
			}
			// An empty data array leaves the previous adapter and cache in place, because nothing
			// was deleted or set.
			if (homeBanners.size() > 0) {// 判断数据是否为空
				galleryViewflowAdapter = new GalleryViewflowAdapter(
						getActivity(), homeBanners);
				viewFlow.setAdapter(galleryViewflowAdapter);
				viewFlow.setmSideBuffer(homeBanners.size());
				viewFlow.startAutoFlowTimer();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * On the first call the list, adapter and window are built and shown. On later calls with a
	 * live window, only a new adapter is set. The user's other-shop list must be non-null here.
	 */
	private void showPop() {
		if (mPopupWindow == null) {
			View view = View.inflate(getActivity(),
					R.layout.popupwindow_shop_item, null);
			listView = (XListView) view.findViewById(R.id.xListView);

			// Pulling to load more and pulling to refresh are switched off, so the list shows only
			// the shops passed to refresh.
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			if (AppContext.getInstance().user.getOtherShops().size() > 0) {
				otherShopAdapter = new OtherShopAdapter(getActivity());
				otherShopAdapter.setBackItemIdListener(this);
				listView.setAdapter(otherShopAdapter);
				otherShopAdapter.refresh(AppContext.getInstance().user
						.getOtherShops());
			}
			// PopupWindow takes width and height in pixels, so the popup spans the full width and
			// has a fixed height of 500 pixels.
			mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, 500);
			// A non-null background is set together with outside-touchable and focusable so that
			// touches outside the list close the popup.
			mPopupWindow.setBackgroundDrawable(getDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			mPopupWindow.showAsDropDown(left_back, 0, 0);
			mPopupWindow.setOnDismissListener(new poponDismissListener());
		} else {
			if (AppContext.getInstance().user.getOtherShops().size() > 0) {
				otherShopAdapter = new OtherShopAdapter(getActivity());
				otherShopAdapter.setBackItemIdListener(this);
				listView.setAdapter(otherShopAdapter);
				otherShopAdapter.refresh(AppContext.getInstance().user
						.getOtherShops());
			}
		}
		// On a first build the window is already showing from the drop-down call above, so this
		// only reshows a popup that was closed by an outside touch and not nulled.
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.showAsDropDown(left_back, 0, 0);
		}
	}

	/**
	 * Returns a transparent oval and also hides bg. This runs only when a new popup is built.
	 */
	private Drawable getDrawable() {
		ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
		bg.setVisibility(View.GONE);
		bgdrawable.getPaint().setColor(
				getActivity().getResources().getColor(
						android.R.color.transparent));
		return bgdrawable;
	}

	/**
	 * Runs on every dismissal, including outside touches that bypass the toggle, so bg never stays
	 * visible after the popup closes.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			bg.setVisibility(View.GONE);
		}
	};

	/**
	 * A network that is still connecting counts as connected. With no active network,
	 * getActiveNetworkInfo gives null and this returns false.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnectedOrConnecting();
	}

	@Override
	public void BackItemShopId(OtherShop shop) {
		AppContext.getInstance().user.setShopId(shop.getID());
		AppContext.getInstance().user.setFullnName(shop.getFULL_NAME());
		AppContext.getInstance().user.setName(shop.getNAME());
		AppContext.getInstance().user.setHeadUrl(shop.getHEAD_URL());
		AppContext.getInstance().user.setMerchantType(shop.getMERCHANT_TYPE());
		ab_title.setText(shop.getNAME());
		// Dismissing fires poponDismissListener, which hides bg, and nulling the field makes the
		// next arrow tap build a fresh list.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		homepageForApp();
		// The admin flag comes from AppContext's stored value rather than the user object, and the
		// chosen shop's id is passed directly.
		upDataCustomerDataCount(AppContext.getInstance().getUserId(
				getActivity()), AppContext.getInstance().getADMIN(
				getActivity()),
				AppContext.getInstance().user.getMerchantType_admin(),
				AppContext.getInstance().getSelfmerChantId(getActivity()),
				shop.getID());
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && ab_title != null) {
			ab_title.setText(AppContext.getInstance().user.getName());
		}
	}

	/**
	 * 切换登录
	 */
	private void switchlogin(final String userName, final String password,
			final String shopId) {

		// On success the switch buttons are toggled first, and then a new User is built. If a
		// reply field is missing, getString or getInt throws after the buttons have changed, and
		// AppContext.user stays the old one.
		RequstClient.login1(userName, password, shopId,
				new CustomResponseHandler(getActivity(), true) {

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

								// When the account just logged in is loginName, only
								// switch-to-myshop shows; for any other account, only
								// switch-to-tiyan shows.
								if (AppContext.getInstance().loginName
										.equals(userName)) {
									tv_switch_to_tiyan.setVisibility(View.GONE);
									tv_login_register.setVisibility(View.GONE);
									tv_switch_to_myshop
											.setVisibility(View.VISIBLE);
								} else {
									tv_switch_to_tiyan
											.setVisibility(View.VISIBLE);
									tv_login_register.setVisibility(View.GONE);
									tv_switch_to_myshop.setVisibility(View.GONE);
								}

								User mUserInfo = new User();
								mUserInfo.setFullnName(obj
										.getString("MERCHANTFULLNAME"));
								mUserInfo.setName(obj.getString("MERCHANTNAME"));
								mUserInfo.setHeadUrl(obj
										.getString("MERCHANTHEADURL"));
								mUserInfo.setUsetId(obj.getString("USERID"));
								mUserInfo.setToken(obj.getString("token"));
								mUserInfo.setMerchantType(obj
										.getString("MERCHANTTYPE"));
								mUserInfo.setMerchantType_admin(obj
										.getString("MERCHANTTYPE"));
								mUserInfo.setBranchMerchantCount(obj
										.getInt("BRANCHMERCHANTCOUNT"));
								mUserInfo.setMobilecartCount(obj
										.getInt("MOBILECARTCOUNT"));
								mUserInfo.setShopId(obj.getString("MERCHANTID"));
								mUserInfo.setDefaultMerchant(obj
										.getString("DEFAULTMERCHANT"));
								mUserInfo.setUserName(obj.getString("USERNAME"));

								String rightids = obj.getString("RIGHTIDS");
								// RIGHTIDS "101,103" becomes ["101", "103"]; an empty string
								// becomes a single empty entry. Arrays.asList gives a fixed-size
								// list.
								String[] rightids1 = rightids.split(",");
								mUserInfo.setRightids(Arrays.asList(rightids1));
								mUserInfo.setPassword(password);
								mUserInfo.setAccount(userName);
								mUserInfo.setRightidsList(obj
										.getString("RIGHTIDS"));
								mUserInfo.setADMIN(obj.getString("ADMIN"));
								mUserInfo.setSELFMERCHANTID(obj
										.getString("SELFMERCHANTID"));

								// Badges are requested with the reply's ids before AppContext.user
								// is replaced, so the counts already belong to the new account.
								upDataCustomerDataCount(obj.getString("USERID"),
										obj.getString("ADMIN"),
										obj.getString("MERCHANTTYPE"),
										obj.getString("SELFMERCHANTID"),
										obj.getString("MERCHANTID"));
								TypeToken<List<OtherShop>> token = new TypeToken<List<OtherShop>>() {

								};
								Type type = token.getType();
								if (!type.equals("")) {
								}

								// The shop list is parsed from the MERCHANTLIST string by Gson.
								// The local shop cache is replaced only when the list is
								// non-empty, so an empty list keeps the old cache.
								otherShops = new Gson()
										.fromJson(
												obj.getString("MERCHANTLIST"),
												new TypeToken<List<OtherShop>>() {
												}.getType());
								if (otherShops != null && otherShops.size() > 0) {
									shopDao.deleteAll();
									for (int i = 0; i < otherShops.size(); i++) {
										shopDao.add(otherShops.get(i));
									}
								}
								mUserInfo.setOtherShops(otherShops);

								// The new user must be in place before loadData, because loadData
								// reads the rights from AppContext.user to rebuild the grid.
								AppContext.getInstance().user = mUserInfo;
								loadData();
								AppContext.getInstance().loginUserType = 0;
								AppContext.getInstance().saveLoginInfo(getActivity(),
										mUserInfo);
								AppContext.getInstance().setShopSize(
										getActivity(), otherShops.size());
								// The title falls back to the full name when the merchant name is
								// null or empty.
								if (AppContext.getInstance().user.getName() != null
										&& !""
												.equals(AppContext
														.getInstance().user
														.getName())) {
									System.out
											.println("AppContext.getInstance().user.getName()======"
													+ AppContext.getInstance().user
															.getName());
									ab_title.setText(AppContext.getInstance().user.getName());
								} else
									ab_title.setText(AppContext.getInstance().user
											.getFullnName());
								// 控制父掌柜登录时显示切换按钮，普通账号登录和单店账号不显示
								try {
									// Same rule as in initView: the arrow shows only for two or
									// more shops, now judged on the freshly logged-in user.
									if (AppContext.getInstance().user
											.getOtherShops() != null
											&& AppContext.getInstance().user
													.getOtherShops().size() >= 2) {
										left_back
												.setVisibility(View.VISIBLE);
									} else {
										left_back
												.setVisibility(View.GONE);
									}
								} catch (Exception e) {
								}
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(getActivity(), msg,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}

				});
	}

	/**
	 * 程序登录
	 */
	private void switchlogin1(final String userName, final String password) {
		// Mirrors switchlogin but calls login without a shop id. The tiyan button passes
		// loginName, so a success here always leaves only switch-to-myshop visible.
		RequstClient.login(userName, password, new CustomResponseHandler(getActivity(), true) {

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
						if (AppContext.getInstance().loginName.equals(userName)) {
							tv_switch_to_tiyan.setVisibility(View.GONE);
							tv_login_register.setVisibility(View.GONE);
							tv_switch_to_myshop.setVisibility(View.VISIBLE);
						} else {
							tv_switch_to_tiyan.setVisibility(View.VISIBLE);
							tv_login_register.setVisibility(View.GONE);
							tv_switch_to_myshop.setVisibility(View.GONE);
						}

						User mUserInfo = new User();
						mUserInfo.setFullnName(obj
								.getString("MERCHANTFULLNAME"));
						mUserInfo.setName(obj.getString("MERCHANTNAME"));
						mUserInfo.setHeadUrl(obj.getString("MERCHANTHEADURL"));
						mUserInfo.setUsetId(obj.getString("USERID"));
						mUserInfo.setToken(obj.getString("token"));
						mUserInfo
								.setMerchantType(obj.getString("MERCHANTTYPE"));
						mUserInfo.setMerchantType_admin(obj
								.getString("MERCHANTTYPE"));
						mUserInfo.setBranchMerchantCount(obj
								.getInt("BRANCHMERCHANTCOUNT"));
						mUserInfo.setMobilecartCount(obj
								.getInt("MOBILECARTCOUNT"));
						mUserInfo.setShopId(obj.getString("MERCHANTID"));
						mUserInfo.setDefaultMerchant(obj
								.getString("DEFAULTMERCHANT"));
						mUserInfo.setUserName(obj.getString("USERNAME"));

						String rightids = obj.getString("RIGHTIDS");
						String[] rightids1 = rightids.split(",");
						mUserInfo.setRightids(Arrays.asList(rightids1));
						mUserInfo.setPassword(password);
						mUserInfo.setAccount(userName);
						mUserInfo.setRightidsList(obj.getString("RIGHTIDS"));
						mUserInfo.setADMIN(obj.getString("ADMIN"));
						mUserInfo
								.setSELFMERCHANTID(obj.getString("SELFMERCHANTID"));

						// As in switchlogin, the counts are requested with the reply's ids before
						// the shared user is swapped.
						upDataCustomerDataCount(obj.getString("USERID"),
								obj.getString("ADMIN"),
								obj.getString("MERCHANTTYPE"),
								obj.getString("SELFMERCHANTID"),
								obj.getString("MERCHANTID"));
						TypeToken<List<OtherShop>> token = new TypeToken<List<OtherShop>>() {

						};
						Type type = token.getType();
						if (!type.equals("")) {
						}

						otherShops = new Gson().fromJson(
								obj.getString("MERCHANTLIST"),
								new TypeToken<List<OtherShop>>() {
								}.getType());
						// The shop cache is rewritten only for a non-empty list, with one DAO add
						// per shop in reply order.
						if (otherShops != null && otherShops.size() > 0) {
							shopDao.deleteAll();
							for (int i = 0; i < otherShops.size(); i++) {
								shopDao.add(otherShops.get(i));
							}
						}
						mUserInfo.setOtherShops(otherShops);

						// The user is swapped before loadData so the grid is rebuilt from the new
						// rights.
						AppContext.getInstance().user = mUserInfo;
						loadData();
						AppContext.getInstance().loginUserType = 0;
						AppContext.getInstance().saveLoginInfo(
								getActivity(), mUserInfo);
						AppContext.getInstance().setShopSize(
								getActivity(), otherShops.size());
						if (AppContext.getInstance().user.getName() != null
								&& !""
										.equals(AppContext.getInstance().user
												.getName())) {
							System.out
									.println("AppContext.getInstance().user.getName()======"
											+ AppContext.getInstance().user.getName());
							ab_title.setText(AppContext.getInstance().user
									.getName());
						} else
							ab_title.setText(AppContext.getInstance().user
									.getFullnName());
						// 控制父掌柜登录时显示切换按钮，普通账号登录和单店账号不显示
						try {
							// The arrow visibility is decided again for the new user by the
							// two-shop rule.
							if (AppContext.getInstance().user.getOtherShops() != null
									&& AppContext.getInstance().user
											.getOtherShops().size() >= 2) {
								left_back.setVisibility(View.VISIBLE);
							} else {
								left_back.setVisibility(View.GONE);
							}
						} catch (Exception e) {
						}
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}

		});
	}

}
