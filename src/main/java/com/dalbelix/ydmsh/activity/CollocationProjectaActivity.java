/*
 * Shows the detail page of one project passed in as the "project" intent extra, with an
 * introduction tab and an effect-sharing tab. onCreate builds the views, which also opens the
 * first tab, fills the header from the passed project, and then either fetches full details from
 * the server when loginUserType is 0 or fills built-in sample data otherwise. The fetched or
 * sample share results, comments and paired project lists are held in public static fields, so
 * each load overwrites whatever the previous instance left. Tapping the image opens
 * ImageShowActivity with every known picture URL, and the top-right button opens a share dialog,
 * but only for loginUserType 0.
 */
package com.dalbelix.ydmsh.activity;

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
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.fragment.EffectShareFragment4;
import com.dalbelix.ydmsh.activity.fragment.ProjectIntroduceFragment;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ProjectCommentList;
import com.dalbelix.ydmsh.bean.ProjectCommentList.ProjectComment;
import com.dalbelix.ydmsh.bean.ProjectDescriptionList;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.bean.ShareResultsList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.StringUtils;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目效果分享
 * @ClassName: CollocationProjectaActivity 
 */
public class CollocationProjectaActivity extends BaseActivity implements OnClickListener{
	private TextView                   ab_title,like_count,cost_price,current_price,project_name,score_tv;
	private LinearLayout               left_back,right;
	private Button                     tab1,tab2;
	private ImageView                  img;
	private FragmentManager          	fragmentManager;
	private RatingBar ratingbar;
	private ProjectIntroduceFragment   projectIntroduceFragment;
	private EffectShareFragment4         effectShareFragment;
	private TextView                   buy_count;
	private Project                    project;
	/**
	 * Holds every picture URL for the project; the image tap and the share dialog both read it, so
	 * it must be set before either is used.
	 */
	private String[] imgUrl;
	/**
	 * These static lists are replaced on each load by either the server reply or initLocalDatas.
	 */
	public static ShareResultsList shareResultsList;
	public static ProjectCommentList projectCommentList;
	private ProjectDescriptionList     projectDescriptionList;
	/**
	 * Assigned only by initLocalDatas; the server path leaves it unchanged.
	 */
	public static ArrayList<CollocationProjectList> collocationProjectLists;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collocationprojectdetails);
		// initData and every later handler dereference project, so the starting intent must carry
		// a Project under "project".
		project = (Project)getIntent().getSerializableExtra("project");
		// initViews must come first: it assigns the views initData fills and, through
		// setTabSelection(0), creates projectIntroduceFragment, which the server reply later
		// refreshes.
		initViews();
		initData();
		setOnListener();
		// loginUserType 0 selects the network request; any other value shows fixed sample content
		// instead.
		if(AppContext.getInstance().loginUserType==0){
			projectDetailForApp();
		}else{
			initLocalDatas();
		}
	}
	
	private void initViews(){
		left_back = (LinearLayout)findViewById(R.id.left_back);
		right     = (LinearLayout)findViewById(R.id.right);
		left_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
				
			}
		});
		ab_title  = (TextView)findViewById(R.id.ab_title);
		ab_title.setText("项目详情");
		project_name = (TextView)findViewById(R.id.project_name);
		ratingbar   = (RatingBar)findViewById(R.id.ratingbar);
		score_tv    = (TextView)findViewById(R.id.score_tv);
		buy_count   = (TextView)findViewById(R.id.buy_count);
		like_count  = (TextView)findViewById(R.id.like_count);
		current_price = (TextView)findViewById(R.id.current_price);
		cost_price    = (TextView)findViewById(R.id.cost_price);
		img           = (ImageView)findViewById(R.id.img);
		tab1      = (Button)findViewById(R.id.tab1);
		tab2      = (Button)findViewById(R.id.tab2);
		// Must be assigned before setTabSelection, which opens a transaction on it right away.
		fragmentManager = getFragmentManager();
		setTabSelection(0);
	}
	
	private void initData(){
		// Starts with just the project's own image; analyseHeadList replaces it with the server's
		// picture list when one arrives.
		imgUrl = new String[1];
		imgUrl[0] = project.getProject_img();
		ImageManager.Load(project.getProject_img(), img);
		
		buy_count.setText("已售"+ StringUtils.getStringForDefault(project.getSales_count()));
		like_count.setText(StringUtils.getStringForDefault(project.getPraise()));
		// With a current price of "140" and cost "320" this shows ￥140 and a struck-through ￥320;
		// with no current price it shows ￥320 as the price and leaves the cost blank.
		if(project.getCurrent_price()!=null && !project.getCurrent_price().equals("")){
			current_price.setText("￥"+project.getCurrent_price());
			cost_price.setText("￥"+project.getCost_price());
		}else{
			current_price.setText("￥"+project.getCost_price());
			cost_price.setText("");
		}
		// setFlags replaces all paint flags, so anti-aliasing has to be set again together with
		// the strike-through.
		cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}
	
	private void setOnListener(){
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		img.setOnClickListener(this);
		right.setOnClickListener(this);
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

							String status = obj.getString("status");
							if (status.equals("100")) {

								// Each list is stored in its field as parsed from a JSON string
								// inside the reply; any parse failure falls to the catch below and
								// the later steps are skipped.
								shareResultsList = new Gson()
										.fromJson(obj
												.getString("shareResultsList"),
												ShareResultsList.class);
								projectCommentList = new Gson()
										.fromJson(obj
												.getString("projectCommentList"),
												ProjectCommentList.class);
								projectDescriptionList = new Gson()
										.fromJson(obj
												.getString("projectDescriptionList"),
												ProjectDescriptionList.class);
								analyseHeadList(obj.getString("projectHeadList"));
								// projectIntroduceFragment exists at this point because initViews
								// opened tab 0 before the request was sent.
								projectIntroduceFragment
										.refresh(projectDescriptionList);
								score_tv.setText(projectCommentList.getSCORE()+"分");
								// SCORE is a numeric string such as "4.4"; a value that does not
								// parse throws and is caught below.
								ratingbar.setRating(Float.parseFloat(projectCommentList.getSCORE()));
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(mContext, msg,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}
	
	private void analyseHeadList(String obj){
		try {
			JSONObject jsonObject = new JSONObject(obj);
			
			project_name.setText(jsonObject.getString("NAME"));
			buy_count.setText("已售"+ StringUtils.getStringForDefault(jsonObject.getString("SALES_COUNT")));
			// PICTURE_URL holds a JSON array encoded as a string, so it is parsed a second time;
			// "[\"a.jpg\",\"b.jpg\"]" yields two URLs and loads a.jpg.
			JSONArray jsonArray = new JSONArray(jsonObject.getString("PICTURE_URL"));
			imgUrl = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				imgUrl[i] = jsonArray.getString(i);
			}
			// An empty array leaves the current image in place, and the image tap then does
			// nothing.
			if(imgUrl!=null && imgUrl.length>0){
				ImageManager.Load(imgUrl[0], img);
			}
			like_count.setText(StringUtils.getStringForDefault(jsonObject.getString("PRAISE")));
			// The header supplies name, sales, pictures and likes, but prices still come from the
			// project passed in the intent.
			if(project.getCurrent_price()!=null && !project.getCurrent_price().equals("")){
				current_price.setText("￥"+project.getCurrent_price());
				cost_price.setText("￥"+project.getCost_price());
			}else{
				current_price.setText("￥"+project.getCost_price());
				cost_price.setText("");
			}
			cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Both existing fragments are hidden and both tabs reset to the normal style, then only the
	 * chosen one is highlighted and shown; each fragment is added once on first use and shown
	 * afterward, so it is never created twice.
	 */
	public void setTabSelection(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		showNormal();
		switch (index) {
		case 0:
			tab1.setBackgroundResource(R.drawable.tab_selected);
			tab1.setTextColor(getResources().getColor(R.color.actionbar_pink));
			if (projectIntroduceFragment == null) {
				projectIntroduceFragment = new ProjectIntroduceFragment();
				transaction.add(R.id.content_frame, projectIntroduceFragment);
			} else {
				transaction.show(projectIntroduceFragment);
			}
			break;
		case 1:
			tab2.setBackgroundResource(R.drawable.tab_selected);
			tab2.setTextColor(getResources().getColor(R.color.actionbar_pink));
			if (effectShareFragment == null) {
				effectShareFragment =  new EffectShareFragment4();
				transaction.add(R.id.content_frame, effectShareFragment);
			} else {
				transaction.show(effectShareFragment);
			}
			break;
		}
		// Commits even after the activity state has been saved, at the cost of losing this change
		// if the activity is restored.
		transaction.commitAllowingStateLoss();
	}
	private void hideFragments(FragmentTransaction transaction) {
		if (projectIntroduceFragment != null) {
			transaction.hide(projectIntroduceFragment);
		}
		if (effectShareFragment != null) {
			transaction.hide(effectShareFragment);
		}
	}
	
	private void showNormal(){
		tab1.setBackgroundResource(R.drawable.tab_normal);
		tab2.setBackgroundResource(R.drawable.tab_normal);
		tab1.setTextColor(getResources().getColor(R.color.tab_normal));
		tab2.setTextColor(getResources().getColor(R.color.tab_normal));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			if(AppContext.getInstance().loginUserType==0){
				// Skips sharing when the project name is empty; the share URL is a relative path
				// carrying the project id.
				if(!"".equals(project.getProject_name())){
					ShareDataBean dataBean = new ShareDataBean();
					dataBean.setShareTitle(project.getProject_name());
					dataBean.setShareUrl("share/projectDetail.do?projectID="+project.getId());
					// The first picture becomes the share image; without pictures the dialog is
					// built with no image.
					if(imgUrl!=null && imgUrl.length>0){
						dataBean.setShareTitleUrl(imgUrl[0]);
					}
					ShareDialog shareDialog = new ShareDialog(this,dataBean);
					shareDialog.show();
				}
			}
			break;
		case R.id.img:
			if(imgUrl!=null && imgUrl.length>0){
				// Copied into an ArrayList because putStringArrayListExtra accepts only that type.
				ArrayList<String> value = new ArrayList<String>();
				for(int i=0;i<imgUrl.length;i++){
					value.add(imgUrl[i]);
				}
				Intent intent =new Intent(this, ImageShowActivity.class);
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
		default:
			break;
		}
	}

	/**
	 * Fills the same static fields the server reply would, with fixed sample text, scores and two
	 * paired projects under one type.
	 */
	private void initLocalDatas(){
		score_tv.setText("4.5分");
		ratingbar.setRating(Float.parseFloat("4.5"));
		project_name.setText("钻石嫩肤仪器单项");
		shareResultsList = new ShareResultsList();
		shareResultsList.setBEAUTY_RECORD("操作结束：回飯店休息睡了一小時左右，精神很好馬上殺去銅鑼灣的FOREVER 21逛街掃貨去，原本就很便宜的F21．．．折扣後更是驚人的便宜，便宜到愛愛我不知該如何下手（是都搬回來的意思嘛）））&nbsp; 這時朋友說我的臉是錯覺嘛？？感覺下巴變得明顯立體了起來．．．哈哈哈．．．真的是錯覺啦@@");
		ArrayList<String> list = new ArrayList<String>();
		shareResultsList.setEFECT_SHARE_DESC("");
		shareResultsList.setEFECT_PICTURE_URL(list);
		shareResultsList.setBEAUTY_RECORD_URL(list);
		shareResultsList.setEFECT_SHARE_VIDEO("");
		projectCommentList = new ProjectCommentList();
		projectCommentList.setSUB_SCORE1("4.5");
		projectCommentList.setSUB_SCORE2("4.5");
		projectCommentList.setSUB_SCORE3("4.5");
		projectCommentList.setSUB_SCORE5("4.5");
		projectCommentList.setSUB_SCORE6("4.5");
		projectCommentList.setSCORE("4.4");
		projectCommentList.setPEOPLES("3334");
		ArrayList<ProjectComment> projectComments = new ArrayList<ProjectCommentList.ProjectComment>();
		// Adds eight identical sample comments.
		for(int i=0;i<8;i++){
			ProjectComment comment = new ProjectComment();
			comment.setCOMMENTER("以后的以后");
			comment.setCONTENT("效果真的不错,下次还要来!!!");
			comment.setCREATE_DATE("2015-04-20");
			comment.setSCORE("4.4");
			projectComments.add(comment);
		}
		projectCommentList.setProjectComment(projectComments);
		// Both sample projects are placed in one list under a single type name, and that one group
		// is the only entry in the static list.
		collocationProjectLists = new ArrayList<CollocationProjectList>();
		CollocationProjectList collocationProjectList = new CollocationProjectList();
		ArrayList<CollocationProjectList.CollocationProjectLists> arrayList = new ArrayList<CollocationProjectList.CollocationProjectLists>();
		CollocationProjectList.CollocationProjectLists projectLists = new CollocationProjectList.CollocationProjectLists();
		projectLists.setCOST_PRICE("320");
		projectLists.setCURRENT_PRICE("140");
		projectLists.setID("3");
		projectLists.setNAME("BIO美白护理");
		projectLists.setPICTURE_URL("assets://u354.jpg");
		projectLists.setPROJECT_TYPE_ID("1");
		projectLists.setSALES_COUNT("120");
		arrayList.add(projectLists);
		projectLists = new CollocationProjectList.CollocationProjectLists();
		projectLists.setCOST_PRICE("320");
		projectLists.setCURRENT_PRICE("290");
		projectLists.setID("4");
		projectLists.setNAME("水晶晶补水护理");
		projectLists.setPICTURE_URL("assets://u356.jpg");
		projectLists.setPROJECT_TYPE_ID("1");
		projectLists.setSALES_COUNT("120");
		arrayList.add(projectLists);
		collocationProjectList.setCollocationProjectList(arrayList);
		collocationProjectList.setPROJECT_TYPE_NAME("美容");
		collocationProjectLists.add(collocationProjectList);
	}
}
