/*
 * Shows a merchant's home page: a header filled from the server, four tabbed fragments, and a
 * footer that totals the service projects picked for purchase. The picked projects live in the
 * shared list AppContext.getInstance().projects, which is cleared on entry, on the back button and
 * on the back key. The services fragment and result screens add or remove items through the
 * OnBackProjectItem callbacks and onActivityResult. Those paths then call onResume to recompute
 * the displayed total. The buy button sends the picked ids, joined by commas, to OrderActivity.
 */
package com.dalbelix.ydmsh.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.fragment.ActivityPreferentialFragment2;
import com.dalbelix.ydmsh.activity.fragment.CompanyProfileFragment;
import com.dalbelix.ydmsh.activity.fragment.ServicesProjectFragment;
import com.dalbelix.ydmsh.activity.fragment.ShopAssessFragment;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;
import com.dalbelix.ydmsh.activity.store.RetallStoreActivity;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家个人主页
 */
@SuppressLint("NewApi")
public class ShopHomeActivity extends BaseActivity implements View.OnClickListener ,OnBackProjectItem{

	private LinearLayout left_back;
	private LinearLayout right_search;
	private TextView ab_title;
	/**
	 * One fragment per tab; each stays null until its tab is first selected, and hideFragments
	 * hides only the ones that exist.
	 */
	private FragmentManager fragmentManager;
	private CompanyProfileFragment companyProfileFragment;
	private ServicesProjectFragment servicesProjectFragment;
	private ActivityPreferentialFragment2 activityPreferentialFragment;
	private ShopAssessFragment shopAssessFragment;

	private ScrollView scrollView;
	private LinearLayout footroot;

