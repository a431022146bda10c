/*
 * Shows one shop's home screen. On creation it clears the app-wide selected-project list in
 * AppContext, reads the customer id from the intent, builds the views, opens the first tab and
 * requests the shop header; the response fills the title, the coordinates and the image URLs. Four
 * tab fragments share one container; each is created on first selection and afterwards only hidden
 * or shown. The services fragment and child activities report picked projects through
 * onBackProjectItem, onBackProjectItemId and onActivityResult, which match projects by id in the
 * shared list. Leaving through the back button or the back key clears that list again.
 */
package com.dalbelix.ydmsh.activity.ne;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.ImageShowActivity;
import com.dalbelix.ydmsh.activity.LocationActivity;
import com.dalbelix.ydmsh.activity.WebActivity;
import com.dalbelix.ydmsh.activity.fragment.ActivityPreferentialFragment2;
import com.dalbelix.ydmsh.activity.fragment.ServicesProjectFragment;
import com.dalbelix.ydmsh.activity.fragment.ShopAssessFragment;
import com.dalbelix.ydmsh.activity.store.RetallStoreActivity;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description of the class:
 * 
 *         商户首页
 */
@SuppressLint("NewApi")
public class ShopHomeActivity_new extends BaseActivity implements View.OnClickListener ,OnBackProjectItem{

	private ImageView img;
	/**
	 * Filled from the COMPONENT_INTRODUCT_URL array of the header response. It is null until that
	 * response arrives, which isImg and search check before use.
	 */
	private String[] imgUrl;
	private FragmentManager fragmentManager;
	private CompanyProfileFragment_new companyProfileFragment;
	private ServicesProjectFragment servicesProjectFragment;
	private ActivityPreferentialFragment2 activityPreferentialFragment;
	private ShopAssessFragment shopAssessFragment;
	private LinearLayout right_search;
	private TextView ab_title;
	private ScrollView scrollView;
	private boolean collectionType = false;
	
	private LinearLayout left_back;
	
