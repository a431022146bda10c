/*
 * Shows a customer's beauty plan screen and lets the user pick service projects to order. On
 * create it empties the app-wide selected-project list, reads scheme ids and a customer id from
 * the intent, and requests the plan record from the server. The reply supplies a record with three
 * video/HTML pairs, a horizontal strip of scheme configs, and a project list. That list is split
 * by project type into recommendation rows (type "5") and selectable service rows (all other
 * types). Three tabs choose which pair and which rows are shown, toggles on service rows add or
 * remove entries in AppContext's shared projects list and recompute the total, and the buy button
 * hands the joined ids to OrderActivity.
 */
package com.dalbelix.ydmsh.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.HscViewAdapter;
import com.dalbelix.ydmsh.activity.industryproject.IndustryProjectDetailsActivity;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;
import com.dalbelix.ydmsh.bean.BeautifulProgram;
import com.dalbelix.ydmsh.bean.BeautyRecord;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.SolveSchemeCfg;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;
import com.dalbelix.ydmsh.wight.HorizontialListView;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 美丽方案
 */
@SuppressLint("NewApi") 
public class BeautifulProgramActivity extends BaseActivity implements OnClickListener{
	/**
	 * 分类标签按钮
	 */
	private Button tab1,tab2,tab3;
	
	/**
	 * 项目列表容器
	 */ 
	private LinearLayout root,root_platform;
	
	/**
	 * 顾客id
	 */
	private String customerId = "";
	
	/**
	 * Id of the scheme picked in the horizontal strip; empty until an item is tapped, and sent
	 * with every record request.
	 */
	private String  solveSchemeId = "";
	
	/**
	 * Shows the summed price of the selected projects, rewritten by onBackProjectItem and
	 * onBackProjectItemId.
	 */
	private  TextView tv_pic;
	
	/**
	 * footroot holds the purchase footer; initDatas shows it only on the call right after tab3 is
	 * chosen.
	 */
	private LinearLayout  left_back, right_home,footroot;
	
	private TextView ab_title;
	
	private Button  bottom_buy;
	
	/**
	 * 供应商信息
	 */
	private Button supplierinfo_btn;
	
	/**
	 * 带货推荐
	 */
	private LinearLayout recommend;
	
	private ImageView iv_back_home;
	
	/**
	 * Strip of scheme configs; its adapter is created on the first non-empty load and reused after
	 * that.
	 */
	private HorizontialListView horizontal;
	
	
	/**
	 * 传递解决方案id
	 */ 
	private String solveSchemeIds = "";
	
	/**
	 * 横向滚动传递参数
	 */ 
	private ArrayList<SolveSchemeCfg> solveSchemeCfgs;
	
	/**
	 * One-shot signal set by tab3 and consumed by initDatas: when true the footer is shown and the
	 * flag is reset, so every other initDatas call hides the footer.
	 */
	private boolean flag = false;
	
	/**
	 * 诊断报告id
	 */ 
	private String diagnosisRepartId;
	
	/**
	 * 横向胶卷滚动适配器
	 */
	private HscViewAdapter  hscViewAdapter;
	
	/**
	 * 视频控制器
	 */
	private MyInitVideo contentvideo;
	
	/**
	 * 服务项目集合
	 */
	private ArrayList<BeautifulProgram> beautifulPrograms,beautifulPrograms1,beautifulPrograms2;
	
	/**
	 * 平台项目集合
	 */
	private ArrayList<BeautifulProgram> platformProjectList;
	
	/**
	 * web视图
	 */ 
	private MyWebView web;
	
	/**
	 * 美丽历程信息
	 */
	private BeautyRecord beautyRecord;
	
	/**
	 * projectB and toggle_AtnightB remember the last service row opened for details, so
	 * onActivityResult can select that project and check its toggle.
	 */
	private Project projectB;
	