	private Button tab1, tab2, tab3, tab4, bottom_buy, store_btn, btn_complete_store;
	private TextView location, praise, tv_pic, tv_score;
	private ImageView img;
	private RatingBar ratingbar;
	/**
	 * Kept as the response text, so a missing value may be the literal string "null".
	 */
	private String latitude, longitude;//经纬度
	/**
	 * Header image URLs from the response; the first one is shown in the header and used as the
	 * share image.
	 */
	private String[] imgUrl;
	/**
	 * Read from the "customerID" extra and passed to the services fragment and to OrderActivity.
	 */
	private String customerId;
	private boolean collectionType = false;//false    未收藏   true   已收藏
	private String shopName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shophome);
		// Starting with an empty selection means the footer total begins at zero for each opened
		// shop page.
		AppContext.getInstance().projects.clear();
		ImageLoader.getInstance().clearMemoryCache();
		customerId = getIntent().getStringExtra("customerID");
		initViews();
		setOnListener();
		merchantHomeHeadForApp();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		right_search = (LinearLayout) findViewById(R.id.right_search);
		right_search.setOnClickListener(this);
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
				// Clears the shared selection after leaving so the next shop page does not inherit
				// it.
				AppContext.getInstance().projects.clear();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		footroot = (LinearLayout) findViewById(R.id.footroot);
		tab1 = (Button) findViewById(R.id.tab1);
		tab2 = (Button) findViewById(R.id.tab2);
		tab3 = (Button) findViewById(R.id.tab3);
		tab4 = (Button) findViewById(R.id.tab4);
		location = (TextView) findViewById(R.id.location);
		img = (ImageView) findViewById(R.id.img);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		tv_score = (TextView) findViewById(R.id.tv_score);
		praise = (TextView) findViewById(R.id.praise);
		bottom_buy = (Button) findViewById(R.id.bottom_buy);
		tv_pic = (TextView) findViewById(R.id.tv_pic);
		store_btn = (Button) findViewById(R.id.store_btn);
		btn_complete_store = (Button) findViewById(R.id.btn_complete_store);
		fragmentManager = getFragmentManager();
		// A services tab restored by the fragment manager after recreation is picked up by tag.
		servicesProjectFragment = (ServicesProjectFragment) fragmentManager.findFragmentByTag("services");
		if (servicesProjectFragment != null) {
			servicesProjectFragment.setOnBackProjectItem(this);
		}
		// Only the first tab is built at start; the others are created lazily on first tap, so
		// servicesProjectFragment stays null until tab 2 has been opened or restored.
		setTabSelection(0);
		hidefoot();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sums the selected projects, using current_price when it is non-empty and cost_price
		// otherwise; e.g. current "12.5" plus a second item with current "" and cost "30" gives
		// 42.5.
		double totalprice = 0;// 总价
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getCurrent_price() != null && !AppContext.getInstance()
					.projects.get(i).getCurrent_price().equals("")) {// 判断服务项目的优惠价是否为空，如果不为空了取该价格计算价格，为空则取成本价
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());
			} else {
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());
			}
		}
		// Also called directly after the selection changes, so this line keeps the footer total in
		// step with the shared list.
		tv_pic.setText(MathUtil.keep2decimal(totalprice));
	}

	private void setOnListener() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		bottom_buy.setOnClickListener(this);
		store_btn.setOnClickListener(this);
		location.setOnClickListener(this);
		img.setOnClickListener(this);
		btn_complete_store.setOnClickListener(this);
	}
	
	

	/**
	 * 商户主页
	 */
	private void merchantHomeHeadForApp() {
		// The request parameter is the merchant type "2" (a shop); the shop itself is the signed-in
		// user's shop id.
		RequstClient.merchantHomeHeadForApp("2", new CustomResponseHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				// Fills the header from the "data" object nested as a JSON string inside the
				// response.
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					// Only status "100" is success; otherwise the server's "msg" is shown and the
					// header stays empty.
					if (!obj.getString("status").equals("100")) {
						String msg = obj.getString("msg");
						Toast.makeText(ShopHomeActivity.this.mContext, msg, Toast.LENGTH_LONG).show();
					} else {
						JSONObject data = new JSONObject(obj.getString("data"));
						// SCORE drives both the star rating and the score text, e.g. "4.5" gives
						// 4.5 stars and "4.5分".
						ratingbar.setRating(Float.parseFloat(data.getString("SCORE")));
						tv_score.setText(data.getString("SCORE") + "分");
						praise.setText(StringUtils.getStringForDefault(data.getString("PRAISE")));
						shopName = data.getString("NAME");
						ab_title.setText(data.getString("NAME"));
						longitude = data.getString("LONGITUDE");// 经度
						latitude = data.getString("LATITUDE");// 纬度
						if (longitude == null || longitude.equals("") || longitude.equals("null")) {// 判断经度是否为空
							location.setText("地址");
						} else {
						
							location.setText("地址");
						}
						// COMPONENT_INTRODUCT_URL holds a JSON array as text; each element becomes
						// one entry of imgUrl.
						JSONArray jsonArray = new JSONArray(data.getString("COMPONENT_INTRODUCT_URL"));
						imgUrl = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							imgUrl[i] = jsonArray.getString(i);
						}

						// imgUrl is always assigned just above, so only an empty array skips
						// loading the header image.
						if (imgUrl == null || imgUrl.length <= 0) {

						} else {
							ImageManager.Load(imgUrl[0], img);
						}
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}

	/**
	 * Switches the visible tab: hides every existing fragment, resets all tab styles, highlights
	 * the chosen tab, then adds its fragment on first use or shows it again.
	 */
	public void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		showNormal();
		switch (index) {
		case 0:
			tab1.setBackgroundResource(R.drawable.tab_selected);
			tab1.setTextColor(getResources().getColor(R.color.actionbar_orange));
			if (companyProfileFragment == null) {
				companyProfileFragment = new CompanyProfileFragment();
				transaction.add(R.id.content_frame, companyProfileFragment);
			} else {
				transaction.show(companyProfileFragment);
			}
			break;
		case 1:
			tab2.setBackgroundResource(R.drawable.tab_selected);
			tab2.setTextColor(getResources().getColor(R.color.actionbar_orange));
			if (servicesProjectFragment == null) {
				servicesProjectFragment = new ServicesProjectFragment(customerId, this);
				servicesProjectFragment.setOnBackProjectItem(this);
				// The "services" tag is what initViews looks up to reattach the callback to a
				// restored fragment.
				transaction.add(R.id.content_frame, servicesProjectFragment, "services");
			} else {
				transaction.show(servicesProjectFragment);
			}
			break;
		case 2:
			tab3.setBackgroundResource(R.drawable.tab_selected);
			tab3.setTextColor(getResources().getColor(R.color.actionbar_orange));
			if (activityPreferentialFragment == null) {
				activityPreferentialFragment = new ActivityPreferentialFragment2();
				transaction.add(R.id.content_frame, activityPreferentialFragment);
			} else {
				transaction.show(activityPreferentialFragment);
			}
			break;
		case 3:
			tab4.setBackgroundResource(R.drawable.tab_selected);
			tab4.setTextColor(getResources().getColor(R.color.actionbar_orange));
			if (shopAssessFragment == null) {
				// The assessment fragment is given the page's ScrollView.
				shopAssessFragment = new ShopAssessFragment(scrollView);
				transaction.add(R.id.content_frame, shopAssessFragment);
			} else {
				transaction.show(shopAssessFragment);
			}
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved, instead of throwing.
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (companyProfileFragment != null) {
			transaction.hide(companyProfileFragment);
		}
		if (servicesProjectFragment != null) {
			transaction.hide(servicesProjectFragment);
		}
		if (activityPreferentialFragment != null) {
			transaction.hide(activityPreferentialFragment);
		}
		if (shopAssessFragment != null) {
			transaction.hide(shopAssessFragment);
		}
	}

	private void showNormal() {
		tab1.setBackgroundResource(R.drawable.tab_normal);
		tab2.setBackgroundResource(R.drawable.tab_normal);
		tab3.setBackgroundResource(R.drawable.tab_normal);
		tab4.setBackgroundResource(R.drawable.tab_normal);
		tab1.setTextColor(getResources().getColor(R.color.tab_normal));
		tab2.setTextColor(getResources().getColor(R.color.tab_normal));
		tab3.setTextColor(getResources().getColor(R.color.tab_normal));
		tab4.setTextColor(getResources().getColor(R.color.tab_normal));
	}

	private void showfoot() {
		footroot.setVisibility(View.VISIBLE);
	}

	private void hidefoot() {
		footroot.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_search://搜索按钮
			search();
			break;
		case R.id.img://商家顶部图片
			isImg();
			break;
		case R.id.tab1://第一个标签
			setTabSelection(0);
			hidefoot();
			break;
		// Only the services tab shows the footer with the total and buy button; the other tabs
		// hide it.
		case R.id.tab2://第二个标签
			setTabSelection(1);
			showfoot();
			break;
		case R.id.tab3://第三个标签
			setTabSelection(2);
			hidefoot();
			break;
		case R.id.tab4://第四个标签
			setTabSelection(3);
			hidefoot();
			break;
		case R.id.bottom_buy://底部购物按钮
			// Any loginUserType other than 0 is treated as the trial version and cannot buy.
			if (AppContext.getInstance().loginUserType != 0) {
				Toast.makeText(mContext, "体验版本无法购买", 1).show();
				return;
			} else {
				if (AppContext.getInstance().projects.size() > 0) {
					Intent intent = new Intent(ShopHomeActivity.this, OrderActivity.class);
					intent.putExtra("customerId", customerId);
					// The project ids are sent as one comma-separated string built by initData.
					intent.putExtra("projectIds", initData());
					startActivity(intent);
				} else {
					Toast.makeText(mContext, "请先添加项目", Toast.LENGTH_LONG).show();
				}
			}
			break;
		case R.id.store_btn:
			Intent intent1 = new Intent(ShopHomeActivity.this, RetallStoreActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn_complete_store://完善店铺按钮
			Intent intent = new Intent(ShopHomeActivity.this, WebActivity.class);
			intent.putExtra("webPath", "http://shop-portal.example:8280/openstore/merchantLoginPage.do");
			intent.putExtra("title", "完善店铺");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Joins the ids of the selected projects with commas and no trailing comma, e.g. ids 7 and 9
	 * give "7,9"; an empty selection gives "".
	 */
	private String initData() {
		String projectIds = "";
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (i + 1 == AppContext.getInstance().projects.size()) {
				projectIds += AppContext.getInstance().projects.get(i).getId();
			} else {
				projectIds += AppContext.getInstance().projects.get(i).getId() + ",";
			}
		}
		return projectIds;
	}

	/**
	 * 定位
	 */
	private void isLocation() {
		// Opens LocationActivity with both coordinates parsed as doubles, or shows a failure toast
		// when a coordinate is empty or the text "null".
		if (longitude == null || longitude.equals("") || longitude.equals("null") || latitude.equals("") || latitude.equals("null")) {
			Toast.makeText(mContext, "定位失败", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(ShopHomeActivity.this, LocationActivity.class);
			intent.putExtra("lng", Double.parseDouble(longitude));// 经度
			intent.putExtra("lng", Double.parseDouble(longitude));// 经度
			intent.putExtra("lat", Double.parseDouble(latitude));// 纬度
			startActivity(intent);
		}
	}

	/**
	 * 浏览图片
	 */
	private void isImg() {
		// Opens the image viewer with every header image URL; nothing happens before the header
		// has loaded or when it has no images.
		if (imgUrl == null || imgUrl.length <= 0) {

		} else {
			ArrayList<String> value = new ArrayList<String>();
			for (int i = 0; i < imgUrl.length; i++) {
				value.add(imgUrl[i]);
			}
			Intent intent = new Intent(this, ImageShowActivity.class);
			intent.putStringArrayListExtra("infos", value);
			startActivity(intent);
		}
	}

	private void search() {
		// Sharing runs only for a full login (type 0) and when shopName is not the empty string.
		if (AppContext.getInstance().loginUserType== 0&& !"".equals(shopName)){
			ShareDataBean dataBean = new ShareDataBean();
			dataBean.setShareTitle(shopName);
			// The share link is built from the signed-in user's shop id, not from customerId.
			dataBean.setShareUrl("share/merchant.do?id=" + AppContext.getInstance().user.getShopId());
			if (imgUrl != null && imgUrl.length > 0) {
				dataBean.setShareTitleUrl(imgUrl[0]);
			}
			ShareDialog shareDialog = new ShareDialog(this, dataBean);
			shareDialog.show();
		}

	}

	@Override
	public void onBackProjectItem(Project item) {
		// Adds a project only if no selected project has the same id, so duplicates are ignored;
		// the total is then recomputed.
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getId().equals(item.getId())){
				return;
			}
		}
		AppContext.getInstance().projects.add(item);
		onResume();
	}

	@Override
	public void onBackProjectItemId(String id) {
		// Removes selected entries whose id matches, then recomputes the total.
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getId().equals(id)){
				AppContext.getInstance().projects.remove(i);
			}
		}
		onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key empties the shared selection before the default key handling runs.
			AppContext.getInstance().projects.clear();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 4 with result 4 refreshes the services fragment for the returned id and adds the
		// project if its id is new. The refresh is skipped when servicesProjectFragment is null,
		// i.e. tab 2 has not been opened.
		if (requestCode == 4 && resultCode == 4) {
			Project project = (Project) data.getSerializableExtra("project");
			if (servicesProjectFragment != null) {
				servicesProjectFragment.refresh(data.getStringExtra("id"));
			}
			for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
				if (AppContext.getInstance().projects.get(i).getId().equals(project.getId())) {
					return;
				}
			}
			AppContext.getInstance().projects.add(project);
			onResume();
		}
		// Request 5 with result 4 asks the services fragment to add when the returned project's id
		// is not yet selected; the project itself is not added to the shared list here.
		if (requestCode == 5 && resultCode == 4) {
			Project project = (Project) data.getSerializableExtra("project");
			for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
				if (AppContext.getInstance().projects.get(i).getId().equals(project.getId())){
					return;
				}
			}
			servicesProjectFragment.add();
			onResume();
		}
	}


	
	/**
	 * 计算两个坐标点之间的距离
	 * 
	 * @param sLat 起点的纬度
	 * @param sLon 起点的经度
	 * @param eLat 结束点的纬度
	 * @param eLon 结束点的经度
	 * @param isKm 是否需要最近的公里数
	 * @return 结果
	 * 
	 * */
	private double getDistance(double sLat, double sLon, double eLat, double eLon, boolean isKm) {
		// Returns 0 unless all four coordinates are positive; otherwise the straight-line distance
		// in degrees is scaled by 100 (isKm) or 100000.
		double result = 0.00;
		if (sLat > 0 && sLon > 0 && eLat > 0 && eLon > 0) {
			if (isKm) {
				// E.g. start (30, 120) and end (30.03, 120.04): sqrt(0.0009 + 0.0016) = 0.05,
				// giving 5.0 here or 5000 in the other branch.
				result = (Math.sqrt(Math.abs(sLat - eLat) * Math.abs(sLat - eLat) + Math.abs(sLon - eLon) * Math.abs(sLon - eLon)) * 100);
			} else {
				result = (Math.sqrt(Math.abs(sLat - eLat) * Math.abs(sLat - eLat) + Math.abs(sLon - eLon) * Math.abs(sLon - eLon)) * 100000);
			}
		}
		return result;
	}
}
