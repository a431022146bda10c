/*
 * Android screen where the user picks in-store projects into a working selection and returns it to
 * the caller. For user type 0, onCreate wires sort tabs, a price popup, search and a confirm
 * button, and each change re-runs queryProjectCategoryListForApp with the current name, sort and
 * price fields. The server reply is drawn as grouped category trees when no name is set, or as a
 * flat row list for a name search. Selections live in projects, which starts as a copy of
 * AppContext.projects and is copied back only when bottom_buy is pressed. Other user types get a
 * fixed local sample tree and no listeners.
 */
package com.dalbelix.ydmsh.activity;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.IndustryProjectSuperTreeExpandableAdapter;
import com.dalbelix.ydmsh.activity.adapter.ProjectSuperTreeExpandableAdapter;
import com.dalbelix.ydmsh.bean.AllProject;
import com.dalbelix.ydmsh.bean.AllProject.SolveSchemeList;
import com.dalbelix.ydmsh.bean.AllProject.TwoList;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;
import com.dalbelix.ydmsh.wight.MyExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店内项目
 */
public class AddProjectActivity extends BaseActivity implements OnBackProjectItem{
	private LinearLayout left_back;
	private TextView ab_title;
	private EditText search_et;
	private LinearLayout search_img;
	private ImageView search_btn;
	private LinearLayout tab1,tab2,tab3,tab4;
	private TextView tab_item;
	private ImageView tab1_img,tab2_img,tab3_img;
	private LinearLayout root;
	/**
	 * Working selection. initDatas fills it, onBackProjectItem and onBackProjectItemId change it,
	 * addView reads it to preset toggles, and the same list object is handed to the in-store
	 * category adapters.
	 */
	private ArrayList<Project> projects=new ArrayList<Project>();
	/**
	 * Built lazily by showPop. The tab4 handler sets it to null after dismissing, so the next open
	 * inflates a new popup and rebinds any, pic to pic4, the two edit fields and btn_buy.
	 */
	private  PopupWindow mPopupWindow;
	private LinearLayout any,pic,pic1,pic2,pic3,pic4;
	private EditText pic_et,pic_et1;
	private Button btn_buy;
	private LinearLayout root_platform;
	private View line;
	private Button supplierinfo_btn;
	/**
	 * Rebuilt on every search-result parse. It holds only the rows from the latest flat response.
	 */
	private ArrayList<AllProject.SolveSchemeList> dataList;
	/**
	 * An empty value selects the grouped category view when a response arrives. Any other value
	 * selects the flat search list.
	 */
	private String projectName="";
	/**
	 * Sort codes sent to the server. After any sort tab is tapped, exactly one of the three is
	 * non-"0". The code "1" is shown with the ascending icon and "2" with the descending icon.
	 */
	private String uploadDateOrder="2";
	private String salesCountOrder="0";
	private String scoreOrder="0";
	/**
	 * Empty means an open bound. When both bounds are empty the price tab label reads "价格".
	 */
	private String minPrice="";
	private String maxPrice="";
	private Button bottom_buy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before setListener and the query methods, because they use the view
		// fields it assigns. initDatas only reads AppContext.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addproject);
		initViews();
		initDatas();
		// Only loginUserType 0 gets the listeners and a server query. In the other branch the sort
		// tabs, search and bottom_buy have no handlers, and only the back button set in initViews
		// responds.
		if(AppContext.getInstance().loginUserType==0){
			setListener();
			queryProjectCategoryListForApp();
		}else{
			initLocalDatas();
		}
		
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews(){
		left_back=(LinearLayout) findViewById(R.id.left_back);
		// Wired here rather than in setListener so the back button works for every user type.
		left_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddProjectActivity.this.back();
			}
		});
		ab_title=(TextView) findViewById(R.id.ab_title);
		ab_title.setText("店内项目");
		search_et=(EditText) findViewById(R.id.search_et);
		// The Done action only changes the keyboard key. It starts no query, because only
		// search_btn or clearing the field does that.
		search_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		search_img=(LinearLayout) findViewById(R.id.search_img);
		search_btn=(ImageView) findViewById(R.id.search_btn);
		tab1=(LinearLayout) findViewById(R.id.tab1);
		tab2=(LinearLayout) findViewById(R.id.tab2);
		tab3=(LinearLayout) findViewById(R.id.tab3);
		tab4=(LinearLayout) findViewById(R.id.tab4);
		tab_item=(TextView) findViewById(R.id.tab_item);
		tab1_img=(ImageView) findViewById(R.id.tab1_img);
		tab2_img=(ImageView) findViewById(R.id.tab2_img);
		tab3_img=(ImageView) findViewById(R.id.tab3_img);
		root=(LinearLayout) findViewById(R.id.root);
		root_platform=(LinearLayout) findViewById(R.id.root_platform);
		line=findViewById(R.id.line);
		supplierinfo_btn=(Button) findViewById(R.id.supplierinfo_btn);
		bottom_buy=(Button) findViewById(R.id.bottom_buy);
	}
	
	/**
	 * 设置监听事件
	 */
	private void setListener(){
		/**
		 * 时间排序
		 */
		tab1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cycles this key between asc and desc. The initial "2" becomes "1" on the first
				// tap, and a value of "0" left by another tab also becomes "1".
				if(uploadDateOrder.equals("1")){
					uploadDateOrder="2";
					tab1_img.setBackgroundResource(R.drawable.ic_sort_desc);
				}else{
					uploadDateOrder="1";
					tab1_img.setBackgroundResource(R.drawable.ic_sort_asc);
				}
				// Clears the other two keys and icons so the request carries a single active sort.
				salesCountOrder="0";
				scoreOrder="0";
				tab2_img.setBackgroundResource(R.drawable.ic_sort_none);
				tab3_img.setBackgroundResource(R.drawable.ic_sort_none);
				queryProjectCategoryListForApp();
			}
		});
		/**
		 * 销量排序
		 */
		tab2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same cycle as the date tab. The first tap from the initial "0" gives "1"
				// (ascending).
				if(salesCountOrder.equals("1")){
					salesCountOrder="2";
					tab2_img.setBackgroundResource(R.drawable.ic_sort_desc);
				}else{
					salesCountOrder="1";
					tab2_img.setBackgroundResource(R.drawable.ic_sort_asc);
				}
				uploadDateOrder="0";
				scoreOrder="0";
				tab1_img.setBackgroundResource(R.drawable.ic_sort_none);
				tab3_img.setBackgroundResource(R.drawable.ic_sort_none);
				queryProjectCategoryListForApp();
			}
		});
		/**
		 * 评分排序
		 */
		tab3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same cycle for score. Any value other than "1" becomes "1", and "1" becomes "2".
				if(scoreOrder.equals("1")){
					scoreOrder="2";
					tab3_img.setBackgroundResource(R.drawable.ic_sort_desc);
				}else{
					scoreOrder="1";
					tab3_img.setBackgroundResource(R.drawable.ic_sort_asc);
				}
				uploadDateOrder="0";
				salesCountOrder="0";
				tab1_img.setBackgroundResource(R.drawable.ic_sort_none);
				tab2_img.setBackgroundResource(R.drawable.ic_sort_none);
				queryProjectCategoryListForApp();
			}
		});
		/**
		 * 价格筛选
		 */
		tab4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts as a toggle. A showing popup is dismissed and dropped; otherwise showPop
				// reuses or builds the popup.
				if(mPopupWindow!=null){
					if(!mPopupWindow.isShowing()){
						showPop();
					}else{
						mPopupWindow.dismiss();
						mPopupWindow=null;
					}
				}else{
					showPop();
				}
			}
		});
		
		search_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Hides the overlay that covers the field, moves focus into search_et and asks the
				// input method to show the keyboard.
				search_img.setVisibility(View.GONE);
				search_et.setFocusable(true);
				search_et.requestFocus();
				search_et.requestFocusFromTouch();
				InputMethodManager inputManager = (InputMethodManager) search_et.getContext()
			              .getSystemService(Context.INPUT_METHOD_SERVICE);

			            // 显示输入法
			            inputManager.showSoftInput(search_et, 0);
			}
		});
		
		search_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reacts only when the field becomes empty. It then resets projectName to "",
				// re-queries so the category tree returns, and shows the overlay again. Typing
				// text starts no query.
				if(s.length()<=0){
					projectName=s.toString();
					queryProjectCategoryListForApp();
					search_img.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		search_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Takes the current field text as the name filter. A non-empty value makes the
				// reply parse as a flat list.
				projectName=search_et.getText().toString();
				queryProjectCategoryListForApp();
			}
		});
		
		bottom_buy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Replaces the shared global list with this screen's selection and reports
				 // RESULT_OK. Leaving through left_back skips this, so AppContext.projects keeps
				 // its old contents.
				 AppContext.getInstance().projects.clear();
				 AppContext.getInstance().projects.addAll(projects);
				 AddProjectActivity.this.setResult(RESULT_OK);
				 finish();
			}
		});
		
	}
	
	/**
	 * 按当前排序和价格条件查询项目
	 */
	private void queryProjectCategoryListForApp(){
		// The label is updated before the request is sent. For example, min "501" and max "1000"
		// give "501-1000", and the pic4 preset gives "10000-".
		if(minPrice.equals("")&&maxPrice.equals("")){
			tab_item.setText("价格");
		}else{
			tab_item.setText(minPrice+"-"+maxPrice);
		}
		RequstClient.queryProjectCategoryListForApp(projectName,uploadDateOrder,salesCountOrder,scoreOrder,minPrice,maxPrice,new CustomResponseHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					String status=obj.getString("status");
					// "100" is treated as success. Any other status shows the server's msg in a
					// toast and leaves the current views.
					if (status.equals("100")) {
						// The parser is chosen from projectName as it stands when the reply
						// arrives.
						if(projectName.equals("")){
							analyticalData(content);
						}else{
							analyticalDataList(content);
						}
					}else{
						String msg= obj.getString("msg");
						Toast.makeText(AddProjectActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					// Any exception here, such as a missing status or msg key, is swallowed and
					// the screen stays as it was.
					e.getMessage();
				}
			}
		});
	}
	
	/**
	 * 解析分类数据并显示店内项目和互联网平台项目
	 */
	private void analyticalData(String content){
		try {
			// Expects data to be an array of categories, each with NAME and list. Each list entry
			// has SOLVE_SCHEME_CONTENT and a SolveSchemeList array of rows with nine string keys.
			// getString throws on a missing key, which aborts the whole parse.
			JSONObject roots = new JSONObject(content);
			JSONArray data = roots.getJSONArray("data");
			ArrayList<AllProject> arrayList = new ArrayList<AllProject>();
			for (int i = 0; i < data.length(); i++) {
				AllProject allProject1 = new AllProject();
				JSONObject obj = data.getJSONObject(i);
				JSONArray list = obj.getJSONArray("list");
				List<AllProject.TwoList> listData = new ArrayList<TwoList>();
				for (int j = 0; j < list.length(); j++) {
					JSONObject objTwo = list.getJSONObject(j);
					AllProject.TwoList twoList = new AllProject.TwoList();
					List<SolveSchemeList> solveSchemeLists = new ArrayList<SolveSchemeList>();
					JSONArray listThree = objTwo.getJSONArray("SolveSchemeList");
					for (int k = 0; k < listThree.length(); k++) {
						JSONObject objThree = listThree.getJSONObject(k);
						AllProject.SolveSchemeList solveSchemeList = new AllProject.SolveSchemeList();
						solveSchemeList.setOpera_Date(objThree.getString("OPERA_DATE"));
						solveSchemeList.setCost_price(objThree.getString("COST_PRICE"));
						solveSchemeList.setCurrent_price(objThree.getString("CURRENT_PRICE"));
						solveSchemeList.setPicture_url(objThree.getString("PICTURE_URL"));
						solveSchemeList.setPraise(objThree.getString("PRAISE"));
						solveSchemeList.setProject_Id(objThree.getString("PROJECT_ID"));
						solveSchemeList.setProject_name(objThree.getString("PROJECT_NAME"));
						solveSchemeList.setSales_count(objThree.getString("SALES_COUNT"));
						solveSchemeList.setSolve_scheme(objThree.getString("SOLVE_SCHEME"));
						solveSchemeLists.add(solveSchemeList);
					}
					twoList.setSolve_scheme_content(objTwo.getString("SOLVE_SCHEME_CONTENT"));
					twoList.setSolveSchemeList(solveSchemeLists);
					listData.add(twoList);
				}
				allProject1.setName(obj.getString("NAME"));
				allProject1.setList(listData);
				arrayList.add(allProject1);
			}
			// root is cleared only after the full data array has parsed, so a bad entry leaves the
			// previous in-store views in place.
			root.removeAllViews();
			for (int i = 0; i < arrayList.size(); i++) {
				View view=View.inflate(this, R.layout.test_item, null);
				TextView groupview_text=(TextView) view.findViewById(R.id.groupview_text);
				MyExpandableListView expandableListView=(MyExpandableListView) view.findViewById(R.id.expandableListView);
				// One test_item view per top-level category. The adapter gets projects to show
				// checked rows and is given this activity as the callback for add and remove.
				ProjectSuperTreeExpandableAdapter adapter=new ProjectSuperTreeExpandableAdapter(this,arrayList.get(i).getList(),projects);
				expandableListView.setIndicatorBounds(AppContext.getInstance().width - 70, AppContext.getInstance().width + 10);
				expandableListView.setGroupIndicator(null);
				expandableListView.setAdapter(adapter);
				adapter.setOnBackProjectItem(AddProjectActivity.this);
				groupview_text.setText(arrayList.get(i).getName());
				root.addView(view);
			}
			/**
			 * 互联网平台
			 */
			JSONArray dataPlatform = roots.getJSONArray("dataPlatform");
			// dataPlatform has the same three-level shape as data. It is parsed after root has
			// already been rebuilt, so a failure here updates root but not the platform section.
			ArrayList<AllProject> arrayListPlatform = new ArrayList<AllProject>();
			for (int i = 0; i < dataPlatform.length(); i++) {
				AllProject allProject = new AllProject();
				JSONObject obj = dataPlatform.getJSONObject(i);
				JSONArray list = obj.getJSONArray("list");
				List<TwoList> listData = new ArrayList<TwoList>();
				for (int j = 0; j < list.length(); j++) {
					JSONObject objTwo = list.getJSONObject(j);
					AllProject.TwoList twoList = new AllProject.TwoList();
					List<SolveSchemeList> solveSchemeLists = new ArrayList<SolveSchemeList>();
					JSONArray listThree = objTwo.getJSONArray("SolveSchemeList");
					for (int k = 0; k < listThree.length(); k++) {
						JSONObject objThree = listThree.getJSONObject(k);
						AllProject.SolveSchemeList solveSchemeList = new AllProject.SolveSchemeList();
						solveSchemeList.setOpera_Date(objThree.getString("OPERA_DATE"));
						solveSchemeList.setCost_price(objThree.getString("COST_PRICE"));
						solveSchemeList.setCurrent_price(objThree.getString("CURRENT_PRICE"));
						solveSchemeList.setPicture_url(objThree.getString("PICTURE_URL"));
						solveSchemeList.setPraise(objThree.getString("PRAISE"));
						solveSchemeList.setProject_Id(objThree.getString("PROJECT_ID"));
						solveSchemeList.setProject_name(objThree.getString("PROJECT_NAME"));
						solveSchemeList.setSales_count(objThree.getString("SALES_COUNT"));
						solveSchemeList.setSolve_scheme(objThree.getString("SOLVE_SCHEME"));
						solveSchemeLists.add(solveSchemeList);
					}
					twoList.setSolve_scheme_content(objTwo.getString("SOLVE_SCHEME_CONTENT"));
					twoList.setSolveSchemeList(solveSchemeLists);
					listData.add(twoList);
				}
				allProject.setName(obj.getString("NAME"));
				allProject.setList(listData);
				arrayListPlatform.add(allProject);
			}
			// The platform section is updated only when the user's right ids contain "803".
			// Otherwise its views and visibility are left untouched.
			if(AppContext.getInstance().user.getRightids().contains("803")){
				if(arrayListPlatform.size()>0){
					root_platform.removeAllViews();
					for (int i = 0; i < arrayListPlatform.size(); i++) {
						View view=View.inflate(this, R.layout.test_item, null);
						TextView groupview_text=(TextView) view.findViewById(R.id.groupview_text);
						MyExpandableListView expandableListView=(MyExpandableListView) view.findViewById(R.id.expandableListView);
						// The platform adapter gets neither projects nor a callback, so platform
						// rows here cannot change the selection.
						IndustryProjectSuperTreeExpandableAdapter adapter=new IndustryProjectSuperTreeExpandableAdapter(this,arrayListPlatform.get(i).getList());
						expandableListView.setGroupIndicator(null);
						expandableListView.setAdapter(adapter);
						groupview_text.setText(arrayListPlatform.get(i).getName());
						// Platform groups are all expanded up front, while the in-store lists
						// above keep their default collapsed state.
						for (int j = 0; j < adapter.getGroupCount(); j++) {
							expandableListView.expandGroup(j);
						}
						root_platform.addView(view);
					}
					/**
					 * 显示互联网平台
					 */
					line.setVisibility(View.VISIBLE);
					supplierinfo_btn.setVisibility(View.VISIBLE);
					root_platform.setVisibility(View.VISIBLE);
				}else{
					// An empty dataPlatform hides the divider, the supplier button and the
					// container together.
					line.setVisibility(View.GONE);
					supplierinfo_btn.setVisibility(View.GONE);
					root_platform.setVisibility(View.GONE);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析搜索结果并逐条显示
	 */
	private void analyticalDataList(String content){
		try {
			JSONObject obj = new JSONObject(content);
			// A fresh list each time, so earlier search results never mix into the new rows.
			dataList = new ArrayList<AllProject.SolveSchemeList>();
			JSONArray datas = obj.getJSONArray("data");
			// A flat search result hides the whole platform section. It reappears only through
			// analyticalData when the right check passes and platform data exists.
			root.removeAllViews();
			line.setVisibility(View.GONE);
			supplierinfo_btn.setVisibility(View.GONE);
			root_platform.setVisibility(View.GONE);
			for (int i = 0; i < datas.length(); i++) {
				// Each element of data is read as a single row with the same nine keys as the tree
				// leaves, with no grouping levels.
				JSONObject objThree = datas.getJSONObject(i);
				AllProject.SolveSchemeList solveSchemeList = new AllProject.SolveSchemeList();
				solveSchemeList.setOpera_Date(objThree.getString("OPERA_DATE"));
				solveSchemeList.setCost_price(objThree.getString("COST_PRICE"));
				solveSchemeList.setCurrent_price(objThree.getString("CURRENT_PRICE"));
				solveSchemeList.setPicture_url(objThree.getString("PICTURE_URL"));
				solveSchemeList.setPraise(objThree.getString("PRAISE"));
				solveSchemeList.setProject_Id(objThree.getString("PROJECT_ID"));
				solveSchemeList.setProject_name(objThree.getString("PROJECT_NAME"));
				solveSchemeList.setSales_count(objThree.getString("SALES_COUNT"));
				solveSchemeList.setSolve_scheme(objThree.getString("SOLVE_SCHEME"));
				dataList.add(solveSchemeList);
			}
			if(dataList!=null&&dataList.size()>0){
				for (int i = 0; i < dataList.size(); i++) {
					root.addView(addView(dataList.get(i)));
				}
			}
		} catch (Exception e) {}
	}
		
	/**
	 * 生成一个项目条目控件
	 */
	private View addView(final SolveSchemeList beautifulProgram) {
		// Builds one selectable row for the flat search list. The toggle shows membership in
		// projects, and tapping root_btn adds or removes the row.
		View view = View.inflate(this, R.layout.layout_serviceproject_childview_item, null);
		final ToggleButton toggle_Atnight=(ToggleButton) view.findViewById(R.id.toggle_Atnight);
		LinearLayout root_btn=(LinearLayout) view.findViewById(R.id.root_btn);
		
		ImageView img=(ImageView) view.findViewById(R.id.img);
		TextView project_name=(TextView) view.findViewById(R.id.project_name);
		TextView project_time=(TextView) view.findViewById(R.id.project_time);
		TextView praise=(TextView) view.findViewById(R.id.praise);
		TextView sales_count=(TextView) view.findViewById(R.id.sales_count);
		TextView cost_price=(TextView) view.findViewById(R.id.cost_price);
		TextView current_price=(TextView) view.findViewById(R.id.current_price);
		
		// The toggle starts checked only if the item's id is among the ids in this screen's
		// working list. When the working list holds no projects, the
		// loop never runs and the toggle keeps its layout default.
		for (int i = 0; i < projects.size(); i++) {
			if(projects.get(i).getId().equals(beautifulProgram.getProject_Id())){
				toggle_Atnight.setChecked(true);
				break;
			}else{
				toggle_Atnight.setChecked(false);
			}
		}
		
		// Image loading is handed to ImageManager with the target view.
		ImageManager.LoadProject(beautifulProgram.getPicture_url(), img);
		project_name.setText(beautifulProgram.getProject_name());
		
		// A non-empty duration gets the minutes suffix, so "90" shows "90分钟". An empty duration
		// shows blank.
		if(!beautifulProgram.getOpera_Date().equals("")){
			project_time.setText(beautifulProgram.getOpera_Date()+"分钟");
		}else{
			project_time.setText("");
		}
		praise.setText(StringUtils.getStringForDefault(beautifulProgram.getPraise()));
		sales_count.setText("已售 "+StringUtils.getStringForDefault(beautifulProgram.getSales_count()));
		//项目优惠价
		if(beautifulProgram.getCurrent_price()!=null&&!beautifulProgram.getCurrent_price().equals("")){
			current_price.setText("￥"+MathUtil.stringKeep2Decimal(beautifulProgram.getCurrent_price()));
			cost_price.setText("￥"+MathUtil.stringKeep2Decimal(beautifulProgram.getCost_price()));
		}else{
			current_price.setText("￥"+MathUtil.stringKeep2Decimal(beautifulProgram.getCost_price()));
			cost_price.setText("");
		}
		// The strike-through flag is set even when cost_price is blank.
		cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//设置中划线并加清晰
		root_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the toggle as the membership flag. An unchecked row builds a Project from
				// id, both prices and name (no image) and appends it; a checked row is removed by
				// id. The toggle is flipped after the list changes.
				if(!toggle_Atnight.isChecked()){
					Project project = new Project();
					project.setId(beautifulProgram.getProject_Id());
					project.setCurrent_price(beautifulProgram.getCurrent_price());
					project.setCost_price(beautifulProgram.getCost_price());
					project.setProject_name(beautifulProgram.getProject_name());
					onBackProjectItem(project);
					toggle_Atnight.setChecked(true);
				}else{
					onBackProjectItemId(beautifulProgram.getProject_Id());
					toggle_Atnight.setChecked(false);
				}
			}
		});
		return view;
	}

	/**
	 * 实现该接口将数据返回到客户端页面
	 */
	@Override
	public void onBackProjectItem(final Project item) {
		// Appends with no duplicate check. Callers decide from their toggle state whether an item
		// is already present.
		projects.add(item);
	}
	
	@Override
	public void onBackProjectItemId(final String id) {
		// Removes each entry whose id equals the given id, comparing with equals, so the ids in
		// projects must not be null.
		for (int i = 0; i < projects.size(); i++) {
			if(projects.get(i).getId().equals(id)){
				projects.remove(i);
			}
		}
	}
	
	/**
	 * 初始化集合
	 */
	private void initDatas(){
		// Copies five fields into new Project objects in a new list, so adding or removing rows
		// here does not alter AppContext.projects until bottom_buy is pressed.
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			Project project = new Project();
			project.setCost_price(AppContext.getInstance().projects.get(i).getCost_price());
			project.setCurrent_price(AppContext.getInstance().projects.get(i).getCurrent_price());
			project.setId(AppContext.getInstance().projects.get(i).getId());
			project.setProject_name(AppContext.getInstance().projects.get(i).getProject_name());
			project.setProject_img(AppContext.getInstance().projects.get(i).getProject_img());
			projects.add(project);
		}
	}
	
	/**
	 * 弹出价格筛选窗口
	 */
	private void showPop() {
		// The first call inflates, configures and shows the popup at once. The later isShowing
		// check then sees it showing and skips the second show.
		if (mPopupWindow == null) {
			View view=View.inflate(this, R.layout.popupwindow_price, null);
			any=(LinearLayout) view.findViewById(R.id.any);
			pic=(LinearLayout) view.findViewById(R.id.pic);
			pic1=(LinearLayout) view.findViewById(R.id.pic1);
			pic2=(LinearLayout) view.findViewById(R.id.pic2);
			pic3=(LinearLayout) view.findViewById(R.id.pic3);
			pic4=(LinearLayout) view.findViewById(R.id.pic4);
			pic_et=(EditText) view.findViewById(R.id.pic_et);
			pic_et1=(EditText) view.findViewById(R.id.pic_et1);
			btn_buy=(Button) view.findViewById(R.id.btn_buy);
			// Full-width, content-height window anchored under tab4.
			mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// Uses the transparent oval built by getDrawable as the popup background.
			mPopupWindow.setBackgroundDrawable(getDrawable());
			setPopListenr();
			// 设置PopupWindow外部区域是否可触摸
			mPopupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
			mPopupWindow.setFocusable(true); 
			// Drops the popup 12 pixels below the price tab with no horizontal shift.
			mPopupWindow.showAsDropDown(tab4,0,12);
		}
		if (!mPopupWindow.isShowing()) {
			mPopupWindow.showAsDropDown(tab4,0,12);
		}
	}
	
	private void setPopListenr(){
		//不限
		any.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each preset sets both bounds, closes the popup and re-queries with the current
				// name and sort codes.
				minPrice="";
				maxPrice="";
				mPopupWindow.dismiss();
				queryProjectCategoryListForApp();
			}
		});
		
		//0-500
		pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Preset ranges are sent as strings. Only the pic4 preset leaves the upper bound
				// open.
				minPrice="0";
				maxPrice="500";
				mPopupWindow.dismiss();
				queryProjectCategoryListForApp();
			}
		});
		
		pic1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				minPrice="501";
				maxPrice="1000";
				mPopupWindow.dismiss();
				queryProjectCategoryListForApp();
			}
		});
		
		pic2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				minPrice="1001";
				maxPrice="5000";
				mPopupWindow.dismiss();
				queryProjectCategoryListForApp();
			}
		});
		
		pic3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				minPrice="5001";
				maxPrice="10000";
				mPopupWindow.dismiss();
				queryProjectCategoryListForApp();
			}
		});
		
		pic4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets only a lower bound. The empty max makes the label read "10000-".
				minPrice="10000";
				maxPrice="";
				mPopupWindow.dismiss();
				queryProjectCategoryListForApp();
			}
		});
		
		btn_buy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either field may be left empty for an open bound. The order check runs only when
				// both are filled, as numbers of any length.
				minPrice=pic_et.getText().toString();
				// Both fields are stored before validation, so the new values are already in
				// minPrice and maxPrice when the check below runs.
				maxPrice=pic_et1.getText().toString();
				if(!minPrice.equals("")&&!maxPrice.equals("")){
					// For example, min "800" and max "300" show the toast and leave the popup
					// open. Min "300" and max "800" close it and query.
					if(Double.parseDouble(minPrice)>Double.parseDouble(maxPrice)){
						Toast.makeText(AddProjectActivity.this, "最低价不能大于最高价", Toast.LENGTH_LONG).show();
					}else{
						mPopupWindow.dismiss();
						queryProjectCategoryListForApp();
					}
				}else{
					mPopupWindow.dismiss();
					queryProjectCategoryListForApp();
				}
			}
		});
	}
	
	private Drawable getDrawable() {
		// A transparent oval, used only as the popup window's background drawable.
		ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
		Paint paint = bgdrawable.getPaint();
		paint.setColor(getResources().getColor(android.R.color.transparent));
		return bgdrawable;
	}
	
	/**
	 * 非普通登录用户显示本地示例数据
	 */
	private void initLocalDatas(){
		// Builds a fixed sample of one category, one subgroup and one row. No server request is
		// made.
		ArrayList<AllProject> arrayList =new ArrayList<AllProject>();
		AllProject allProject = new AllProject();
		List<TwoList> listData = new ArrayList<TwoList>();
		AllProject.TwoList twoList = new AllProject.TwoList();
		List<SolveSchemeList> solveSchemeLists = new ArrayList<SolveSchemeList>();
		AllProject.SolveSchemeList solveSchemeList = new AllProject.SolveSchemeList();
		solveSchemeList.setOpera_Date("90");
		solveSchemeList.setCost_price("999");
		solveSchemeList.setCurrent_price("666");
		solveSchemeList.setPicture_url("http://www.5588.tv/Img/ImgNewContent/2013-07-03-10-34-03.jpg");
		solveSchemeList.setPraise("500");
		solveSchemeList.setProject_Id("1");
		solveSchemeList.setProject_name("水动力活泉美白");
		solveSchemeList.setSales_count("222");
		solveSchemeList.setSolve_scheme("777");
		solveSchemeLists.add(solveSchemeList);
		twoList.setSolve_scheme_content("控油");
		twoList.setSolveSchemeList(solveSchemeLists);
		listData.add(twoList);
		allProject.setName("美容");
		allProject.setList(listData);
		
		arrayList.add(allProject);
		root.removeAllViews();
		for (int i = 0; i < arrayList.size(); i++) {
			View view=View.inflate(this, R.layout.test_item, null);
			TextView groupview_text=(TextView) view.findViewById(R.id.groupview_text);
			MyExpandableListView expandableListView=(MyExpandableListView) view.findViewById(R.id.expandableListView);
			// The adapter still gets projects and this callback, so toggling the sample row edits
			// the working selection just like a server row.
			ProjectSuperTreeExpandableAdapter adapter=new ProjectSuperTreeExpandableAdapter(this,arrayList.get(i).getList(),projects);
			adapter.setOnBackProjectItem(AddProjectActivity.this);
			expandableListView.setIndicatorBounds(AppContext.getInstance().width - 70, AppContext.getInstance().width + 10);
			expandableListView.setAdapter(adapter);
			groupview_text.setText(arrayList.get(i).getName());
			// Unlike the server-driven in-store lists, every group of the sample tree starts
			// expanded.
			for (int j = 0; j < adapter.getGroupCount(); j++) {
				expandableListView.expandGroup(j);
			}
			root.addView(view);
		}
	}
}