	private ToggleButton toggle_AtnightB;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The shared selection is cleared before any row reads it, so totals and order ids start
		// empty each time this screen opens; the request is sent last because its callback touches
		// the views and adapter set up just before.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beautifulprogram);
		AppContext.getInstance().projects.clear();
		solveSchemeIds = getIntent().getStringExtra("symptomIds");
		customerId = getIntent().getStringExtra("customerID");
		initViews();
		setListener();
		getBeautyRecordInfoByIdForApp();
	}
	
	/**
	 * Binds the header, tab, price, video and list views; tab1 is marked selected by default and
	 * the recommendation block stays hidden until tab2 or tab3 fills it.
	 */
	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		right_home = (LinearLayout) findViewById(R.id.right_home);
		footroot = (LinearLayout) findViewById(R.id.footroot);
		right_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backHome();
			}
		});
		left_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("美丽方案");
		horizontal = (HorizontialListView) findViewById(R.id.horizontal);
		tab1 = (Button) findViewById(R.id.tab1);
		tab2 = (Button) findViewById(R.id.tab2);
		tab3 = (Button) findViewById(R.id.tab3);
		tv_pic = (TextView) findViewById(R.id.tv_pic);
		supplierinfo_btn = (Button) findViewById(R.id.supplierinfo_btn);
		bottom_buy = (Button) findViewById(R.id.bottom_buy);
		contentvideo = (MyInitVideo) findViewById(R.id.contentvideo);
		web = (MyWebView) findViewById(R.id.web);
		tab1.setBackgroundResource(R.drawable.tab_selected);
		
		root = (LinearLayout) findViewById(R.id.root);
		root_platform = (LinearLayout) findViewById(R.id.root_platform);
		recommend = (LinearLayout) findViewById(R.id.recommend);
		recommend.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化数据
	 */ 
	private void initDatas(String video,String content) {
		// A null or empty value hides the matching view instead of loading nothing into it.
		if (video!=null&&!video.equals("")) {
			contentvideo.setVisibility(View.VISIBLE);
			contentvideo.setThumbnail(video);
		}else {
			contentvideo.setVisibility(View.GONE);
		}
		if (content!=null&&!content.equals("")) {
			web.setVisibility(View.VISIBLE);
			initWebData(content);
		}else {
			web.setVisibility(View.GONE);
		}
		// Reading flag here and resetting it means the footer stays visible only until the next
		// initDatas call from tab1, tab2 or a reload.
		if (flag) {
			footroot.setVisibility(View.VISIBLE);
			flag = false;
		}else {
			footroot.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 美丽历程
	 */
	private void getBeautyRecordInfoByIdForApp() {
		// First load of the plan: status "100" means success and fills the record, scheme configs
		// and both project lists; any other status shows the server's msg in a toast.
		RequstClient.getBeautyRecordInfoByIdForApp(pageIndex+"",solveSchemeIds,customerId,solveSchemeId,new CustomResponseHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						// totalPageNum changes only when the reply carries that key; otherwise the
						// previous value stays.
						if (obj.has("totalPageNum")) {
							totalPageNum = obj.getInt("totalPageNum");
						}
						diagnosisRepartId = obj.getString("diagnosisRepartId");
						beautyRecord = new Gson().fromJson(obj.getString("beautyRecord"), BeautyRecord.class);
						// Gson needs a TypeToken to build a typed List from the JSON array string.
						solveSchemeCfgs = new Gson().fromJson(obj.getString("solveSchemeCfgs"), new TypeToken<List<SolveSchemeCfg>>(){}.getType());
						beautifulPrograms = new Gson().fromJson(obj.getString("projectList"), new TypeToken<List<BeautifulProgram>>(){}.getType());
						platformProjectList = new Gson().fromJson(obj.getString("platformProjectList"), new TypeToken<List<BeautifulProgram>>(){}.getType());
						if (beautyRecord!=null) {
							initDatas(beautyRecord.getVIDEO_URL_2(),beautyRecord.getCONTENT_2());
							tab1.setBackgroundResource(R.drawable.tab_selected);
							
						}
						if (solveSchemeCfgs!=null&&solveSchemeCfgs.size()>0) {
							// The adapter is built once; later loads only call refresh(0), which
							// resets the highlight to the first scheme.
							if (hscViewAdapter==null) {
								hscViewAdapter = new HscViewAdapter(BeautifulProgramActivity.this, solveSchemeCfgs);
								horizontal.setAdapter(hscViewAdapter);
							}
							hscViewAdapter.refresh(0);
							// Clearing both containers and hiding the supplier button and
							// recommendation block puts the screen back in the tab1 state that was
							// just set.
							root_platform.removeAllViews();
							root.removeAllViews();
							supplierinfo_btn.setVisibility(View.GONE);
							recommend.setVisibility(View.GONE);
							// The split runs only when scheme configs came back non-empty.
							// Otherwise beautifulPrograms1 and beautifulPrograms2 keep their
							// earlier values, null on the first load, and tabs 2 and 3 add no
							// project rows. Example: types "5", "2", "5" give two recommendation
							// rows and one service row.
							if (beautifulPrograms!=null&&beautifulPrograms.size()>0) {
								beautifulPrograms1 = new ArrayList<BeautifulProgram>();
								beautifulPrograms2 = new ArrayList<BeautifulProgram>();
								for (int i = 0; i < beautifulPrograms.size(); i++) {
									if (beautifulPrograms.get(i).getPROJECT_TYPE_ID().equals("5")) {
										beautifulPrograms1.add(beautifulPrograms.get(i));
									}else {
										beautifulPrograms2.add(beautifulPrograms.get(i));
									}
								}
							}
						}
					}else{
					    String msg = obj.getString("msg");
					    Toast.makeText(BeautifulProgramActivity.this, msg, Toast.LENGTH_LONG).show();;
				    }
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
	
	/**
	 * 切换
	 */
	private void getBeautyRecordInfoByIdForApp1() {
		// Reload after a scheme is tapped. Unlike the first load, it leaves diagnosisRepartId,
		// totalPageNum and the scheme strip unchanged, and it returns the tabs to tab1.
		RequstClient.getBeautyRecordInfoByIdForApp(pageIndex+"",solveSchemeIds,customerId,solveSchemeId,new CustomResponseHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						beautyRecord = new Gson().fromJson(obj.getString("beautyRecord"), BeautyRecord.class);
						beautifulPrograms = new Gson().fromJson(obj.getString("projectList"), new TypeToken<List<BeautifulProgram>>(){}.getType());
						platformProjectList = new Gson().fromJson(obj.getString("platformProjectList"), new TypeToken<List<BeautifulProgram>>(){}.getType());
						if (beautyRecord!=null) {
							// All tabs are reset before tab1 is marked, so only tab1 stays
							// highlighted.
							showNormal();
							tab1.setBackgroundResource(R.drawable.tab_selected);
							initDatas(beautyRecord.getVIDEO_URL_2(),beautyRecord.getCONTENT_2());
						}
						root_platform.removeAllViews();
						root.removeAllViews();
						supplierinfo_btn.setVisibility(View.GONE);
						recommend.setVisibility(View.GONE);
						// Here the split does not depend on the scheme configs. When projectList
						// is empty, both split lists are left empty.
						beautifulPrograms1 = new ArrayList<BeautifulProgram>();
						beautifulPrograms2 = new ArrayList<BeautifulProgram>();
						if (beautifulPrograms!=null&&beautifulPrograms.size()>0) {
							for (int i = 0; i < beautifulPrograms.size(); i++) {
								if (beautifulPrograms.get(i).getPROJECT_TYPE_ID().equals("5")) {
									beautifulPrograms1.add(beautifulPrograms.get(i));
								}else {
									beautifulPrograms2.add(beautifulPrograms.get(i));
								}
							}
						}
					}else{
					    String msg = obj.getString("msg");
					    Toast.makeText(BeautifulProgramActivity.this, msg, Toast.LENGTH_LONG).show();;
				    }
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
	
	private void setListener() {
		horizontal.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped scheme is highlighted and its id stored whatever the user type, but
				// only loginUserType 0 triggers a reload; for other types the new id is used only
				// by later requests.
				hscViewAdapter.refresh(position);
				solveSchemeId = solveSchemeCfgs.get(position).getId();
				if (AppContext.getInstance().loginUserType==0) {
					getBeautyRecordInfoByIdForApp1();
				}
			}
		});
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		bottom_buy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ordering needs at least one selected project; the order screen gets the
				// customer, the user's shop id, the comma-joined project ids and the diagnosis
				// report id.
				if (AppContext.getInstance().projects.size()>0) {
					Intent intent = new Intent(BeautifulProgramActivity.this,OrderActivity.class);
					intent.putExtra("customerId", customerId);
					intent.putExtra("merchantId", AppContext.getInstance().user.getShopId());
					intent.putExtra("projectIds", initData());
					intent.putExtra("diagnosisRepartId", diagnosisRepartId);
					startActivity(intent);
				}else {
					Toast.makeText(mContext, "请选择项目", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * 服务项目（带选择开关）
	 */
	private View addView(final BeautifulProgram beautifulProgram) {
		// Builds a selectable service row whose toggle reflects and edits AppContext's shared
		// projects list.
		View view = View.inflate(mContext,R.layout.layout_serviceproject_childview_item,null);
		final ToggleButton toggle_Atnight = (ToggleButton) view.findViewById(R.id.toggle_Atnight);
		LinearLayout root_btn = (LinearLayout) view.findViewById(R.id.root_btn);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView project_name = (TextView) view.findViewById(R.id.project_name);
		TextView project_time = (TextView) view.findViewById(R.id.project_time);
		TextView praise = (TextView) view.findViewById(R.id.praise);
		TextView sales_count = (TextView) view.findViewById(R.id.sales_count); 
		TextView cost_price = (TextView) view.findViewById(R.id.cost_price);
		TextView current_price = (TextView) view.findViewById(R.id.current_price);
		// The loop breaks on the first id match so a later mismatch cannot uncheck the toggle
		// again; with an empty selection the loop never runs and the toggle keeps its layout
		// default.
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getId().equals(beautifulProgram.getID())) {
				toggle_Atnight.setChecked(true);
				break;
			}else {
				toggle_Atnight.setChecked(false);
			}
		}
		ImageManager.LoadProject(beautifulProgram.getPICTURE_URL(), img);
		project_name.setText(beautifulProgram.getNAME());
		// OPERA_DATE is shown as a number of minutes; an empty value leaves the time blank.
		if (!beautifulProgram.getOPERA_DATE().equals("")) {
			project_time.setText(beautifulProgram.getOPERA_DATE()+"分钟");
		}else {
			project_time.setText("");
		}
		praise.setText(StringUtils.getStringForDefault(beautifulProgram.getPRAISE()));
		sales_count.setText("已售"+StringUtils.getStringForDefault(beautifulProgram.getSALES_COUNT()));
		// With a current price, it is shown and the cost price fills the struck-through field;
		// without one, the cost price is shown as the current price and the struck field stays
		// empty.
		if (beautifulProgram.getCURRENT_PRICE()!=null&&!beautifulProgram.getCURRENT_PRICE().equals("")) {
			current_price.setText("￥"+MathUtil.stringKeep2Decimal(beautifulProgram.getCURRENT_PRICE()));
			cost_price.setText("￥"+MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
		}else {
			current_price.setText("￥"+MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
			cost_price.setText("");
		}
		// The strike-through is applied on both branches; when the text is empty nothing is drawn.
		cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		root_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Project project = new Project();
				project.setId(beautifulProgram.getID());
				project.setCost_price(beautifulProgram.getCOST_PRICE());
				project.setCurrent_price(beautifulProgram.getCURRENT_PRICE());
				Intent intent = new Intent(mContext,ProjectDetailsActivity.class);
				Bundle bundle=new Bundle();  
				bundle.putSerializable("project", project);
				bundle.putString("customerId", customerId);
				bundle.putString("diagnosisRepartId", diagnosisRepartId);
				intent.putExtras(bundle);
				// The row is remembered before starting the details screen with request code 3, so
				// onActivityResult knows which project and toggle to update.
				projectB = project;
				toggle_AtnightB = toggle_Atnight;
				startActivityForResult(intent, 3);
			}
		});
		toggle_Atnight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A ToggleButton has already flipped its state when onClick runs, so checked means
				// just selected (add a Project) and unchecked means just cleared (remove by id).
				if (toggle_Atnight.isChecked()) {
					Project project = new Project();
					project.setId(beautifulProgram.getID());
					project.setCurrent_price(beautifulProgram.getCURRENT_PRICE());
					project.setCost_price(beautifulProgram.getCOST_PRICE());
					onBackProjectItem(project);
				}else {
					onBackProjectItemId(beautifulProgram.getID());
				}
			}
		});
		return view;
	}
	
	/**
	 * 带货推荐 （供应商提供 后面不显示开关）
	 */
	private View addViewProduct(final BeautifulProgram beautifulProgram) {
		// Builds a recommendation row from the same layout with the toggle container hidden, so it
		// cannot be selected; a tap opens IndustryProjectDetailsActivity with the full project
		// fields and isSupplier set to true.
		View view = View.inflate(mContext,R.layout.layout_serviceproject_childview_item,null);
		LinearLayout root_btn = (LinearLayout) view.findViewById(R.id.root_btn);
		LinearLayout root_tb = (LinearLayout) view.findViewById(R.id.root_tb);
		root_tb.setVisibility(View.GONE);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView project_name = (TextView) view.findViewById(R.id.project_name);
		TextView project_time = (TextView) view.findViewById(R.id.project_time);
		TextView praise = (TextView) view.findViewById(R.id.praise);
		TextView sales_count = (TextView) view.findViewById(R.id.sales_count); 
		TextView cost_price = (TextView) view.findViewById(R.id.cost_price);
		TextView current_price = (TextView) view.findViewById(R.id.current_price);
		ImageManager.LoadProject(beautifulProgram.getPICTURE_URL(), img);
		project_name.setText(beautifulProgram.getNAME());
		if (!beautifulProgram.getOPERA_DATE().equals("")) {
			project_time.setText(beautifulProgram.getOPERA_DATE()+"分钟");
		}else {
			project_time.setText("");
		}
		praise.setText(StringUtils.getStringForDefault(beautifulProgram.getPRAISE()));
		sales_count.setText("已售 "+StringUtils.getStringForDefault(beautifulProgram.getSALES_COUNT()));
		if (beautifulProgram.getCURRENT_PRICE()!=null&&!beautifulProgram.getCURRENT_PRICE().equals("")) {
			current_price.setText("￥"+MathUtil.stringKeep2Decimal(beautifulProgram.getCURRENT_PRICE()));
			cost_price.setText("￥"+MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
		}else {
			current_price.setText("￥"+MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
			cost_price.setText("");
		}
		cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		root_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Project project = new Project();
				project.setId(beautifulProgram.getID());
				project.setCost_price(beautifulProgram.getCOST_PRICE());
				project.setCurrent_price(beautifulProgram.getCURRENT_PRICE());
				project.setPraise(beautifulProgram.getPRAISE());
				project.setProject_name(beautifulProgram.getNAME());
				project.setProject_time(beautifulProgram.getOPERA_DATE());
				project.setSales_count(beautifulProgram.getSALES_COUNT());
				project.setProject_img(beautifulProgram.getPICTURE_URL());
				Intent intent = new Intent(mContext,IndustryProjectDetailsActivity.class);
				Bundle bundle=new Bundle();  
				bundle.putSerializable("project", project);
				bundle.putBoolean("isSupplier", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}
	
	/**
	 * 专区 
	 */
	private View addIndustryView(final BeautifulProgram beautifulProgram) {
		// Builds a platform project card showing the current price, or the cost price when there
		// is none; a tap opens the same details screen without the isSupplier flag.
		View view = null;
		view = View.inflate(mContext,R.layout.layout_industryproject_childview_item,null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView project_name = (TextView) view.findViewById(R.id.project_name);
		TextView project_time = (TextView) view.findViewById(R.id.project_time);
		TextView cost_price = (TextView) view.findViewById(R.id.cost_price);
		ImageManager.LoadProject(beautifulProgram.getPICTURE_URL(), img);
		project_name.setText(beautifulProgram.getNAME());
		if (!beautifulProgram.getOPERA_DATE().equals("")) {
			project_time.setText(beautifulProgram.getOPERA_DATE()+"分钟");
		}else {
			project_time.setText("");
		}
		if (beautifulProgram.getCURRENT_PRICE()!=null&&!beautifulProgram.getCURRENT_PRICE().equals("")) {
			cost_price.setText("￥"+MathUtil.stringKeep2Decimal(beautifulProgram.getCURRENT_PRICE()));
		}else {
			cost_price.setText("￥"+MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
		}
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Project project = new Project();
				project.setId(beautifulProgram.getID());
				project.setCost_price(beautifulProgram.getCOST_PRICE());
				project.setCurrent_price(beautifulProgram.getCURRENT_PRICE());
				project.setPraise(beautifulProgram.getPRAISE());
				project.setProject_name(beautifulProgram.getNAME());
				project.setProject_time(beautifulProgram.getOPERA_DATE());
				project.setSales_count(beautifulProgram.getSALES_COUNT());
				project.setProject_img(beautifulProgram.getPICTURE_URL());
				Intent intent = new Intent(mContext,IndustryProjectDetailsActivity.class);
				Bundle bundle=new Bundle();  
				bundle.putSerializable("project", project);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 from the details screen selects the project only if its toggle is not yet
		// checked, so the same project is not added twice. setChecked does not fire the click
		// listener, so it causes no second add.
		if (requestCode==3&&resultCode==3&&toggle_AtnightB!=null) {
			if (!toggle_AtnightB.isChecked()) {
				onBackProjectItem(projectB);
				toggle_AtnightB.setChecked(true);	
			}
		}
	}
	
	/**
	 * Resets all three tab backgrounds; callers then mark the active tab.
	 */
	private void showNormal() {
		tab1.setBackgroundResource(R.drawable.tab_normal);
		tab2.setBackgroundResource(R.drawable.tab_normal);
		tab3.setBackgroundResource(R.drawable.tab_normal);
	}
	
	@Override
	public void onClick(View v) {
		// Every tab resets all highlights, then marks itself and rebuilds the containers from the
		// lists parsed by the last load.
		if (beautyRecord==null) {
			return;
		}
		showNormal();
		switch (v.getId()) {
		case R.id.tab1:
			// beautyRecord is set only by a successful load. A tab clicked before that
			// is ignored above.
			initDatas(beautyRecord.getVIDEO_URL_2(),beautyRecord.getCONTENT_2());
			tab1.setBackgroundResource(R.drawable.tab_selected);
			root_platform.removeAllViews();
			root.removeAllViews();
			supplierinfo_btn.setVisibility(View.GONE);
			recommend.setVisibility(View.GONE);
			break;
		case R.id.tab2:
			// Tab2 shows the record's third video/content pair and the type-"5" recommendation
			// rows, which have no toggles.
			initDatas(beautyRecord.getVIDEO_URL_3(),beautyRecord.getCONTENT_3());
			tab2.setBackgroundResource(R.drawable.tab_selected);
			root.removeAllViews();
			if (beautifulPrograms1!=null&&beautifulPrograms1.size()>0) {
				for (int i = 0; i < beautifulPrograms1.size(); i++) {
					root.addView(addViewProduct(beautifulPrograms1.get(i)));
				}
			}
			root_platform.removeAllViews();
			// Platform cards and the supplier button appear only when the user's rights contain
			// "803" and the platform list is non-empty.
			if (AppContext.getInstance().user.getRightids().contains("803")) {
				if (platformProjectList!=null&&platformProjectList.size()>0) {
					for (int i = 0; i < platformProjectList.size(); i++) {
						root_platform.addView(addIndustryView(platformProjectList.get(i)));
					}
					supplierinfo_btn.setVisibility(View.VISIBLE);
				}else {
					supplierinfo_btn.setVisibility(View.GONE);
				}
			}else {
				supplierinfo_btn.setVisibility(View.GONE);
			}
			recommend.setVisibility(View.VISIBLE);
			break;
		case R.id.tab3:
			// flag is set before initDatas so that this call shows the purchase footer.
			flag = true;
			initDatas(beautyRecord.getVIDEO_URL_5(),beautyRecord.getCONTENT_5());
			tab3.setBackgroundResource(R.drawable.tab_selected);
			root.removeAllViews();
			if (beautifulPrograms2!=null&&beautifulPrograms2.size()>0) {
				for (int i = 0; i < beautifulPrograms2.size(); i++) {
					// Tab3 inflates the selectable service rows; each row reads its toggle state
					// from the shared selection as it is built.
					root.addView(addView(beautifulPrograms2.get(i)));
				}
			}
			root_platform.removeAllViews();
			if (AppContext.getInstance().user.getRightids().contains("803")) {
				if (platformProjectList!=null&&platformProjectList.size()>0) {
					for (int i = 0; i < platformProjectList.size(); i++) {
						root_platform.addView(addIndustryView(platformProjectList.get(i)));
					}
					supplierinfo_btn.setVisibility(View.VISIBLE);
				}else {
					supplierinfo_btn.setVisibility(View.GONE);
				}
			}else {
				supplierinfo_btn.setVisibility(View.GONE);
			}
			recommend.setVisibility(View.VISIBLE);
			break;
		}
	}
	
	private void initWebData(String htmlData) {
		// Loads the record's HTML string directly, with no base URL, as UTF-8 text/html.
		web.loadDataWithBaseURL(null, htmlData, "text/html",  "utf-8", null);
	}

	/**
	 * Appends the item even if its id is already present; callers avoid that by checking toggle
	 * state. The total sums each entry's current price, or its cost price when the current one is
	 * null or empty. Example: current "88" plus an entry with empty current and cost "120" gives
	 * 208, formatted by MathUtil.keep2decimal.
	 */
	public void onBackProjectItem(Project item) {
		AppContext.getInstance().projects.add(item);
		double totalprice = 0;
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getCurrent_price()!=null&&!AppContext.getInstance().projects.get(i).getCurrent_price().equals("")) {
				totalprice = totalprice+Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());
			}else {
				totalprice = totalprice+Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());
			}
		}
		tv_pic.setText(MathUtil.keep2decimal(totalprice));
	}
	
	/**
	 * Drops entries whose id matches, then recomputes the same price total as onBackProjectItem.
	 */
	public void onBackProjectItemId(String id) {
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getId().equals(id)) {
				AppContext.getInstance().projects.remove(i);
			}
		}
		double totalprice = 0;
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getCurrent_price()!=null&&!AppContext.getInstance().projects.get(i).getCurrent_price().equals("")) {
				totalprice = totalprice+Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());
			}else {
				totalprice = totalprice+Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());
			}
		}
		tv_pic.setText(MathUtil.keep2decimal(totalprice));
	}
	
	/**
	 * 拼接已选服务项目id，以逗号分隔
	 */ 
	private String initData(){
		// Joins the selected ids with commas and no trailing comma: ids a, b, c give "a,b,c". An
		// empty selection gives "", but the buy button checks for that first.
		String projectIds = "";
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (i+1==AppContext.getInstance().projects.size()) {
				projectIds = projectIds+AppContext.getInstance().projects.get(i).getId();
			}else {
				projectIds = projectIds+AppContext.getInstance().projects.get(i).getId()+",";
			}
		}
		return projectIds;
	}
}
