/*
 * Shows a customer's beauty plan: one request returns the plan record, its project lists and a
 * list of problem schemes, and three tabs then render video, HTML content and project rows built
 * from those lists. Tapping a scheme in the horizontal strip stores its ID in solveSchemeID and
 * repeats the request, so each successful response replaces the record and the split lists. Rows
 * shown on tab3 carry toggles that add or remove entries in the app-wide AppContext projects list,
 * and every change recomputes the total in tv_pic. The buy button hands that list to OrderActivity
 * as a comma-joined ID string, and a details screen opened with request code 3 can mark its row
 * selected when it returns.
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
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 美容方案
 */
@SuppressLint("NewApi")
public class BeautifulProgramTwoActivity extends BaseActivity implements
		OnClickListener {

	private Button tab1, tab2, tab3, supplierinfo_btn, bottom_buy;
	private TextView tv_pic, ab_title;
	private ImageView iv_back_home;
	private LinearLayout root, right_home, left_back,
			root_platform, recommend;
	private LinearLayout footroot;
	private MyInitVideo contentvideo;
	private MyWebView web;
	private HorizontialListView horizontal;//滑动条

	/**
	 * Read from the "customerID" extra in onCreate and sent with every plan request, every details
	 * screen and the order screen.
	 */
	private String customerId = ""; // 用户ID
	/**
	 * Empty until a scheme in the horizontal strip is tapped; after that, each request carries the
	 * tapped scheme's ID.
	 */
	private String solveSchemeID = ""; //问题方案ID
	/**
	 * Created only by the first response that has at least one scheme, and reused after that; the
	 * item click listener moves its highlight with refresh(position).
	 */
	private HscViewAdapter hscViewAdapter; //HSV适配器

	/**
	 * beautifulPrograms holds the raw projectList of the latest response, and the two split lists
	 * are rebuilt from it on each response that has schemes. platformProjectList is shown only on
	 * tab2 and tab3.
	 */
	private ArrayList<BeautifulProgram> beautifulPrograms, beautifulPrograms1,
			beautifulPrograms2,platformProjectList; // 美容项目列表、1是产品(类型5)2是其余项目
	/**
	 * Rebuilt from listSolveScheme on every successful response; the horizontal strip's click
	 * position indexes into this list.
	 */
	private ArrayList<SolveSchemeCfg> solveSchemeCfgs; //solveSchemeCfgs问题项目列表
	/**
	 * Stays null until a successful response parses, and onClick ignores every tab tap while it is
	 * null.
	 */
	private BeautyRecord beautyRecord;
	/**
	 * Toggle and project of the last row whose body was tapped on tab3, kept so onActivityResult
	 * can select that row after the details screen returns.
	 */
	private ToggleButton toggle_AtnightB;
	private Project projectB;
	/**
	 * Set by a tab3 tap just before initDatas runs; initDatas reads it once to show footroot and
	 * then resets it, so any other caller hides the footer.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beautifulprogramtwo);
		// Clears the shared selection, so the running total and the order begin empty on this
		// screen.
		AppContext.getInstance().projects.clear();
		customerId = getIntent().getStringExtra("customerID");
		initViews();
		setListener();

		// The first request goes out with an empty solveSchemeID, because no scheme has been
		// tapped yet.
		getBeautyRecordInfoByCustomerIdForApp(0); // 美容方案
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		right_home = (LinearLayout) findViewById(R.id.right_home);
		footroot = (LinearLayout) findViewById(R.id.footroot);
		right_home.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backHome();
			}
		});
		left_back = (LinearLayout) findViewById(R.id.left_back);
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

		contentvideo = (MyInitVideo) findViewById(R.id.contentvideo);
		web = (MyWebView) findViewById(R.id.web);

		// Tab1 starts highlighted, because the first response shows the tab1 content.
		tab1.setBackgroundResource(R.drawable.tab_selected);

		root = (LinearLayout) findViewById(R.id.root);
		root_platform = (LinearLayout) findViewById(R.id.root_platform);
		supplierinfo_btn = (Button) findViewById(R.id.supplierinfo_btn);
		tv_pic = (TextView) findViewById(R.id.tv_pic);
		bottom_buy = (Button)findViewById(R.id.bottom_buy);
		recommend = (LinearLayout)findViewById(R.id.recommend);
		// The recommendation area shows only on tab2 and tab3; responses and tab1 hide it again.
		recommend.setVisibility(View.GONE);
	}

	/**
	 * Fills the shared content area: a video thumbnail if the URL is non-empty, HTML in the web
	 * view if the content is non-empty, and each part is hidden when its value is null or "". The
	 * footer is shown only when flag was set, which only the tab3 branch of onClick does.
	 */
	private void initDatas(final String video, final String content) {
		if (video != null && !video.equals("")) {
			contentvideo.setVisibility(View.VISIBLE);
			contentvideo.setThumbnail(video);
		} else {
			contentvideo.setVisibility(View.GONE);
		}

		if (content != null && !content.equals("")) {
			web.setVisibility(View.VISIBLE);
			initWebData(content);
		} else {
			web.setVisibility(View.GONE);
		}

		// Resetting flag here makes the footer last only for this one call; the next initDatas
		// from a response or another tab hides it.
		if(flag){
			footroot.setVisibility(View.VISIBLE);
			flag = false;
		}else{
			footroot.setVisibility(View.GONE);
		}
	}

	/**
	 * 美容方案
	 */
	private void getBeautyRecordInfoByCustomerIdForApp(final int item) {
		// Handles one plan request. On status "100" it parses the record and both project lists,
		// shows the tab1 content, rebuilds the scheme list and splits the project list by type.
		// Any other status shows the server's msg as a toast.
		RequstClient.getBeautyRecordInfoByCustomerIdForApp(customerId,solveSchemeID,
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
							if (obj.getString("status").equals("100")) {
								// totalPageNum is read only when the response carries it;
								// otherwise it keeps its earlier value.
								if (obj.has("totalPageNum")) {
									totalPageNum = obj.getInt("totalPageNum");
								}
								// Fields are parsed in this order; if a later key is missing, the
								// JSON exception is caught below and the fields assigned before it
								// keep their new values.
								beautyRecord = new Gson().fromJson(obj.getString("data"), BeautyRecord.class);
								//item项目列表
								beautifulPrograms = new Gson().fromJson(obj.getString("projectList"),
										new TypeToken<List<BeautifulProgram>>() {}.getType());
								//平台项目列表
								platformProjectList = new Gson().fromJson(obj.getString("platformProjectList"),
												new TypeToken<List<BeautifulProgram>>() {}.getType());
								// 一级数据
								if (beautyRecord != null) {// 数据不为空
									// Each response goes back to the tab1 content, and the caller
									// already cleared all tab highlights through showNormal, so
									// tab1 is marked selected again here.
									initDatas(beautyRecord.getVIDEO_URL_2(),beautyRecord.getCONTENT_2());
									tab1.setBackgroundResource(R.drawable.tab_selected);
								}
								// 问题方案列表
								solveSchemeCfgs = new ArrayList<>();
								// Only ID and NAME are read from each scheme entry, stored as id
								// and content of a SolveSchemeCfg.
								JSONArray jsonArray = new JSONArray(obj.getString("listSolveScheme"));
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject object = jsonArray.getJSONObject(i);
									SolveSchemeCfg cfg = new SolveSchemeCfg();
									cfg.setId(object.getString("ID"));
									cfg.setContent(object.getString("NAME"));
									solveSchemeCfgs.add(cfg);
								}
								if (solveSchemeCfgs != null && solveSchemeCfgs.size() > 0){
									// With a null check, the adapter and its first highlight at
									// position 0 are set only once; later responses leave the
									// strip's adapter as it is.
									if(hscViewAdapter == null){
										hscViewAdapter = new HscViewAdapter(BeautifulProgramTwoActivity.this,solveSchemeCfgs);
										horizontal.setAdapter(hscViewAdapter);
										hscViewAdapter.refresh(0);
									}
									// Rows from an earlier tab are removed, because the screen now
									// shows tab1 again; tab2 and tab3 rebuild them from the new
									// split lists.
									root_platform.removeAllViews();
									root.removeAllViews();
									supplierinfo_btn.setVisibility(View.GONE);
									recommend.setVisibility(View.GONE);
									// Programs are split by type. PROJECT_TYPE_ID "5" goes to
									// beautifulPrograms1 and is shown as products on tab2. All
									// other types go to beautifulPrograms2 and are shown with
									// toggles on tab3. When projectList is empty, both split
									// lists are left empty.
									beautifulPrograms1 = new ArrayList<BeautifulProgram>();
									beautifulPrograms2 = new ArrayList<BeautifulProgram>();
									if (beautifulPrograms!=null && beautifulPrograms.size() > 0){
											for (int i = 0; i < beautifulPrograms.size(); i++) {
												// The type check calls equals on the value from
												// getPROJECT_TYPE_ID, so an entry whose type ID is
												// null throws and the handler stops here.
												if (beautifulPrograms.get(i).getPROJECT_TYPE_ID().equals("5")){
													beautifulPrograms1.add(beautifulPrograms.get(i));
												}else{
													beautifulPrograms2.add(beautifulPrograms.get(i));
												}
											}
									}
								}
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(BeautifulProgramTwoActivity.this, msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							// Any parsing exception is caught here and no message is shown.
							e.getMessage();
						}
					}
				});
	}

	// 向图片视图动态加载美容项目
	private View addView(final BeautifulProgram beautifulProgram) {
		// Builds one tab3 row with a selection toggle; tapping the toggle adds the project to, or
		// removes it from, the shared selection, and tapping the row body opens its details.
		View view = View.inflate(mContext, R.layout.layout_serviceproject_childview_item, null);
		final ToggleButton toggle_Atnight = (ToggleButton) view.findViewById(R.id.toggle_Atnight);
		LinearLayout root_btn = (LinearLayout) view.findViewById(R.id.root_btn);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView project_name = (TextView) view.findViewById(R.id.project_name);
		TextView project_time = (TextView) view.findViewById(R.id.project_time);
		TextView praise = (TextView) view.findViewById(R.id.praise);
		TextView sales_count = (TextView) view.findViewById(R.id.sales_count);
		TextView cost_price = (TextView) view.findViewById(R.id.cost_price);
		TextView current_price = (TextView) view.findViewById(R.id.current_price);
		
		// The toggle is checked if the shared selection already has this ID. Example: with
		// selected IDs [a, b] and a row for b, the loop sets it unchecked for a, then checked for
		// b and stops. With an empty selection the loop never runs, and the toggle keeps the
		// checked state from the layout.
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getId().equals(beautifulProgram.getID())){
				toggle_Atnight.setChecked(true);
				break;
			}else{
				toggle_Atnight.setChecked(false);
			}
		}

		ImageManager.LoadProject(beautifulProgram.getPICTURE_URL(), img);
		project_name.setText(beautifulProgram.getNAME());
		// OPERA_DATE is shown as a minute count and is empty when the value is ""; equals is
		// called on it directly.
		if (!beautifulProgram.getOPERA_DATE().equals(""))
			project_time.setText(beautifulProgram.getOPERA_DATE() + "分钟");
		else 
			project_time.setText("");
		praise.setText(StringUtils.getStringForDefault(beautifulProgram.getPRAISE()));
		sales_count.setText("已售" + StringUtils.getStringForDefault(beautifulProgram.getSALES_COUNT()));
		// A non-empty current price is shown as the price, with the cost price struck through
		// beside it; otherwise the cost price becomes the shown price and the struck field is
		// blank.
		if (beautifulProgram.getCURRENT_PRICE() != null && !beautifulProgram.getCURRENT_PRICE().equals("")) {
			current_price.setText("￥"+ MathUtil.stringKeep2Decimal(beautifulProgram.getCURRENT_PRICE()));
			cost_price.setText("￥"+ MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
		} else {
			current_price.setText("￥"+ MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
			cost_price.setText("");
		}
		cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//中间划线
		
		// The row body does not change the selection; it opens the details screen with request
		// code 3 and remembers this row's project and toggle for onActivityResult.
		root_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Project project = new Project();
				project.setId(beautifulProgram.getID());
				project.setCost_price(beautifulProgram.getCOST_PRICE());
				project.setCurrent_price(beautifulProgram.getCURRENT_PRICE());
				
				Intent intent = new Intent(mContext,ProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("project", project);
				bundle.putString("merchantID", AppContext.getInstance().user.getShopId());
				bundle.putString("customerId", customerId);
				intent.putExtras(bundle);
				projectB = project;
				toggle_AtnightB = toggle_Atnight;
				startActivityForResult(intent, 3);
			}
		});

		toggle_Atnight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time the click listener runs, the toggle has already switched state, so
				// isChecked gives the new state: checked adds the project, unchecked removes it by
				// ID.
				if (toggle_Atnight.isChecked()) {
					Project project = new Project();
					project.setId(beautifulProgram.getID());
					project.setCurrent_price(beautifulProgram.getCURRENT_PRICE());
					project.setCost_price(beautifulProgram.getCOST_PRICE());
					onBackProjectItem(project);
				} else {
					onBackProjectItemId(beautifulProgram.getID());
				}
			}
		});
		return view;
	}
	
	// 向图片视图动态加载产品
	private View addViewProduct(final BeautifulProgram beautifulProgram) {
		// Builds a tab2 product row from the same layout as addView; no toggle listener is set, so
		// products only open details and never enter the selection.
		View view = View.inflate(mContext, R.layout.layout_serviceproject_childview_item, null);
		LinearLayout root_tb = (LinearLayout) view.findViewById(R.id.root_tb);
		// root_tb is hidden for product rows.
		root_tb.setVisibility(View.GONE);
		LinearLayout root_btn = (LinearLayout) view.findViewById(R.id.root_btn);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView project_name = (TextView) view.findViewById(R.id.project_name);
		TextView project_time = (TextView) view.findViewById(R.id.project_time);
		TextView praise = (TextView) view.findViewById(R.id.praise);
		TextView sales_count = (TextView) view.findViewById(R.id.sales_count);
		TextView cost_price = (TextView) view.findViewById(R.id.cost_price);
		TextView current_price = (TextView) view.findViewById(R.id.current_price);
		
		ImageManager.LoadProject(beautifulProgram.getPICTURE_URL(), img);
		project_name.setText(beautifulProgram.getNAME());
		if (!beautifulProgram.getOPERA_DATE().equals(""))
			project_time.setText(beautifulProgram.getOPERA_DATE() + "分钟");
		else 
			project_time.setText("");
		praise.setText(StringUtils.getStringForDefault(beautifulProgram.getPRAISE()));
		sales_count.setText("已售 " + StringUtils.getStringForDefault(beautifulProgram.getSALES_COUNT()));
		if (beautifulProgram.getCURRENT_PRICE() != null && !beautifulProgram.getCURRENT_PRICE().equals("")) {
			current_price.setText("￥"+ MathUtil.stringKeep2Decimal(beautifulProgram.getCURRENT_PRICE()));
			cost_price.setText("￥"+ MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
		} else {
			current_price.setText("￥"+ MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
			cost_price.setText("");
		}
		cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//中间划线
		
		// Copies every displayed field into the Project so the details screen gets name, image,
		// time, counts and prices.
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

				// 以供应商身份打开详情
				Intent intent = new Intent(mContext, IndustryProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("project", project);
				// isSupplier is set only for these product rows; platform rows open the same
				// screen without it.
				bundle.putBoolean("isSupplier", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}

	// 向图片视图动态加载供应商平台项目
	private View addIndustryView(final BeautifulProgram beautifulProgram) {
		// Builds a platform row for root_platform, showing one price: the current price if it is
		// non-empty, otherwise the cost price.
		View view = View.inflate(mContext, R.layout.layout_industryproject_childview_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView project_name = (TextView) view.findViewById(R.id.project_name);
		TextView project_time = (TextView) view.findViewById(R.id.project_time);
		TextView cost_price = (TextView) view.findViewById(R.id.cost_price);
		
		ImageManager.LoadProject(beautifulProgram.getPICTURE_URL(), img);
		project_name.setText(beautifulProgram.getNAME());
		if (!beautifulProgram.getOPERA_DATE().equals(""))
			project_time.setText(beautifulProgram.getOPERA_DATE() + "分钟");
		else 
			project_time.setText("");
		if (beautifulProgram.getCURRENT_PRICE() != null && !beautifulProgram.getCURRENT_PRICE().equals("")) {
			cost_price.setText("￥"+ MathUtil.stringKeep2Decimal(beautifulProgram.getCURRENT_PRICE()));
		} else {
			cost_price.setText("￥"+ MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
		}
		
		// The whole row is the click target, and it opens IndustryProjectDetailsActivity with a
		// filled Project.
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

				Intent intent = new Intent(mContext, IndustryProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("project", project);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}

	// 向订单中添加项目
	public void onBackProjectItem(Project item) {
		// Appends the item without checking for a duplicate ID, then sums the whole list again
		// rather than adding to the old total.
		AppContext.getInstance().projects.add(item);// 将订单中的ID添加到集合中
		double totalprice = 0f;
		// Each entry adds its current price, or its cost price when the current price is null or
		// "". Example: current "80" and a cost-only "50" give 130, formatted by
		// MathUtil.keep2decimal into tv_pic.
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getCurrent_price() != null && !AppContext.getInstance().projects.get(i).getCurrent_price().equals("")){
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());// 将订单中的价格总加
			}else{
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());// 将订单中的价格总加
			}
		}
		tv_pic.setText(MathUtil.keep2decimal(totalprice));// 显示项目价格
	}
	// 从订单中移除项目
	public void onBackProjectItemId(String id) {
		// Removes entries whose ID matches, then recomputes the total with the same
		// current-or-cost rule as onBackProjectItem.
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getId().equals(id)){
				AppContext.getInstance().projects.remove(i);
			}
		}
		double totalprice = 0f;// 项目的价格
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getCurrent_price() != null && !AppContext.getInstance().projects.get(i).getCurrent_price().equals("")){
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());// 将订单中的价格总加
			}else{
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());// 将订单中的价格总加
			}
		}
		tv_pic.setText(MathUtil.keep2decimal(totalprice));// 显示项目价格
	}
	
	/**
	 * The strip's click listener clears the tab highlights, moves the adapter highlight, stores
	 * the tapped scheme's ID and requests the plan again for that scheme.
	 */
	private void setListener() {
		horizontal
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
											View view, int position, long id) {
							showNormal();
							hscViewAdapter.refresh(position);
							// solveSchemeID must be set before the request is sent, because
							// getBeautyRecordInfoByCustomerIdForApp reads the field rather than
							// taking the ID as a parameter.
							solveSchemeID = solveSchemeCfgs.get(position).getId();
							getBeautyRecordInfoByCustomerIdForApp(position);
					}
				});
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		bottom_buy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty selection only shows a toast; otherwise the customer, the shop ID and
				// the joined project IDs go to OrderActivity.
				if (AppContext.getInstance().projects.size() <= 0){
					Toast.makeText(mContext, "请选择项目", Toast.LENGTH_LONG).show();
				}else{
					Intent intent = new Intent(BeautifulProgramTwoActivity.this,OrderActivity.class);
					intent.putExtra("customerId", customerId);
					intent.putExtra("merchantId", AppContext.getInstance().user.getShopId());
					intent.putExtra("projectIds", initData());
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Resets all three tabs to the normal look; callers then highlight the one that applies.
	 */
	private void showNormal(){
		tab1.setBackgroundResource(R.drawable.tab_normal);
		tab2.setBackgroundResource(R.drawable.tab_normal);
		tab3.setBackgroundResource(R.drawable.tab_normal);
	}

	@Override
	public void onClick(View v) {
		// Tab taps do nothing until the first successful response has set beautyRecord.
		if (beautyRecord == null) {
			return;
		}
		showNormal();
		switch (v.getId()) {
		case R.id.tab1:
			// beautyRecord is set only by a successful response. Taps before that point are
			// ignored above.
			initDatas(beautyRecord.getVIDEO_URL_2(), beautyRecord.getCONTENT_2());
			tab1.setBackgroundResource(R.drawable.tab_selected);
			root_platform.removeAllViews();
			root.removeAllViews();
			supplierinfo_btn.setVisibility(View.GONE);
			recommend.setVisibility(View.GONE);
			break;
		case R.id.tab2:
			initDatas(beautyRecord.getVIDEO_URL_3(), beautyRecord.getCONTENT_3());
			tab2.setBackgroundResource(R.drawable.tab_selected);
			root.removeAllViews();
			// Tab2 shows the type "5" products and uses the record's VIDEO_URL_3 and CONTENT_3.
			if (beautifulPrograms1 != null && beautifulPrograms1.size() > 0){
				for (int i = 0; i < beautifulPrograms1.size(); i++) {
					root.addView(addViewProduct(beautifulPrograms1.get(i)));
				}
			}
			root_platform.removeAllViews();
			// Platform rows and supplierinfo_btn appear only when the user's right IDs contain
			// "803" and the platform list is non-empty; in every other case the button is hidden
			// and root_platform stays cleared.
			if (AppContext.getInstance().user.getRightids().contains("803")) {
				if (platformProjectList != null && platformProjectList.size() > 0) {
					for (int i = 0; i < platformProjectList.size(); i++) {
						root_platform.addView(addIndustryView(platformProjectList.get(i)));
					}
					supplierinfo_btn.setVisibility(View.VISIBLE);
				} else {
					supplierinfo_btn.setVisibility(View.GONE);
				}
			} else {
				supplierinfo_btn.setVisibility(View.GONE);
			}
			recommend.setVisibility(View.VISIBLE);
			break;
		case R.id.tab3:
			// flag must be set before initDatas, which reads it to show the footer only for tab3.
			flag = true;

			initDatas(beautyRecord.getVIDEO_URL_5(), beautyRecord.getCONTENT_5());
			tab3.setBackgroundResource(R.drawable.tab_selected);
			root.removeAllViews();
			// Tab3 shows every non-"5" project as a toggle row, each checked against the current
			// shared selection.
			if (beautifulPrograms2 != null && beautifulPrograms2.size() > 0){
				for (int i = 0; i < beautifulPrograms2.size(); i++) {
					root.addView(addView(beautifulPrograms2.get(i)));
				}
			}
			root_platform.removeAllViews();
			if (AppContext.getInstance().user.getRightids().contains("803")) {
				if (platformProjectList != null && platformProjectList.size() > 0) {
					for (int i = 0; i < platformProjectList.size(); i++) {
						root_platform.addView(addIndustryView(platformProjectList.get(i)));
					}
					supplierinfo_btn.setVisibility(View.VISIBLE);
				} else {
					supplierinfo_btn.setVisibility(View.GONE);
				}
			} else {
				supplierinfo_btn.setVisibility(View.GONE);
			}
			recommend.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void initWebData(String htmlData) {
		// The HTML string is loaded directly as UTF-8 text with no base URL, rather than fetched
		// from a URL.
		web.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
	}
	
	/**
	 * Joins the selected project IDs with commas and no trailing comma. Example: IDs a, b, c give
	 * "a,b,c"; one ID gives just that ID, and an empty list gives "".
	 */
	private String initData(){
		String projectIds = "";
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (i + 1 == AppContext.getInstance().projects.size()){
				projectIds += AppContext.getInstance().projects.get(i).getId();
			}else{
				projectIds += AppContext.getInstance().projects.get(i).getId() + ",";
			}
		}
		return projectIds;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a details screen started from a tab3 row body, returning result code 3, selects a
		// project here; the saved toggle is null until such a row has been tapped.
		if (requestCode == 3 && resultCode == 3 && toggle_AtnightB != null) {
			// The project is added only if the row is not yet checked, so returning for a row that
			// is already selected does not add it twice.
			if (!toggle_AtnightB.isChecked()) {
				onBackProjectItem(projectB);
				// setChecked changes the toggle without a click, so its click listener does not
				// run and the project is not added a second time.
				toggle_AtnightB.setChecked(true);
			}
		}
	}
}
