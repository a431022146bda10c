/*
 * Shows the detail screen for the Project passed in the intent under "project". The header is
 * filled from that object first. Then the screen either requests full details from the server
 * (loginUserType 0) or fills fixed sample data. Loaded data goes into public static fields that
 * the tab fragments read, plus the header image list and supplier id kept here. Four tab fragments
 * share content_frame. Switching works in one transaction: hide every created fragment, then show
 * or lazily add the chosen one. Each fragment is added under a tag, so instances restored after
 * recreation are found and reused instead of duplicated.
 */
package com.dalbelix.ydmsh.activity.industryproject;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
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
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.ImageShowActivity;
import com.dalbelix.ydmsh.activity.fragment.ProjectIntroduceFragment;
import com.dalbelix.ydmsh.activity.standard.project.SupplierInfoActivity;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ProjectCommentList;
import com.dalbelix.ydmsh.bean.ProjectDescriptionList;
import com.dalbelix.ydmsh.bean.ShareResultsList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行业项目详情
 */
@SuppressLint("NewApi")
public class IndustryProjectDetailsActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout left_back;
	private TextView ab_title;
	private Project project;
	
	private ScrollView scrollView;
	private TextView project_name;
	private RatingBar ratingbar;
	private TextView score_tv;
	private TextView buy_count;
	private TextView like_count;
	private TextView current_price;
	private ImageView img;
	private Button btn;

	private Button tab1;
	private Button tab2;
	private Button tab3;
	private Button tab4;
	
	/**
	 * Each tab fragment field stays null until its tab is first selected or a restored instance is
	 * found by tag.
	 */
	private FragmentManager fragmentManager;
	private ProjectIntroduceFragment projectIntroduceFragment;
	private EffectShareFragment effectShareFragment;
	private ProjectAssessFragment projectAssessFragment;
	private CollocationProjectFragment collocationProjectFragment;
	
	/**
	 * These static fields carry the loaded data to the tab fragments; they belong to whichever
	 * detail screen filled them last and stay set after this screen closes. A new detail screen
	 * clears them before its own load.
	 */
	public static ProjectCommentList projectCommentList;
	public static ShareResultsList shareResultsList;
	public static ArrayList<CollocationProjectList> collocationProjectLists;
	/**
	 * Filled from the server response and handed straight to the introduction fragment.
	 */
	private ProjectDescriptionList projectDescriptionList;
	/**
	 * Header picture URLs from the response. This stays null until a successful load: the first
	 * URL fills the header image, and all of them go to the image viewer on tap.
	 */
	private String[] imgUrl;
	
	private boolean isSupplier = false;  //从项目商家页面进来
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_industryprojectdetails);
		// The project extra must be present, because initData reads it directly and the server
		// request uses its id.
		project = (Project) getIntent().getSerializableExtra("project");
		isSupplier = getIntent().getBooleanExtra("isSupplier", false);
		// The shared static fields are cleared only on a fresh start. After recreation the old
		// values are kept, so restored fragments can still read them.
		if (savedInstanceState == null) {
			projectCommentList = null;
			shareResultsList = null;
			collocationProjectLists = null;
		}
		// initViews also selects tab 0, which adds the introduction fragment. That fragment must
		// exist before the network callback calls refresh on it.
		initViews();
		initData();
		setOnListener();
		// A loginUserType of 0 loads from the server; any other value fills the fixed sample data
		// instead.
		if (AppContext.getInstance().loginUserType == 0) {
			projectDetailForApp();
		} else {
			initLocalDatas();
		}
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {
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
		img = (ImageView) findViewById(R.id.img);
		
		tab1 = (Button) findViewById(R.id.tab1);
		tab2 = (Button) findViewById(R.id.tab2);
		tab3 = (Button) findViewById(R.id.tab3);
		tab4 = (Button) findViewById(R.id.tab4);
		
		btn = (Button) findViewById(R.id.btn);
		// Opened from a supplier's page, so the button that leads to supplier info is hidden.
		if (isSupplier) {
			btn.setVisibility(View.GONE);
		}
		
		fragmentManager = getFragmentManager();
		// Fragments restored by the fragment manager after recreation are picked up by tag.
		projectIntroduceFragment = (ProjectIntroduceFragment) fragmentManager.findFragmentByTag("introduce");
		effectShareFragment = (EffectShareFragment) fragmentManager.findFragmentByTag("effectShare");
		projectAssessFragment = (ProjectAssessFragment) fragmentManager.findFragmentByTag("assess");
		collocationProjectFragment = (CollocationProjectFragment) fragmentManager.findFragmentByTag("collocation");
		// Select the first tab at start. After a restore, this hides any recovered fragments and
		// shows the introduction tab again.
		setTabSelection(0);
	}

	private void initData() {
		project_name.setText(project.getProject_name());
		buy_count.setText("已售 "+StringUtils.getStringForDefault(project.getSales_count()));
		like_count.setText(StringUtils.getStringForDefault(project.getPraise()));
		// The current price is preferred. If it is null or empty, the cost price is shown instead;
		// for example, current "" and cost "887" give "￥887".
		if (project.getCurrent_price() != null && !project.getCurrent_price().equals("")) {
			current_price.setText("￥"+project.getCurrent_price());
		} else {
			current_price.setText("￥"+project.getCost_price());
		}
	}
	
	private void setOnListener() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		btn.setOnClickListener(this);
		img.setOnClickListener(this);
	}
	
	/**
	 * Set only when projectHeadList contains SUPPLIER_ID. Otherwise the supplier button sends
	 * null.
	 */
	private String supplierId;  //供应商id
	
	/**
	 * 项目详情
	 */
	private void projectDetailForApp() {
		RequstClient.projectDetailForApp(project.getId(), new CustomResponseHandler(this, true) {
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
					// Only status "100" counts as success. For any other status, the "msg" field
					// is shown in a long toast.
					if (status.equals("100")) {
						// Each payload field is a JSON string that is parsed on its own. If a
						// later key is missing, getString throws into the catch, and the static
						// fields assigned before that point keep their new values.
						shareResultsList = new Gson().fromJson(obj.getString("shareResultsList"), ShareResultsList.class);
						projectCommentList = new Gson().fromJson(obj.getString("projectCommentList"), ProjectCommentList.class);
						projectDescriptionList = new Gson().fromJson(obj.getString("projectDescriptionList"), ProjectDescriptionList.class);
						// TypeToken supplies the generic List type, which Gson needs to build
						// CollocationProjectList elements rather than plain maps.
						collocationProjectLists = new Gson().fromJson(obj.getString("collocationProjectList"), 
								new TypeToken<List<CollocationProjectList>>(){}.getType());
						// projectHeadList arrives as a string holding an object. Its PICTURE_URL
						// is itself a string holding a JSON array, so both are parsed again.
						JSONObject jsonObject = new JSONObject(obj.getString("projectHeadList"));
						JSONArray jsonArray = new JSONArray(jsonObject.getString("PICTURE_URL"));
						if (jsonObject.has("SUPPLIER_ID")) {
							supplierId = jsonObject.getString("SUPPLIER_ID");
						}
						// The array is sized from the JSON array, so an empty PICTURE_URL gives a
						// zero-length array and leaves the header image unset.
						imgUrl = new String[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							imgUrl[i] = jsonArray.getString(i);
						}
						if (imgUrl != null && imgUrl.length > 0) {
							ImageManager.LoadProject(imgUrl[0], img);
						}
						// Only the introduction tab is pushed data here. The effect share tab
						// reads the static field when its view is built, so opening it before this
						// callback arrives shows no share content.
						projectIntroduceFragment.refresh(projectDescriptionList);
						score_tv.setText(projectCommentList.getSCORE()+"分");
						// The score text is set before parsing. A non-numeric SCORE throws after
						// the text has been updated; "4.4" gives a rating of 4.4.
						ratingbar.setRating(Float.parseFloat(projectCommentList.getSCORE()));
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(IndustryProjectDetailsActivity.this.mContext, msg, Toast.LENGTH_LONG).show();	
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
	
	/**
	 * Valid indexes are 0 to 3, and the tab order is fixed by these indexes. Any other index hides
	 * every fragment and resets every tab style, then commits with nothing shown.
	 */
	public void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding all fragments and resetting all tab styles first means exactly one tab ends up
		// highlighted and visible for indexes 0 to 3.
		hideFragments(transaction);
		showNormal();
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
				// The assessment fragment is built with the activity's scroll view passed to its
				// constructor.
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
				transaction.add(R.id.content_frame, collocationProjectFragment, "collocation");
			} else {
				transaction.show(collocationProjectFragment);
			}
			break;
		}
		// commitAllowingStateLoss lets this commit go through even after the activity has saved
		// its state, at the cost that the change may not be kept in that saved state.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Fragments that were never created are skipped, so the first selection hides only what
	 * exists.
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
		case R.id.img:
			// Before a successful load imgUrl is null, so tapping the header image does nothing.
			if (imgUrl != null && imgUrl.length > 0) {
				ArrayList<String> value = new ArrayList<String>();
				for (int i = 0; i < imgUrl.length; i++) {
					value.add(imgUrl[i]);
				}
				intent = new Intent(this, ImageShowActivity.class);
				// All header URLs are passed in order under "infos".
				intent.putStringArrayListExtra("infos", value);
				startActivity(intent);
			}
			break;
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
		case R.id.btn:
			intent = new Intent(this, SupplierInfoActivity.class);
			// The supplier id is sent under the key "projectID".
			intent.putExtra("projectID", supplierId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 初始化本地数据
	 */
	private void initLocalDatas() {
		/***********评分部分*************/
		score_tv.setText("4.5分");
		ratingbar.setRating(Float.parseFloat("4.5"));
		
		/***********分享部分*************/
		shareResultsList = new ShareResultsList();
		shareResultsList.setBEAUTY_RECORD("哈哈哈");
		ArrayList<String> list = new ArrayList<String>();
		list.add("http://www.5588.tv/Img/ImgNewContent/2013-07-03-10-34-03.jpg");
		list.add("http://www.5588.tv/Img/ImgNewContent/2013-07-03-10-34-03.jpg");
		shareResultsList.setBEAUTY_RECORD_URL(list);
		shareResultsList.setEFECT_SHARE_DESC("呵呵呵");
		shareResultsList.setEFECT_PICTURE_URL(list);
		// An empty video value makes the effect share tab hide its video view.
		shareResultsList.setEFECT_SHARE_VIDEO("");
		
		/***********项目评论*************/
		projectCommentList = new ProjectCommentList();
		projectCommentList.setSUB_SCORE1("4.5");
		projectCommentList.setSUB_SCORE2("4.5");
		projectCommentList.setSUB_SCORE3("4.5");
		projectCommentList.setSUB_SCORE5("4.5");
		projectCommentList.setSUB_SCORE6("4.5");
		projectCommentList.setSCORE("4.4");
		projectCommentList.setPEOPLES("3334");
		ArrayList<ProjectCommentList.ProjectComment> projectComments = new ArrayList<ProjectCommentList.ProjectComment>();
		// Eight identical sample comments are added.
		for (int i = 0; i < 8; i++) {
			ProjectCommentList.ProjectComment projectComment = new ProjectCommentList.ProjectComment();
			projectComment.setCOMMENTER("以后的以后");
			projectComment.setCONTENT("效果真的不错,下次还要来!!!");
			projectComment.setCREATE_DATE("2015-04-20");
			projectComment.setSCORE("4.4");
			projectComments.add(projectComment);
		}
		projectCommentList.setProjectComment(projectComments);
		
		/***********组合项目*************/
		collocationProjectLists = new ArrayList<CollocationProjectList>();
		CollocationProjectList collocationProjectList = new CollocationProjectList();
		ArrayList<CollocationProjectList.CollocationProjectLists> lists = new ArrayList<CollocationProjectList.CollocationProjectLists>();
		for (int i = 0; i < 3; i++) {
			// This loop variable shadows the static list of the same name. After the loop ends,
			// collocationProjectLists again refers to the static field, which receives the single
			// group.
			CollocationProjectList.CollocationProjectLists collocationProjectLists = new CollocationProjectList.CollocationProjectLists();
			collocationProjectLists.setCOST_PRICE("887");
			collocationProjectLists.setCURRENT_PRICE("100");
			collocationProjectLists.setID("1");
			collocationProjectLists.setNAME("极致紧肤拉皮");
			collocationProjectLists.setPICTURE_URL("http://www.5588.tv/Img/ImgNewContent/2013-07-03-10-34-03.jpg");
			collocationProjectLists.setPROJECT_TYPE_ID("1");
			collocationProjectLists.setSALES_COUNT("3300");
			lists.add(collocationProjectLists);
		}
		collocationProjectList.setCollocationProjectList(lists);
		collocationProjectList.setPROJECT_TYPE_NAME("美容");
		// The static list ends up with one group holding three identical entries.
		collocationProjectLists.add(collocationProjectList);
	}
	
}
