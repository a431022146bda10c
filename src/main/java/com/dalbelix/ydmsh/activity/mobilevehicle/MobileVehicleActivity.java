/*
 * Shows one mobile-vehicle shop page: a header with score, praise count, name, distance and image,
 * four tabs backed by fragments, and a footer with the running price of the chosen projects. When
 * AppContext.loginUserType is 0 the header and the bed and chair time slots come from a server
 * call; for any other value fixed local values fill the header. The chosen projects live in the
 * shared AppContext.projects list. The services fragment adds and removes projects through the
 * OnBackProjectItem callbacks, and onActivityResult adds them too; each change calls onResume to
 * recompute the total. The buy button passes the joined project ids to OrderActivity, and both
 * back paths clear the shared list.
 */
package com.dalbelix.ydmsh.activity.mobilevehicle;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.ImageShowActivity;
import com.dalbelix.ydmsh.activity.LocationActivity;
import com.dalbelix.ydmsh.activity.fragment.ActivityPreferentialFragment;
import com.dalbelix.ydmsh.activity.fragment.ServicesProjectFragment;
import com.dalbelix.ydmsh.activity.fragment.ShopAssessFragment;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.TimeFactory;
import com.dalbelix.ydmsh.util.Utils;
import com.dalbelix.ydmsh.wight.CoordinatesView1;
import com.dalbelix.ydmsh.wight.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MobileVehicleActivity extends BaseActivity implements OnClickListener, OnBackProjectItem {
	
	private LinearLayout left_back;
	private TextView ab_title;
	private TextView location;
	private ScrollView scrollView;
	private LinearLayout footroot;
	private ImageView img;
	private RatingBar ratingbar;
	private TextView tv_score,praise;
	private LinearLayout right_search;
	
	/**
	 * Tab buttons: setTabSelection marks the chosen one with the selected background and orange
	 * text after showNormal has reset all four.
	 */
	private Button tab1, tab2, tab3, tab4;
	/**
	 * bed and chair receive the time lists built for the first and second bed of a bay in the
	 * server response; null is passed when the bed id does not match.
	 */
	private CoordinatesView1 bed;
	private CoordinatesView1 chair;
	private TextView collection;
	private Button bottom_buy;
	private TextView tv_pic;
	/** 加入收藏标识 默认未加入收藏 */
	private boolean collectionType = false;
	
	
	/**
	 * Each fragment is created on the first selection of its tab and afterwards only hidden or
	 * shown, so it keeps its state while tabs change.
	 */
	private MobileVehicleCompanyProfileFragment vehicleCompanyProfileFragment;
	private ServicesProjectFragment servicesProjectFragment;
	private ActivityPreferentialFragment activityPreferentialFragment;
	private ShopAssessFragment shopAssessFragment;
	private FragmentManager fragmentManager;
	
	/**
	 * Filled from the top-level "bedIds" array; index 0 is matched against the bed view and index
	 * 1 against the chair view.
	 */
	private ArrayList<String> bedIds;
	/**
	 * Coordinates stay as the strings received; empty and the literal "null" count as missing both
	 * here and in isLocation.
	 */
	private String longitude,latitude,shopName;
	/**
	 * The first entry is loaded into the header image; every entry is passed on when the image is
	 * tapped.
	 */
	private String[] imgUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobilevehicle);
		
		// Views must be found before listeners are attached and before either data path writes
		// into them.
		initViews();
		setOnListener();
		initListener();
		
		if(AppContext.getInstance().loginUserType == 0){
			merchantHomeHeadForApp();
		}else{
			initLocalDatas();
		}
	}
	
	/**
	 * Finds the views, wires the back button, reattaches a restored services fragment, and opens
	 * tab 0 with the footer hidden.
	 */
	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		right_search =(LinearLayout)findViewById(R.id.right_search);
		left_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
				// Clearing the shared list after back() means the next shop page starts with no
				// chosen projects.
				AppContext.getInstance().projects.clear();
			}
		});
		
		ab_title = (TextView) findViewById(R.id.ab_title);
		/** 距离  */
		location = (TextView) findViewById(R.id.location);
		
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		footroot = (LinearLayout) findViewById(R.id.footroot);
		img = (ImageView)findViewById(R.id.img);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		tv_score = (TextView) findViewById(R.id.tv_score);
		praise = (TextView) findViewById(R.id.praise);
		
		tab1 = (Button) findViewById(R.id.tab1);
		tab2 = (Button) findViewById(R.id.tab2);
		tab3 = (Button) findViewById(R.id.tab3);
		tab4 = (Button) findViewById(R.id.tab4);
		bed = (CoordinatesView1)findViewById(R.id.bed);
		chair = (CoordinatesView1)findViewById(R.id.chair);
		
		// 收藏
		collection = (TextView)findViewById(R.id.collection);
		// 购买
		bottom_buy = (Button)findViewById(R.id.bottom_buy);
		// 购物车
		tv_pic = (TextView)findViewById(R.id.tv_pic);
		
		fragmentManager = getFragmentManager();
		// A services tab restored by the fragment manager after recreation is picked up by tag.
		servicesProjectFragment = (ServicesProjectFragment) fragmentManager.findFragmentByTag("services");
		if (servicesProjectFragment != null) {
			servicesProjectFragment.setOnBackProjectItem(this);
		}
		// Opening tab 0 here creates the profile fragment; the footer is hidden because only tab 2
		// shows the buy bar.
		setTabSelection(0);
		hidefoot();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sums the shared projects. Current price is used unless it is null or empty, in which
		// case cost price is used. Example: current "12.5" plus a project with empty current and
		// cost "8" gives 20.5. A non-numeric price makes parseFloat throw NumberFormatException.
		double totalprice = 0;
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if(AppContext.getInstance().projects.get(i).getCurrent_price()!=null && !AppContext.getInstance().projects.get(i).getCurrent_price().equals("")){
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());
			}else{
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());
			}
		}
		tv_pic.setText(MathUtil.keep2decimal(totalprice));
	}
	
	private void setOnListener() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		bottom_buy.setOnClickListener(this);
		location.setOnClickListener(this);
		img.setOnClickListener(this);
		right_search.setOnClickListener(this);
	}
	
	/**
	 * Posts the request with the argument "3" and fills the header and bed views from the
	 * response; CustomResponseHandler receives this activity and true.
	 */
	private void merchantHomeHeadForApp(){
		RequstClient.merchantHomeHeadForApp("3",new CustomResponseHandler(MobileVehicleActivity.this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					// Only status "100" is handled as success; any other status shows the server's
					// msg field as a toast.
					if(obj.getString("status").equals("100")){
						JSONObject data = new JSONObject(obj.getString("data"));
						ratingbar.setRating(Float.parseFloat(data.getString("SCORE")));
						tv_score.setText(data.getString("SCORE")+"分");
						praise.setText(data.getString("PRAISE"));
						shopName= data.getString("NAME");
						ab_title.setText(data.getString("NAME"));
						longitude=data.getString("LONGITUDE");
						latitude=data.getString("LATITUDE");
						if(longitude==null||longitude.equals("")||longitude.equals("null")){
							location.setText("0"+"KM");
						}else{
							// The distance is truncated to an int, so 3.7 is shown as "3KM".
							location.setText((int)getDistance(Double.parseDouble(longitude), Double.parseDouble(latitude), AppContext.getInstance().lng, AppContext.getInstance().lat, true)+"KM");
						}
						// The image list arrives as a JSON array encoded inside a string, so it is
						// parsed a second time.
						JSONArray jsonArray = new JSONArray(data.getString("COMPONENT_INTRODUCT_URL"));
						imgUrl = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							imgUrl[i] = jsonArray.getString(i);
						}
						if(imgUrl!=null&&imgUrl.length>0){
							ImageManager.Load(imgUrl[0], img);
						}
						// bedIds and bedsForBay are read from the top-level object, not from data.
						JSONArray array = new JSONArray(obj.getString("bedIds"));
						bedIds = new ArrayList<>();
						for (int i = 0; i < array.length(); i++) {
							bedIds.add(array.getString(i));
						}
						
						// Walks bays, then beds, then schedules. Each schedule becomes a
						// "start-end" string through Utils.getbedTime, and the list goes through
						// TimeFactory before reaching the view. Only beds at index 0 and 1 of a
						// bay are used, and a later bay overwrites what an earlier bay set.
						JSONArray bedsForBayArray =  new JSONArray(obj.getString("bedsForBay"));
						for (int i = 0; i < bedsForBayArray.length(); i++) {
							JSONObject obj1 = bedsForBayArray.getJSONObject(i);
							JSONArray bedsArray = new JSONArray(obj1.getString("beds"));
							for (int j = 0; j < bedsArray.length(); j++) {
								JSONObject  bedDatas = bedsArray.getJSONObject(j);
								JSONArray schedulesArray = new JSONArray(bedDatas.getString("schedules"));
								List<String> beds = new  ArrayList<>();
								for (int k = 0; k < schedulesArray.length(); k++) {
									 JSONObject bedData = schedulesArray.getJSONObject(k);
									 beds.add(Utils.getbedTime(bedData.getString("startDate"))+"-"+Utils.getbedTime(bedData.getString("endDate")));
								}
								List<String>bedList = TimeFactory.timesToList(beds);
								ArrayList<List<String>> lists = new ArrayList<>();
								lists.add(bedList);
								// bedIds.get(0) or get(1) throws IndexOutOfBoundsException when
								// fewer ids arrived; that is caught here and reported with a
								// toast, and the loop goes on.
								try {
									if (j == 0) {
										if(bedDatas.getString("bedId").equals(bedIds.get(0)))
											bed.setTiems(TimeFactory.retainLists(lists));
										else
											bed.setTiems(null);	
									}
									if (j == 1) {
										if(bedDatas.getString("bedId").equals(bedIds.get(1)))
											chair.setTiems(TimeFactory.retainLists(lists));
										else
											chair.setTiems(null);
									}
								} catch (Exception e) {
									Toast.makeText(mContext, "床位错误", Toast.LENGTH_LONG).show();
								}
							}
						}
							
					}else{
						String msg =obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					// Any JSON or number parse failure stops the remaining updates; views already
					// set keep their new values.
					e.getMessage();
				}
				
			}
		});
	}
	/**
	 * Builds one transaction that hides every existing fragment, resets the tab styling, then adds
	 * or shows the chosen one. An index outside 0 to 3 leaves all fragments hidden and no tab
	 * marked.
	 */
	public void setTabSelection(int index){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		showNormal();
		switch (index) {
		case 0:
			tab1.setBackgroundResource(R.drawable.tab_selected);
			tab1.setTextColor(getResources().getColor(R.color.actionbar_orange));
			if(vehicleCompanyProfileFragment == null){
				vehicleCompanyProfileFragment = new MobileVehicleCompanyProfileFragment();
                transaction.add(R.id.content_frame, vehicleCompanyProfileFragment);
			}else{
				transaction.show(vehicleCompanyProfileFragment);
			}
			break;

		case 1:
			tab2.setBackgroundResource(R.drawable.tab_selected);
			tab2.setTextColor(getResources().getColor(R.color.actionbar_orange));
			if(servicesProjectFragment == null){
				// Created with this activity as listener and tagged "services", so initViews can
				// find it again by that tag after recreation.
				servicesProjectFragment = new ServicesProjectFragment(null,this);
				servicesProjectFragment.setOnBackProjectItem(this);
                transaction.add(R.id.content_frame, servicesProjectFragment, "services");
			}else{
				transaction.show(servicesProjectFragment);
			}
			break;
			
		case 2:
			tab3.setBackgroundResource(R.drawable.tab_selected);
			tab3.setTextColor(getResources().getColor(R.color.actionbar_orange));
			if(activityPreferentialFragment == null){
				activityPreferentialFragment = new ActivityPreferentialFragment();
                transaction.add(R.id.content_frame, activityPreferentialFragment);
			}else{
				transaction.show(activityPreferentialFragment);
			}
			break;

		case 3:
			tab4.setBackgroundResource(R.drawable.tab_selected);
			tab4.setTextColor(getResources().getColor(R.color.actionbar_orange));
			if(shopAssessFragment == null){
				shopAssessFragment = new ShopAssessFragment(scrollView);
                transaction.add(R.id.content_frame, shopAssessFragment);
			}else{
				transaction.show(shopAssessFragment);
			}
			break;
		}
		// commitAllowingStateLoss does not throw when called after the state was saved, but such a
		// change can be lost on restore.
		transaction.commitAllowingStateLoss();
	}
	/**
	 * Only fragments created so far are hidden; null ones are skipped.
	 */
	private void hideFragments(FragmentTransaction transaction){
		if(vehicleCompanyProfileFragment != null){
			transaction.hide(vehicleCompanyProfileFragment);
		}
		if(servicesProjectFragment != null){
			transaction.hide(servicesProjectFragment);
		}
		if(activityPreferentialFragment != null){
			transaction.hide(activityPreferentialFragment);
		}
		if(shopAssessFragment !=null){
			transaction.hide(shopAssessFragment);
		}
	}
	private void showNormal(){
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
	
	private void hidefoot(){
		footroot.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_search:{
			search();
			break;
		}
		case R.id.img:{
			isImg();
			break;
		}
		// Only tab 2 shows the footer with the total and buy button; every other tab hides it.
		case R.id.tab1:{
			setTabSelection(0);
			hidefoot();
			break;
		}	
		case R.id.tab2:{
			setTabSelection(1);
			showfoot();
			break;
		}
		case R.id.tab3:{
			setTabSelection(2);
			hidefoot();
			break;
		}
		case R.id.tab4:{
			setTabSelection(3);
			hidefoot();
			break;
		}
		case R.id.bottom_buy:{
			// With no chosen project a toast is shown and no order screen opens.
			if(AppContext.getInstance().projects.size()>0){
				Intent intent2 = new Intent(MobileVehicleActivity.this,OrderActivity.class);
				intent2.putExtra("projectIds", initData());
				intent2.putExtra("buyType", "3");
				startActivity(intent2);
			}else{
				Toast.makeText(mContext, "请先添加项目", Toast.LENGTH_LONG).show();
				return;
			}
			break;
		}
		case R.id.location:{
			isLocation();
			break;
		}
		default:
			break;
		}
	}
	/**
	 * Joins the project ids with commas and no trailing comma: ids a, b and c give "a,b,c", and an
	 * empty list gives "".
	 */
	private String initData() {
		String projectIds = "";
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if(i + 1 == AppContext.getInstance().projects.size()){
				projectIds += AppContext.getInstance().projects.get(i).getId();
			}else{
				projectIds += AppContext.getInstance().projects.get(i).getId()+",";
			}
		}
		return projectIds;
	}
	
	/**
	 * The favourite toggle only flips the local flag and the view's selected state; nothing is
	 * sent elsewhere.
	 */
	private void initListener() {
		/**
		 * 收藏
		 */
		collection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (collectionType) { // 已加入收藏
					collectionType = false;
					collection.setSelected(false);
				} else { // 未加入收藏
					collectionType = true;
					collection.setSelected(true);
				}
			}
		});
	}
	
	private void isLocation(){
		// Both coordinates are checked for empty and "null" before parsing, so Double.parseDouble
		// below receives only strings the server or the local values set.
		if(longitude==null||longitude.equals("")||longitude.equals("null")||latitude.equals("")||latitude.equals("null")){
			Toast.makeText(mContext, "定位失败", Toast.LENGTH_LONG).show();
		}else{
			Intent intent = new Intent(MobileVehicleActivity.this,LocationActivity.class);
			intent.putExtra("lng", Double.parseDouble(longitude));
			intent.putExtra("lat", Double.parseDouble(latitude));
			startActivity(intent);
		}
	}
	
	/**
	 * Copies the URL array into an ArrayList for the "infos" extra; with no images the tap does
	 * nothing.
	 */
	private void isImg() {
		if (imgUrl != null&& imgUrl.length > 0) {
			ArrayList<String> value = new ArrayList<>();
			for (int i = 0; i < imgUrl.length; i++) {
				value.add(imgUrl[i]);
			}
			Intent intent = new Intent(MobileVehicleActivity.this,ImageShowActivity.class);
			intent.putStringArrayListExtra("infos", value);
			startActivity(intent);
		}
		return;
	}
	
	/**
	 * For loginUserType 0 and a non-empty shop name, builds the share data from the shop name, a
	 * merchant path with the logged-in user's shop id, and the first image when there is one.
	 */
	private void search(){
		if(AppContext.getInstance().loginUserType == 0){
			if(!"".equals(shopName)){
				ShareDataBean dataBean = new ShareDataBean();
				dataBean.setShareTitle(shopName);
				dataBean.setShareUrl("share/merchant.do?id="
						+ AppContext.getInstance().user.getShopId());
				if(imgUrl!=null&&imgUrl.length > 0){
					dataBean.setShareTitleUrl(imgUrl[0]);
				}
				ShareDialog shareDialog = new ShareDialog(this, dataBean);
				shareDialog.show();
			}
		}
	}

	@Override
	public void onBackProjectItem(Project item) {
		// Calls onResume directly so the footer total includes the new item at once.
		AppContext.getInstance().projects.add(item);
		onResume();
	}
	@Override
	public void onBackProjectItemId(String id) {
		// Removes the projects whose id equals the given id, then recomputes the total.
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if(AppContext.getInstance().projects.get(i).getId().equals(id)){
				AppContext.getInstance().projects.remove(i);
			}
		}
		onResume();
	}
	
	private void initLocalDatas() {
		// Fills the header from fixed values; bedIds stays unset and the bed and chair views
		// receive no times on this path.
		ratingbar.setRating(Float.parseFloat("4.5"));
		tv_score.setText("4.5"+"分");
		praise.setText("1967");
		ab_title.setText("美丽移动车1号");
		longitude="101.2343434";
		latitude="90.243434";
		imgUrl = new String[3];
		imgUrl[0] = "http://www.5588.tv/Img/ImgNewContent/2013-07-03-10-34-03.jpg";
		imgUrl[1] = "http://www.5588.tv/Img/ImgNewContent/2013-07-03-10-34-03.jpg";
		imgUrl[2] = "http://www.5588.tv/Img/ImgNewContent/2013-07-03-10-34-03.jpg";
		ImageManager.Load(imgUrl[0], img);
	}	
	
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
	   if(keyCode == KeyEvent.KEYCODE_BACK){
		   // The hardware back key clears the shared list, matching the on-screen back button.
		   AppContext.getInstance().projects.clear();
	   }
	   return super.onKeyDown(keyCode, event);
   }
   
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data);
	   // Request 4 with result 4 refreshes the services fragment with the returned id, then adds
	   // the project unless one with the same id is already chosen. Both branches expect the
	   // services fragment to exist, that is tab 2 has been opened.
	   if(requestCode==4&&resultCode==4){
			Project p=(Project)data.getSerializableExtra("project");
			servicesProjectFragment.refresh(data.getStringExtra("id"));
			for(int i =0 ;i<AppContext.getInstance().projects.size();i++){
				if(AppContext.getInstance().projects.get(i).getId().equals(p.getId())){
					return;
				}
			}
			AppContext.getInstance().projects.add(p);
			onResume();
		}
		// Request 5 with result 4 only tells the services fragment to add when the project is not
		// yet chosen; the project itself is not put in the shared list here.
		if(requestCode==5&&resultCode==4){
			Project p=(Project)data.getSerializableExtra("project");
			for(int i =0 ;i<AppContext.getInstance().projects.size();i++){
				if(AppContext.getInstance().projects.get(i).getId().equals(p.getId())){
					return;
				}
			}
			servicesProjectFragment.add();
			onResume();
		}
	}
   /** Rough planar distance between two coordinates, scaled to km or m */
   private double getDistance(double sLat, double sLon, double eLat,
			double eLon, boolean isKm) {
		double distance = 0;
		// Returns 0 unless all four values are positive. Example: differences of 0.03 and 0.04
		// give a root of 0.05, which is 5 in km mode and 5000 otherwise.
		if (sLat > 0.0 && sLon > 0.0 && eLat > 0.0 && eLon > 0) {
			if (isKm) {
				distance = Math.sqrt(Math.abs(sLat - eLat)
						* Math.abs(sLat - eLat)
						+ Math.abs(sLon - eLon) * Math.abs(sLon - eLon)) * 100;
			} else {
				distance = Math.sqrt(Math.abs(sLat - eLat)
						* Math.abs(sLat - eLat)
						+ Math.abs(sLon - eLon) * Math.abs(sLon - eLon)) * 100000;
			}
		}

		return distance;

	}
	
}
