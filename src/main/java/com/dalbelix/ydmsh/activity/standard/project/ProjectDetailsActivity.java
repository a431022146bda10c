/*
 * Shows one project's details. The Project in the launching Intent fills the name, price and
 * duration header, and four tab buttons switch four fragments inside one container by hiding them
 * all and then adding or showing the chosen one. When loginUserType is 0 the details come from the
 * server: the first title picture is loaded, the parsed introduction goes to the introduce
 * fragment, and the share and pairing data go into public static fields. For any other user type,
 * fixed local data fills those same static fields. Separate buttons share the project, open the
 * supplier screen or return to the main screen.
 */
package com.dalbelix.ydmsh.activity.standard.project;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.ImageShowActivity;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.bean.CollocationProjectList.CollocationProjectLists;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 项目详情
 * 
 */
@SuppressLint("NewApi")
public class ProjectDetailsActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Kept from initViews so every later setTabSelection call builds its transactions on the same
	 * manager.
	 */
	private FragmentManager fragmentManager;
	private TextView ab_title;
	private Button back;
	private Button tab1, tab2, tab3, tab4;
	private ScrollView scrollView;
	private Button supplierinfo_btn;
	private TextView project_name, current_price,project_time;
	/**
	 * Read from the "project" Intent extra and used for the header, the share data and the request
	 * id.
	 */
	private Project project;
	/**
	 * Page name given to both StatService calls, so the start and end events of one visit carry
	 * the same name.
	 */
	private String titleName="";
	private String supplierId;// 供应商ID
	private LinearLayout left_back, right;
	// 项目介绍
	private ProjectIntroduceFragment projectIntroduceFragment;
	// 效果分享
	private EffectShareFragment effectShareFragment;
	// 项目评价
	private ProjectAssessFragment projectAssessFragment;
	// 搭配项目
	private CollocationProjectFragment collocationProjectFragment;

	/**
	 * Shows imgs[0] once the server responds; tapping it opens the whole picture list.
	 */
	private ImageView topShowImg;
	/**
	 * Comma-split TITLE_PICTURE from the server response. It stays null on the local-data path, so
	 * the share dialog then gets no title image.
	 */
	private String[] imgs;

	// 项目内容
	public static class StandardProjectIntroduce {
		/**
		 * Gson fills these by matching field names to JSON keys, so a renamed field is simply left
		 * null.
		 */
		public String CONTENT;
		public String VIDEO_URL;
		public String VIDEO_URL_2;
		public String VIDEO_URL_3;
		public String VIDEO_URL_4;
		public String VIDEO_URL_5;
		public String VIDEO_URL_6;
		public String VIDEO_URL_7;
		public String VIDEO_URL_8;
		public String VIDEO_URL_9;
		public String VIDEO_URL_10;
		public String VIDEO_URL_11;
		public String VIDEO_URL_12;
		public String VIDEO_URL_13;
	}

	// 效果分享
	public class ResultShare {
		/**
		 * The local-data path sets only VIDEO_URL_15 to VIDEO_URL_18, leaving this one null.
		 */
		public String VIDEO_URL_14;
		public String VIDEO_URL_15;
		public String VIDEO_URL_16;
		public String VIDEO_URL_17;
		public String VIDEO_URL_18;
	}

	/**
	 * Static, so it outlives this activity instance; onCreate resets it only on a fresh launch,
	 * not on recreation.
	 */
	public static ResultShare resultShare;
	/**
	 * Each entry is one category holding its own list of paired projects.
	 */
	public static ArrayList<CollocationProjectList> collocationProjectLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_projectdetails3);
		// The launching Intent must carry a Project under "project", because its name is read on
		// the next line.
		project = (Project) getIntent().getSerializableExtra("project");
		titleName=project.getProject_name();
		// Passed on unchanged to SupplierInfoActivity under the key "projectID".
		supplierId = getIntent().getStringExtra("SUPPLIER_ID");
		// A new detail screen clears the share and pairing data of the project shown before.
		if (savedInstanceState == null) {
			resultShare = null;
			collocationProjectLists = null;
		}
		initViews();
		initData();
		setOnListener();
		// A user type of exactly 0 loads from the server; any other value uses the fixed local
		// data instead.
		if (AppContext.getInstance().loginUserType == 0) {
			lookBeautyStandardDesc();
		} else {
			initLocalDatas();
		}
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		right = (LinearLayout) findViewById(R.id.right);
		// This area calls back(), while the separate back button is handled in onClick and
		// restarts MainActivity.
		left_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		topShowImg = (ImageView) findViewById(R.id.topShowImg);
		project_time=(TextView)findViewById(R.id.project_time);
		ab_title.setText("项目详情");
		back = (Button) findViewById(R.id.back);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		project_name = (TextView) findViewById(R.id.project_name);
		current_price = (TextView) findViewById(R.id.current_price);
		supplierinfo_btn = (Button) findViewById(R.id.supplierinfo_btn);

		tab1 = (Button) findViewById(R.id.tab1);
		tab2 = (Button) findViewById(R.id.tab2);
		tab3 = (Button) findViewById(R.id.tab3);
		tab4 = (Button) findViewById(R.id.tab4);

		/** 获取FragmentManager */
		fragmentManager = getFragmentManager();
		// Looking fragments up by tag lets a recreated activity reuse the fragments the manager
		// restored, rather than adding duplicates. The tags "tab0" to "tab3" must match the ones
		// used in setTabSelection.
		projectIntroduceFragment = (ProjectIntroduceFragment) fragmentManager.findFragmentByTag("tab0");
		effectShareFragment = (EffectShareFragment) fragmentManager.findFragmentByTag("tab1");
		projectAssessFragment = (ProjectAssessFragment) fragmentManager.findFragmentByTag("tab2");
		collocationProjectFragment = (CollocationProjectFragment) fragmentManager.findFragmentByTag("tab3");

		// The first tab is created or shown here, before initData and before any network call, so
		// projectIntroduceFragment is non-null when the response arrives.
		setTabSelection(0);

	}

	/**
	 * Fills the header from the Project alone, with no network data. A null, empty or literal
	 * "null" duration shows "0分钟", and "45" shows "45分钟".
	 */
	private void initData() {
		project_name.setText(project.getProject_name());
		current_price.setText("￥" + project.getCurrent_price());	
		if(project.getProject_time()==null||"".equals(project.getProject_time())||"null".equals(project.getProject_time())){
			project_time.setText("0分钟");
		}else{
			project_time.setText(project.getProject_time()+"分钟");
		}
		
	}

	private void setOnListener() {
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		back.setOnClickListener(this);
		supplierinfo_btn.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示项目介绍，1表示效果分享，2表示项目评价，3表示搭配项目。
	 */
	public void setTabSelection(int index) {

		// Hides every created fragment and resets all four buttons before marking the chosen one,
		// so exactly one tab looks selected. Each fragment is created on its first selection and
		// only shown after that. An index outside 0 to 3 leaves everything hidden and every button
		// in its normal style.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		showNormal();
		switch (index) {
		case 0:
			tab1.setBackgroundResource(R.drawable.tab_selected);
			tab1.setTextColor(getResources().getColor(R.color.actionbar_yellow));
			if (projectIntroduceFragment == null) {
				projectIntroduceFragment = new ProjectIntroduceFragment();
				transaction.add(R.id.content_frame, projectIntroduceFragment, "tab0");
			} else {
				transaction.show(projectIntroduceFragment);
			}
			break;
		case 1:
			tab2.setBackgroundResource(R.drawable.tab_selected);
			tab2.setTextColor(getResources().getColor(R.color.actionbar_yellow));
			if (effectShareFragment == null) {
				effectShareFragment = new EffectShareFragment();
				transaction.add(R.id.content_frame, effectShareFragment, "tab1");
			} else {
				transaction.show(effectShareFragment);
			}
			break;
		case 2:
			tab3.setBackgroundResource(R.drawable.tab_selected);
			tab3.setTextColor(getResources().getColor(R.color.actionbar_yellow));
			if (projectAssessFragment == null) {
				// This tab alone receives the activity's ScrollView through its constructor.
				projectAssessFragment = new ProjectAssessFragment(scrollView);
				transaction.add(R.id.content_frame, projectAssessFragment, "tab2");
			} else {
				transaction.show(projectAssessFragment);
			}
			break;
		case 3:
			tab4.setBackgroundResource(R.drawable.tab_selected);
			tab4.setTextColor(getResources().getColor(R.color.actionbar_yellow));
			if (collocationProjectFragment == null) {
				collocationProjectFragment = new CollocationProjectFragment();
				transaction
						.add(R.id.content_frame, collocationProjectFragment, "tab3");
			} else {
				transaction.show(collocationProjectFragment);
			}
			break;
		}
		// Unlike commit, this does not throw when called after the state has been saved, but the
		// change may then be lost when the activity is restored.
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

	/**
	 * Resets both the background and the text colour of all four tabs so the caller can highlight
	 * just one.
	 */
	private void showNormal() {
		tab1.setBackgroundResource(R.drawable.tab_normal);
		tab2.setBackgroundResource(R.drawable.tab_normal);
		tab3.setBackgroundResource(R.drawable.tab_normal);
		tab4.setBackgroundResource(R.drawable.tab_normal);

		tab1.setTextColor(getResources().getColor(R.color.shophome_text_normal));
		tab2.setTextColor(getResources().getColor(R.color.shophome_text_normal));
		tab3.setTextColor(getResources().getColor(R.color.shophome_text_normal));
		tab4.setTextColor(getResources().getColor(R.color.shophome_text_normal));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right: {
             // Sharing is offered only to user type 0 and only when the project name is not empty.
             // The share URL is a relative path carrying the project id.
             if(AppContext.getInstance().loginUserType==0){
        if(!"".equals(project.getProject_name())){ 
				ShareDataBean data = new ShareDataBean();
                data.setShareTitle(project.getProject_name());
                data.setShareUrl("share/projectStandard.do?beautyStandardDescId="+project.getId());
                // imgs is filled only after a successful server response, so sharing before then
                // sends no title image.
                if(imgs!=null&&imgs.length>0){
                	   data.setShareTitleUrl(imgs[0]);
                }
                ShareDialog dialog =	new ShareDialog(this,data);
                dialog.show();
            }
        }
		}
			break;
		case R.id.tab1:// 项目介绍
			setTabSelection(0);
			break;
		case R.id.tab2:// 效果分享
			setTabSelection(1);
			break;
		case R.id.tab3:// 项目评价
			setTabSelection(2);
			break;
		case R.id.tab4:// 搭配项目
			setTabSelection(3);
			break;
		case R.id.supplierinfo_btn:// 供应商信息
			Intent intent = new Intent(this, SupplierInfoActivity.class);
			intent.putExtra("projectID", supplierId);
			startActivity(intent);
			break;
		case R.id.back:
			// Starts MainActivity and finishes this screen, instead of simply returning to the
			// previous screen.
			Intent intent1 = new Intent(this, MainActivity.class);
			startActivity(intent1);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 项目详情
	 */
	private void lookBeautyStandardDesc() {
		// Requests the details by project id. The response handler updates this activity's views
		// directly, so it runs after initViews has set them up.
		RequstClient.lookBeautyStandardDesc(project.getId(),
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

							// Only a status of "100" counts as success; any other status shows the
							// server's msg in a toast. A missing key makes getString throw, and
							// the catch below absorbs it.
							if (!obj.getString("status").equals("100")) {
								String msg = obj.getString("msg");
								Toast.makeText(ProjectDetailsActivity.this,
										msg, Toast.LENGTH_LONG).show();

							} else {
								// 图片
								if (!TextUtils.isEmpty(obj
										.getString("TITLE_PICTURE"))) {
									// For example, "a.jpg,b.jpg" gives two entries: a.jpg is
									// loaded at the top, and tapping the image passes both as
									// "infos", opening at page 0.
									imgs = obj.getString("TITLE_PICTURE")
											.split(",");
									if (imgs != null && imgs.length > 0) {
										ImageManager.Load(imgs[0],
												topShowImg);
										topShowImg
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(
															View arg0) {
														ArrayList<String> value = new ArrayList<String>();
														for (int i = 0; i < imgs.length; i++) {
															value.add(imgs[i]);
														}
														Intent intent = new Intent(
																ProjectDetailsActivity.this,
																ImageShowActivity.class);
														intent.putStringArrayListExtra(
																"infos", value);
														intent.putExtra("page",
																0);
														startActivity(intent);
													}
												});
									}
								} else if (imgs != null && imgs.length > 0) {
									ImageManager
											.Load(imgs[0], topShowImg);
								}
								// 项目介绍
								StandardProjectIntroduce standardProjectIntroduce = new Gson()
										.fromJson(obj
												.getString("PROJECT_INTRODUCE"),
												StandardProjectIntroduce.class);
								// getString turns each nested JSON value into JSON text, which
								// Gson then parses into the matching class.
								resultShare = new Gson().fromJson(
										obj.getString("RESULT_SHARE"),
										ResultShare.class);
								// resultShare and collocationProjectLists are static, so
								// EffectShareFragment and CollocationProjectFragment can read them
								// without a reference to this activity. Each load overwrites them;
								// a new screen clears them first.
								collocationProjectLists = (ArrayList<CollocationProjectList>) new Gson()
										.fromJson(
												obj.getString("beautyTypes"),
												new TypeToken<List<CollocationProjectList>>() {
												}.getType());
								// Only the introduction is handed to a fragment here; the share
								// and pairing data are only stored in the static fields.
								projectIntroduceFragment
										.initData(standardProjectIntroduce);
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}

				});

	}

	/**
	 * 获取本地或者写死的数据
	 */
	private void initLocalDatas() {
		// Builds fixed data in the same shape the server path produces: a ResultShare with four
		// text fields, and one category holding two paired projects.
		resultShare = new ResultShare();
		resultShare.VIDEO_URL_15 = "";

		resultShare.VIDEO_URL_16 = "";

		// A fixed escaped text literal used as this field's content.
		resultShare.VIDEO_URL_17 = "\u64cd\u4f5c\u7ed3\u675f\uff1a\u56de\u98ef\u5e97\u4f11\u606f\u7761\u4e86\u4e00\u5c0f\u6642\u5de6\u53f3\uff0c\u7cbe\u795e\u5f88\u597d\u99ac\u4e0a\u6bba\u53bb\u9285\u947c\u7063\u7684FOREVER 21\u901b\u8857\u6383\u8ca8\u53bb\uff0c\u539f\u672c\u5c31\u5f88\u4fbf\u5b9c\u7684F21\uff0e\uff0e\uff0e\u6298\u6263\u5f8c\u66f4\u662f\u9a5a\u4eba\u7684\u4fbf\u5b9c\uff0c\u4fbf\u5b9c\u5230\u611b\u611b\u6211\u4e0d\u77e5\u8a72\u5982\u4f55\u4e0b\u624b\uff08\u662f\u90fd\u642c\u56de\u4f86\u7684\u610f\u601d\u561b\uff09\uff09\uff09&nbsp; \u9019\u6642\u670b\u53cb\u8aaa\u6211\u7684\u81c9\u662f\u932f\u89ba\u561b\uff1f\uff1f\u611f\u89ba\u4e0b\u5df4\u8b8a\u5f97\u660e\u986f\u7acb\u9ad4\u4e86\u8d77\u4f86\uff0e\uff0e\uff0e\u54c8\u54c8\u54c8\uff0e\uff0e\uff0e\u771f\u7684\u662f\u932f\u89ba\u5566@@";

		resultShare.VIDEO_URL_18 = "";
		collocationProjectLists = new ArrayList<CollocationProjectList>();
		collocationProjectLists = new ArrayList<CollocationProjectList>();
		CollocationProjectList projectList = new CollocationProjectList();
		ArrayList<CollocationProjectLists> aProjectLists = new ArrayList<CollocationProjectLists>();
		// This local variable shares its name with the static list, so inside this method the bare
		// name means the single item. The final add therefore uses this to reach the static list.
		CollocationProjectLists  collocationProjectLists = new CollocationProjectLists();

		collocationProjectLists.setCOST_PRICE("320");
		collocationProjectLists.setCURRENT_PRICE("140");
		collocationProjectLists.setID("1");
		collocationProjectLists.setNAME("BIO美白护理");
		collocationProjectLists.setPICTURE_URL("assets://u354.jpg");
		collocationProjectLists.setPROJECT_TYPE_ID("1");
		collocationProjectLists.setSALES_COUNT("120");
		aProjectLists.add(collocationProjectLists);
		CollocationProjectLists collocationProjectLists1 = new CollocationProjectLists();

		collocationProjectLists1.setCOST_PRICE("320");
		collocationProjectLists1.setCURRENT_PRICE("290");
		collocationProjectLists1.setID("1");
		collocationProjectLists1.setNAME("水晶晶补水护理");
		collocationProjectLists1.setPICTURE_URL("assets://u356.jpg");
		collocationProjectLists1.setPROJECT_TYPE_ID("1");
		collocationProjectLists1.setSALES_COUNT("120");
		aProjectLists.add(collocationProjectLists1);
		// Both items go into the one category that is added to the static list below.
		projectList.setCollocationProjectList(aProjectLists);

		projectList.setPROJECT_TYPE_NAME("护理项目");
		this.collocationProjectLists.add(projectList);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so each visible period of the screen is reported under
		// titleName.
		StatService.onPageStart(this, titleName);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this,titleName);
	}

}