	/**
	 * Copied as text from the response; a JSON null arrives as the string "null", which isLocation
	 * tests for.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Read from the intent extra "customerID" and passed to the services fragment when it is first
	 * built.
	 */
	private String customerId;
	private String shopName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shophome_one);
		//清空之前选择的项目
		AppContext.getInstance().projects.clear();
		ImageLoader.getInstance().clearMemoryCache();
		customerId=getIntent().getStringExtra("customerID");
		// initViews must run before the next two steps: setOnListener uses img, and the response
		// handler writes to ab_title and img.
		initViews();
		setOnListener();		
	    //加载头部商户基本信息
		merchantHomeHeadForApp();
	}
	
	private void initViews(){
		left_back= (LinearLayout) findViewById(R.id.left_back);
		right_search=(LinearLayout)this.findViewById(R.id.right_search);
		right_search.setOnClickListener(this);
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
				//清空之前选择的项目
				AppContext.getInstance().projects.clear();
			}
		});
		ab_title=(TextView)findViewById(R.id.ab_title);
		scrollView=(ScrollView)findViewById(R.id.scrollView);
		img=(ImageView)findViewById(R.id.img);
		//初始化时进行选择
		fragmentManager=getFragmentManager();
		// A services tab restored by the fragment manager after recreation is picked up by tag.
		servicesProjectFragment = (ServicesProjectFragment) fragmentManager.findFragmentByTag("services");
		if (servicesProjectFragment != null) {
			servicesProjectFragment.setOnBackProjectItem(this);
		}
		// fragmentManager must be assigned before this call; index 0 adds or shows the company
		// profile fragment.
		setTabSelection(0);
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sums the selected projects' prices, using current_price when it is neither null nor
		// empty and cost_price otherwise. For example, "10.5" plus an empty current price with a
		// cost of "20" gives 30.5. A null cost_price or non-numeric text makes Float.parseFloat
		// throw out of onResume.
		double totalprice = 0;
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getCurrent_price()!=null&&!AppContext.getInstance().projects.get(i).getCurrent_price().equals("")) {
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());
			} else {
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());
			}
		}
	}
	/**
	 * 设置监听
	 */
	private void setOnListener(){
		img.setOnClickListener(this);
	}
	
	/**
	 * 商户首页
	 */
	private void merchantHomeHeadForApp(){
		// The request parameter is the merchant type "2" (a shop); the shop itself is the signed-in
		// user's shop id.
		RequstClient.merchantHomeHeadForApp("2",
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
							// Keys are read in order, so a missing key or malformed JSON jumps to
							// the catch block at that step. Values assigned before it keep their
							// new contents and later ones stay unchanged; for example, a missing
							// LATITUDE leaves imgUrl and the image as they were.
							JSONObject obj = new JSONObject(content);
							// Only status "100" counts as success; any other status shows the
							// server's msg text.
							if (obj.getString("status").equals("100")) {
								JSONObject data = new JSONObject(obj.getString("data"));
								shopName=data.getString("NAME");
								ab_title.setText(data.getString("NAME"));
								longitude=data.getString("LONGITUDE");
								latitude=data.getString("LATITUDE");
								JSONArray jsonArray=new JSONArray(data.getString("COMPONENT_INTRODUCT_URL"));
								imgUrl=new String[jsonArray.length()];
								for (int i=0;i<jsonArray.length();i++){
									imgUrl[i]=jsonArray.getString(i);
								}
								if (imgUrl!=null&& imgUrl.length>0){
									// Only the first URL is shown in the header image; isImg
									// passes all of them to ImageShowActivity.
									ImageManager.Load(imgUrl[0], img);
								}
								
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}
	
	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示公司简介，1表示项目服务，2表示优惠活动，3表示门店评价。
	 */
	public void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// An unknown index leaves every fragment hidden and shows none, yet the transaction still
		// commits.
		switch (index) {
		case 0:
			//公司简介
			if (companyProfileFragment == null) {
				companyProfileFragment = new CompanyProfileFragment_new();
				transaction.add(R.id.content_frame, companyProfileFragment);
			} else {
				transaction.show(companyProfileFragment);
			}
			break;
		case 1:
			//项目服务
			if (servicesProjectFragment == null) {
				servicesProjectFragment = new ServicesProjectFragment(customerId,this);
				servicesProjectFragment.setOnBackProjectItem(this);
				// Only this fragment gets a tag, so only it can be found again by
				// findFragmentByTag in initViews after recreation. The other three fields start
				// null and are built anew on first selection.
				transaction.add(R.id.content_frame, servicesProjectFragment, "services");
			} else {
				transaction.show(servicesProjectFragment);
			}
			break;
		case 2:
			//优惠活动
			if (activityPreferentialFragment == null) {
				activityPreferentialFragment = new ActivityPreferentialFragment2();
				transaction.add(R.id.content_frame, activityPreferentialFragment);
			} else {
				transaction.show(activityPreferentialFragment);
			}
			break;
		case 3:
			//门店评价
			if (shopAssessFragment == null) {
				shopAssessFragment = new ShopAssessFragment(scrollView);
				transaction.add(R.id.content_frame, shopAssessFragment);
			} else {
				transaction.show(shopAssessFragment);
			}
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the activity state was
		// saved; such a change can be lost if the activity is later restored.
		transaction.commitAllowingStateLoss();
	}

	private void hideFragments(FragmentTransaction ft) {
		// Each fragment is created on its first selection, so any of them may still be null here.
		if (companyProfileFragment != null) {
			ft.hide(companyProfileFragment);
		}
		if (servicesProjectFragment != null) {
			ft.hide(servicesProjectFragment);
		}
		if (activityPreferentialFragment != null) {
			ft.hide(activityPreferentialFragment);
		}
		if (shopAssessFragment != null) {
			ft.hide(shopAssessFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_search:
			search();
			break;
		case R.id.img:
			isImg();
			break;
		// tab1 to tab4 map to indexes 0 to 3 of setTabSelection.
		case R.id.tab1:
			//切换tab页
			setTabSelection(0);
			break;
		case R.id.tab2:
			//切换tab页
			setTabSelection(1);
			break;
		case R.id.tab3:
			//切换tab页
			setTabSelection(2);
			break;
		case R.id.tab4:
			//切换tab页
			setTabSelection(3);
			break;
		case R.id.store_btn:
			Intent intent1=new Intent(this,RetallStoreActivity.class);
			startActivity(intent1);
			break;
		case R.id.btn_complete_store:
			Intent intent=new Intent(this,WebActivity.class);
			intent.putExtra("webPath", "http://store-admin.example:8280/openstore/merchantLoginPage.do");
			intent.putExtra("title", "完善店铺");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	private String initData(){
		// Joins the selected projects' ids with commas and no trailing comma: ids 7, 9 and 12 give
		// "7,9,12", and an empty list gives the empty string.
		String projectIds = "";
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if(i+1==AppContext.getInstance().projects.size()){
				projectIds+=AppContext.getInstance().projects.get(i).getId();
			}else{
				projectIds+=AppContext.getInstance().projects.get(i).getId()+",";
			}
		}
		return projectIds;
	}
	
	
	/**
	 * 定位
	 */
	private void isLocation() {
		// The map opens only when coordinates are present, with latitude also checked against
		// "null", the text form of a JSON null. Double.parseDouble throws on text that is not a
		// number.
		if (longitude!=null&&!latitude.equals("")&&!latitude.equals("null")) {
			Intent intent=new Intent(this,LocationActivity.class);
			intent.putExtra("lng",Double.parseDouble(longitude));
			intent.putExtra("lng",Double.parseDouble(longitude));
			intent.putExtra("lat", Double.parseDouble(latitude));
			startActivity(intent);
		}else{
			Toast.makeText(mContext, "定位失败", Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * 点击图片，查看大图
	 */
	private void isImg(){
		// The array is copied into an ArrayList because putStringArrayListExtra takes only that
		// type. Nothing happens before the header response has filled imgUrl.
		if (imgUrl!=null&& imgUrl.length>0){
			ArrayList<String> value=new ArrayList<String>();
			for (int i=0;i<imgUrl.length;i++){
				value.add(imgUrl[i]);
				
			}
			Intent intent=new Intent(this,ImageShowActivity.class);
			intent.putStringArrayListExtra("infos", value);
			startActivity(intent);
		}
	}
	
	
	/**
	 * 分享页面
	 * 
	 */
	private void search(){
		// Sharing is offered only when loginUserType is 0. The shared link uses the signed-in
		// user's shop id, not customerId, and the first image becomes the share picture when there
		// is one.
		if (AppContext.getInstance().loginUserType == 0&&!"".equals(shopName)) {
			ShareDataBean dataBean = new ShareDataBean();
			dataBean.setShareTitle(shopName);
			dataBean.setShareUrl("share/merchant.do?id=" + AppContext.getInstance().user.getShopId());
			if (imgUrl!=null&& imgUrl.length>0){
				dataBean.setShareTitleUrl(imgUrl[0]);
			}
			ShareDialog shareDialog = new ShareDialog(this, dataBean);
			shareDialog.show();
		}
	}

	@Override
	public void onBackProjectItem(Project item) {
		// A project whose id is already in the shared list is ignored. Otherwise it is appended
		// and onResume re-runs the price total.
		for (int i=0;i<AppContext.getInstance().projects.size();i++){
			if (AppContext.getInstance().projects.get(i).getId().equals(item.getId())){
				return;
			}
		}
		AppContext.getInstance().projects.add(item);
		onResume();
	}

	@Override
	public void onBackProjectItemId(String id) {
		// Removes the entries whose id equals the given id, then recomputes the total through
		// onResume.
		for (int i=0;i<AppContext.getInstance().projects.size();i++){
			if (AppContext.getInstance().projects.get(i).getId().equals(id)){
				AppContext.getInstance().projects.remove(i);
			}
		}
		onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The list is cleared before the key is passed on to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			//清空之前选择的项目
			AppContext.getInstance().projects.clear();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 4 with result 4, the services fragment is refreshed with the returned
		// id before the duplicate check, so it refreshes even when the project is already
		// selected; a new project is then appended. servicesProjectFragment must exist, which
		// holds once tab 1 was opened or restored.
		if (requestCode == 4 && resultCode == 4) {
			Project project = (Project) data.getSerializableExtra("project");
			servicesProjectFragment.refresh(data.getStringExtra("id"));
			for (int i=0;i<AppContext.getInstance().projects.size();i++){
				if (AppContext.getInstance().projects.get(i).getId().equals(project.getId())){
					return;
				}
			}
			AppContext.getInstance().projects.add(project);
			onResume();
		}

		// For request code 5 with result 4, an already selected project ends the method here.
		// Otherwise the services fragment's add is called, and the shared list is not changed in
		// this method.
		if (requestCode == 5 && resultCode == 4) {
			Project project = (Project) data.getSerializableExtra("project");
			for (int i=0;i<AppContext.getInstance().projects.size();i++){
				if (AppContext.getInstance().projects.get(i).getId().equals(project.getId())){
					return;
				}
			}
			servicesProjectFragment.add();
			onResume();
		}
	}

	/**
	 * 计算两点之间的距离
	 */
	private double getDistance(double sLat, double sLon, double eLat, double eLon,
			boolean isKm) {
		double disCount = 0;
		// Returns 0 unless all four coordinates are positive, so any negative latitude or
		// longitude gives 0. Otherwise it takes the straight-line distance in degrees and scales
		// it by 100 or 100000. From (30, 120) to (30.03, 120.04) the root is 0.05, giving 5 when
		// isKm is true and 5000 otherwise.
		if (sLat > 0 && sLon > 0 && eLat > 0 && eLon > 0) {
			if (isKm) {
				disCount = Math.sqrt(Math.abs(sLat - eLat)
						* Math.abs(sLat - eLat) + Math.abs(sLon - eLon)
						* Math.abs(sLon - eLon))
						* (100);
			} else {
				disCount = Math.sqrt(Math.abs(sLat - eLat)
						* Math.abs(sLat - eLat) + Math.abs(sLon - eLon)
						* Math.abs(sLon - eLon))
						* (100000);
			}
		}

		return disCount;
	}

}
