/*
 * Shows one beauty project's details and lets the user add paired projects, buy them, share the
 * project or view its pictures. onCreate fills the header from the Project passed in the intent,
 * opens the introduction tab and requests full details from the server. A successful reply fills
 * this class's static lists and ProjectDetailsActivity's, then updates the introduction tab, the
 * score and the header. The projects list starts with the shown project and grows or shrinks as
 * the pairing tab reports picks. onResume totals its prices and the buy button sends its ids to
 * OrderActivity.
 */
package com.dalbelix.ydmsh.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.dalbelix.ydmsh.activity.fragment.CollocationProjectFragment;
import com.dalbelix.ydmsh.activity.fragment.EffectShareFragment;
import com.dalbelix.ydmsh.activity.fragment.ProjectAssessFragment;
import com.dalbelix.ydmsh.activity.fragment.ProjectIntroduceFragment;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ProjectCommentList;
import com.dalbelix.ydmsh.bean.ProjectDescriptionList;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.bean.ShareResultsList;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情
 *
 */
@SuppressLint("NewApi")
public class ProjectDetailsActivity1 extends BaseActivity implements
		OnClickListener, OnBackProjectItem {

	/**
	 * Parsed from each successful detail reply and held statically so other screens can read them;
	 * the same objects are also stored on ProjectDetailsActivity.
	 */
	public static ArrayList<CollocationProjectList> collocationProjectLists;
	public static ProjectCommentList projectCommentList;
	public static ShareResultsList shareResultsList;

	private LinearLayout left_back;// 返回按钮
	private LinearLayout right;// 分享按钮
	private TextView ab_title;

	private Project project;
	private TextView project_name;
	private RatingBar ratingbar;// 项目分数
	private TextView score_tv;// 项目分数

	private TextView buy_count;// 已售
	private TextView like_count;// 点赞人数
	private TextView current_price;// 现在的价格
	private TextView cost_price;// 之前的价格

	private String customerId;
	private String diagnosisRepartId;
	/**
	 * Read from the "type" extra (default false); when true the add button is made visible.
	 */
	private boolean type;

	private ImageView img;// 项目图片

	private Button tab1, tab2, tab3, tab4, bottom_add, bottom_buy;

	private FragmentManager fragmentManager;
	private ProjectIntroduceFragment projectIntroduceFragment;// 项目介绍
	private EffectShareFragment effectShareFragment;// 功效分享
	private ProjectAssessFragment projectAssessFragment;// 项目评价
	private CollocationProjectFragment collocationProjectFragment;// 推荐搭配项目

	/**
	 * Parsed from the detail reply and handed to the introduction tab through refresh.
	 */
	private ProjectDescriptionList projectDescriptionList;

	/**
	 * Starts as the intent project's single image and is replaced by the PICTURE_URL list from the
	 * server header. The first entry is the share thumbnail, and the picture viewer gets the whole
	 * array.
	 */
	private String[] imgUrl;

	private TextView tv_pic;
	/**
	 * Projects the user is about to order. It starts with the project from the intent, and
	 * pairings picked in the recommendation tab are added or removed. The price total and the
	 * order ids come from it.
	 */
	private ArrayList<Project> projects = new ArrayList<Project>();

	private ScrollView scrollView;
	/**
	 * Chooses the result the add button returns: code 4 with the project, or code 3 alone.
	 */
	private boolean typeJump;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_projectdetails);

		project = (Project) getIntent().getSerializableExtra("project");
		customerId = getIntent().getStringExtra("customerId");
		diagnosisRepartId = getIntent().getStringExtra("diagnosisRepartId");

		type = getIntent().getBooleanExtra("type", false);
		typeJump = getIntent().getBooleanExtra("typeJump", false);
		// A new detail screen clears the share, review and pairing data of the project shown before.
		if (savedInstanceState == null) {
			ProjectDetailsActivity.shareResultsList = null;
			ProjectDetailsActivity.projectCommentList = null;
			ProjectDetailsActivity.collocationProjectLists = null;
		}
		
		// The shown project must be in the list before onResume computes the first total.
		projects.add(project);

		initViews();
		initData();
		setOnListener();

		// Sent only after the views and the introduction fragment exist, because the reply handler
		// writes to both.
		projectDetailForApp();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		right = (LinearLayout) findViewById(R.id.right);
		
		left_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
		
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("项目详情");

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		project_name = (TextView) findViewById(R.id.project_name);
		ratingbar = (RatingBar) findViewById(R.id.ratingbar);
		score_tv = (TextView) findViewById(R.id.score_tv);
		buy_count = (TextView) findViewById(R.id.buy_count);
		like_count = (TextView) findViewById(R.id.like_count);
		current_price = (TextView) findViewById(R.id.current_price);
		cost_price = (TextView) findViewById(R.id.cost_price);

		img = (ImageView) findViewById(R.id.img);

		tab1 = (Button) findViewById(R.id.tab1);
		tab2 = (Button) findViewById(R.id.tab2);
		tab3 = (Button) findViewById(R.id.tab3);
		tab4 = (Button) findViewById(R.id.tab4);

		bottom_add = (Button) findViewById(R.id.bottom_add);
		
		if(type)
		{
			bottom_add.setVisibility(View.VISIBLE);
		}
		
		bottom_buy = (Button) findViewById(R.id.bottom_buy);
		tv_pic = (TextView) findViewById(R.id.tv_pic);

		fragmentManager = getFragmentManager();
		// Fragments restored by the fragment manager after recreation are picked up by tag.
		projectIntroduceFragment = (ProjectIntroduceFragment) fragmentManager.findFragmentByTag("introduce");
		effectShareFragment = (EffectShareFragment) fragmentManager.findFragmentByTag("effectShare");
		projectAssessFragment = (ProjectAssessFragment) fragmentManager.findFragmentByTag("assess");
		collocationProjectFragment = (CollocationProjectFragment) fragmentManager.findFragmentByTag("collocation");
		if (collocationProjectFragment != null) {
			collocationProjectFragment.setOnBackProjectItem(this);
		}
		// Tab 0 is opened at startup so projectIntroduceFragment is never null when the detail
		// reply calls refresh on it.
		setTabSelection(0);
	}

	/**
	 * Fills the header from the intent's Project so something shows before the server replies.
	 */
	private void initData() {

		imgUrl = new String[1];
		imgUrl[0] = project.getProject_img();
		
		ImageManager.Load(project.getProject_img(), img);

		buy_count.setText("已售 " + StringUtils.getStringForDefault(project.getSales_count()));
		like_count.setText(StringUtils.getStringForDefault(project.getPraise()));

		// A non-empty current price is the sale price and the cost price shows struck through.
		// With current "99" and cost "150" the screen shows ￥99 and a struck ￥150. With no current
		// price, the cost price moves to the main field and the struck field is blank.
		if (project.getCurrent_price() != null
				&& !project.getCurrent_price().equals("")) {
			current_price.setText("￥" + project.getCurrent_price());

			cost_price.setText("￥" + project.getCost_price());
		} else {
			current_price.setText("￥" + project.getCost_price());

			cost_price.setText("");
		}

		cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

	}
	private void setOnListener() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);

		bottom_add.setOnClickListener(this);
		bottom_buy.setOnClickListener(this);
		img.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Sums the price of every project in the list, current price first and cost price
		// otherwise. For "99" plus a pairing with an empty current price and cost "120", the total
		// is 219, formatted by MathUtil.keep2decimal. The callbacks below also call this method
		// directly to refresh the total.
		double totalprice = 0;

		for (int i = 0; i < projects.size(); i++) {

			if (projects.get(i).getCurrent_price() != null
					&& !projects.get(i).getCurrent_price().equals("")) {
		
				totalprice = totalprice + Float.parseFloat(projects.get(i).getCurrent_price());
			} else {
				totalprice = totalprice + Float.parseFloat(projects.get(i).getCost_price());
			}

		}

		tv_pic.setText(MathUtil.keep2decimal(totalprice));

	}

	private void projectDetailForApp() {

		RequstClient.projectDetailForApp(project.getId(),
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
							if (!obj.getString("status").equals("100")) {
								String msg = obj.getString("msg");
								Toast.makeText(mContext, msg,
										Toast.LENGTH_LONG).show();
								return;
							} else {

								// Each list is stored both here and on ProjectDetailsActivity, so
								// code reading either class's static fields gets the same objects.
								shareResultsList = ProjectDetailsActivity.shareResultsList = new Gson().fromJson(obj.getString("shareResultsList"), ShareResultsList.class);
								projectCommentList = ProjectDetailsActivity.projectCommentList = new Gson().fromJson(obj.getString("projectCommentList"), ProjectCommentList.class);
								projectDescriptionList = new Gson().fromJson(obj.getString("projectDescriptionList"),ProjectDescriptionList.class);
	
								collocationProjectLists = ProjectDetailsActivity.collocationProjectLists = (ArrayList<CollocationProjectList>) new Gson().fromJson(obj.getString("collocationProjectList"),new TypeToken<List<CollocationProjectList>>() {}.getType());
								
								// The header block carries the name, sales, praise and pictures.
								// analyseHeadList applies these over the values set from the
								// intent.
								analyseHeadList(obj.getString("projectHeadList"));
								
								projectIntroduceFragment.refresh(projectDescriptionList);
								score_tv.setText(projectCommentList.getSCORE()+"分");
								// SCORE is a numeric string. It is shown as text with "分" appended
								// and also parsed for the rating bar.
								ratingbar.setRating(Float.parseFloat(projectCommentList.getSCORE()));
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}

	/**
	 * Parses the server header, a JSON object with NAME, SALES_COUNT, PRAISE and PICTURE_URL.
	 * PICTURE_URL is itself a JSON array in string form. Prices still come from the intent's
	 * Project, not from this header. A JSONException keeps the fields already set before it.
	 */
	private void analyseHeadList(String obj) {
		try {
			
			JSONObject jsonObject=new JSONObject(obj); 
			
			project_name.setText(jsonObject.getString("NAME"));
			
			buy_count.setText("已售 "+ StringUtils.getStringForDefault(jsonObject.getString("SALES_COUNT")));
			
			JSONArray jsonArray = new JSONArray(jsonObject.getString("PICTURE_URL"));
			
			// Replaces the single intent image with every server picture. An empty array leaves
			// imgUrl empty, so the image load below is skipped.
			imgUrl =  new String[jsonArray.length()];
			
			for (int i = 0; i < jsonArray.length(); i++) {
				imgUrl[i] = jsonArray.getString(i);
			}
			
			if(imgUrl != null && imgUrl.length > 0)
			{
				ImageManager.Load(imgUrl[0], img);
			}
			
			like_count.setText(StringUtils.getStringForDefault(jsonObject.getString("PRAISE")));
			
			if (project.getCurrent_price() != null
					&& !project.getCurrent_price().equals("")) {
				current_price.setText("￥" + project.getCurrent_price());

				cost_price.setText("￥" + project.getCost_price());
			} else {
				current_price.setText("￥" + project.getCost_price());

				cost_price.setText("");
			}

			cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @param index
	 *            每个tab页对应的下标。0项目介绍，1功效分享，2项目评价，3推荐搭配项目
	 */
	public void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 隐藏所有的Fragment，防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		showNormal();

		// Each case highlights its tab and creates its fragment the first time. The tags match the
		// findFragmentByTag lookups in initViews, so after recreation the restored fragment is
		// shown again instead of a second copy being added.
		switch (index) {
		case 0:
			tab1.setBackgroundResource(R.drawable.tab_selected);
			tab1.setTextColor(getResources().getColor(R.color.actionbar_pink));
			
			if (projectIntroduceFragment == null) {
				projectIntroduceFragment = new ProjectIntroduceFragment();
				transaction.add(R.id.content_frame, projectIntroduceFragment, "introduce");
			} else {
				transaction.show(projectIntroduceFragment);
			}
			break;

		case 1:
			tab2.setBackgroundResource(R.drawable.tab_selected);
			tab2.setTextColor(getResources().getColor(R.color.actionbar_pink));
		

			if (effectShareFragment == null) {
				effectShareFragment = new EffectShareFragment();
				transaction.add(R.id.content_frame, effectShareFragment, "effectShare");
			} else {

				transaction.show(effectShareFragment);
			}
			break;
		case 2:
			tab3.setBackgroundResource(R.drawable.tab_selected);
			tab3.setTextColor(getResources().getColor(R.color.actionbar_pink));

			if (projectAssessFragment == null) {

				// The assessment tab is handed the page's ScrollView when it is created.
				projectAssessFragment = new ProjectAssessFragment(scrollView);
				transaction.add(R.id.content_frame, projectAssessFragment, "assess");
			} else {
				transaction.show(projectAssessFragment);
			}
			break;
		case 3:
			tab4.setBackgroundResource(R.drawable.tab_selected);
			tab4.setTextColor(getResources().getColor(R.color.actionbar_pink));

			if (collocationProjectFragment == null) {
				collocationProjectFragment = new CollocationProjectFragment();
				// The pairing fragment reports picked and removed projects back through
				// onBackProjectItem and onBackProjectItemId.
				collocationProjectFragment.setOnBackProjectItem(this);
				transaction.add(R.id.content_frame, collocationProjectFragment, "collocation");
			} else {
				transaction.show(collocationProjectFragment);
			}
			break;
		}

		// commitAllowingStateLoss lets the switch commit even after the activity state has been
		// saved.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (projectIntroduceFragment != null) {
			transaction.hide(projectIntroduceFragment);
		}
		if (effectShareFragment != null) {
			transaction.hide(effectShareFragment);
		}
		if (projectAssessFragment != null) {
			transaction.hide(projectAssessFragment);
		}
		if (collocationProjectFragment != null) {
			transaction.hide(collocationProjectFragment);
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

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {

		// tab按钮
		case R.id.tab1:

			setTabSelection(0);

			break;

		case R.id.tab2:
			setTabSelection(1);
			break;

		case R.id.tab3:
			setTabSelection(2);
			break;
		case R.id.tab4:
			setTabSelection(3);
			break;
		// Orders every project in the list, with the customer and report ids from the intent
		// passed through.
		case R.id.bottom_buy:
			intent = new Intent(this, OrderActivity.class);
			intent.putExtra("customerId", customerId);
			intent.putExtra("diagnosisRepartId", diagnosisRepartId);
			intent.putExtra("projectIds", getProjectIds());
			startActivity(intent);
			break;

		case R.id.bottom_add:
			
			// The result goes to the screen that opened this one. In jump mode it gets code 4 with
			// the project and its id; otherwise it gets the bare code 3.
			if(typeJump)
			{
				intent = new Intent();

				Bundle bundle = new Bundle();
				bundle.putSerializable("project", project);

				bundle.putString("id", project.getId());

				intent.putExtras(bundle);
				setResult(4, intent);
			}else
				
			{
				setResult(3);
			}
			
			finish();

			break;

		case R.id.right:// 分享
			// Sharing works only when loginUserType is 0 and the project has a non-empty name. The
			// link is a relative path carrying the project id.
			if (AppContext.getInstance().loginUserType == 0) {
				if (!"".equals(project.getProject_name())) {

					ShareDataBean dataBean = new ShareDataBean();
					dataBean.setShareTitle(project.getProject_name());
					dataBean.setShareUrl("share/projectDetail.do?projectID="+project.getId());
					if (imgUrl != null && imgUrl.length > 0) {
						dataBean.setShareTitleUrl(imgUrl[0]);
					}

					ShareDialog shareDialog = new ShareDialog(this,dataBean);
					shareDialog.show();
				}
			} 

			break;

		case R.id.img:// 查看项目图片
			// Copies every picture URL into a list for ImageShowActivity under the "infos" key.
			if (imgUrl != null && imgUrl.length > 0) {
				ArrayList<String> value = new ArrayList<String>();

				for (int i = 0; i < imgUrl.length; i++) {
					value.add(imgUrl[i]);
				}
				intent = new Intent(this, ImageShowActivity.class);
				intent.putStringArrayListExtra("infos", value);
				startActivity(intent);
			}

			break;

		default:
			break;
		}
	}
	
	/**
	 * Joins the list's ids with commas and no trailing comma. Ids "7" and "12" give "7,12"; a
	 * single project gives just its id.
	 */
	private String getProjectIds() {
		String projectIds = "";

		for (int i = 0; i < projects.size(); i++) {

			if ((i + 1) == projects.size()) {
				projectIds = projectIds + projects.get(i).getId();
			} else {
				projectIds = projectIds + projects.get(i).getId() + ",";
			}
		}
		return projectIds;
	}

	@Override
	public void onBackProjectItem(final Project item) {
		// A picked pairing joins this screen's order list right away. Calling onResume directly
		// then recomputes the total price.
		projects.add(item);
		// The app-wide list gets the item only when no entry has the same id.
		AppContext.getInstance().addProject(item);

		onResume();
	}

	@Override
	public void onBackProjectItemId(String id) {
		// Removes entries with the given id from this screen's list and from the app-wide list,
		// then refreshes the total.
		for (int i = 0; i < projects.size(); i++) {

			if (projects.get(i).getId().equals(id)) {
				projects.remove(i);
			}
		}
		
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {

			if (AppContext.getInstance().projects.get(i).getId().equals(id)) {
				AppContext.getInstance().projects.remove(i);
			}
		}
		
		onResume();
	}
	
	@Override
	protected void onDestroy() {
	    // The fragment references are cleared here; any recreated activity finds its fragments
	    // again by tag.
	    super.onDestroy();
	    projectIntroduceFragment=null;
	    effectShareFragment=null;
	    projectAssessFragment=null;
	    collocationProjectFragment=null;
	}
}
