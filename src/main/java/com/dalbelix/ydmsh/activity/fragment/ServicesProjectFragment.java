/*
 * Shows service schemes fetched from the server, with sort tabs, a price-range popup and a name
 * search. onCreateView binds the views, wires the listeners and sends the first query. Each sort,
 * price or search action changes the shared filter fields and calls
 * queryProjectCategoryListForApp, which sends all of them. With an empty projectName the response
 * is drawn as grouped expandable trees in two sections; otherwise it is drawn as a flat list of
 * rows. Row toggles report selections to the OnBackProjectItem listener, and add() and refresh()
 * let the host sync rows after the detail screen.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.dalbelix.ydmsh.activity.ProjectDetailsActivity;
import com.dalbelix.ydmsh.activity.adapter.IndustryProjectSuperTreeExpandableAdapter;
import com.dalbelix.ydmsh.activity.adapter.SuperTreeExpandableAdapter;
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
 *服务-方案
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class ServicesProjectFragment extends Fragment {

	// Inflated layout; initViews looks up every view on the main screen from it, so it has to be
	// set before initViews runs.
	private View rootView;

	private LinearLayout search_img;
	private EditText search_et;
	private ImageView search_btn;
	private LinearLayout root;
	private LinearLayout root_platform;
	// Adapters of the grouped own section from the last grouped response, kept so refresh() can
	// redraw them.
	private ArrayList<SuperTreeExpandableAdapter> list;
	private ArrayList<AllProject> arrayList;
	private ArrayList<AllProject> arrayListPlatform;
	// Built lazily by showPop; set back to null when tab4 closes it, so the next showPop builds a
	// new one with fresh views and listeners.
	private PopupWindow mPopupWindow;
	private LinearLayout any;
	private LinearLayout pic;
	private LinearLayout pic1;
	private LinearLayout pic2;
	private LinearLayout pic3;
	private LinearLayout pic4;
	private EditText pic_et;
	private EditText pic_et1;
	private Button btn_buy;
	private View line;
	private Button supplierinfo_btn;

	// Sort and price filters sent with every query. After any tab click, exactly one of the three
	// order fields is non-zero. "1" goes with the ascending icon and "2" with the descending one.
	// Empty prices send no bound.
	private String projectName = "";
	private String uploadDateOrder = "2";
	private String salesCountOrder = "0";
	private String scoreOrder = "0";
	private String minPrice = "";
	private String maxPrice = "";

	private LinearLayout tab1;
	private LinearLayout tab2;
	private LinearLayout tab3;
	private LinearLayout tab4;
	private TextView tab_item;
	private ImageView tab1_img;
	private ImageView tab2_img;
	private ImageView tab3_img;
	
	// Flat rows of the last search response.
	private ArrayList<SolveSchemeList> dataList;
	private String customerId;
	private Activity activity;
	// Project and toggle of the row whose details were last opened, read back by add().
	private Project projectB;
	private ToggleButton toggle_AtnightB;
	
	// customerId is passed to the detail screen and the adapters; activity is the host that
	// receives the detail result. The system re-creates this fragment through the empty
	// constructor, with customerId from the arguments and the host it is attached to.
	public ServicesProjectFragment() {
	}

	public ServicesProjectFragment(String customerId,Activity activity) {
		this.customerId = customerId;
		this.activity = activity;
		Bundle args = new Bundle();
		args.putString("customerId", customerId);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read from the arguments on every view creation, so both constructors end with the same
		// customerId.
		customerId = getArguments().getString("customerId");
		activity = getActivity();
		rootView = View.inflate(getActivity(), R.layout.fragment_servicesproject1, null);
		initViews();
		setListener();
		// The first query uses uploadDateOrder "2", the value paired with the descending icon,
		// with the other two orders at "0".
		queryProjectCategoryListForApp();
		return rootView;
	}


	// Receives select and unselect events from the flat rows and is handed to each grouped
	// adapter.
	public OnBackProjectItem backProjectItem;
	
	private void initViews() {
		tab1 = (LinearLayout) rootView.findViewById(R.id.tab1);
		tab2 = (LinearLayout) rootView.findViewById(R.id.tab2);
		tab3 = (LinearLayout) rootView.findViewById(R.id.tab3);
		tab4 = (LinearLayout) rootView.findViewById(R.id.tab4);
		tab_item = (TextView) rootView.findViewById(R.id.tab_item);
		tab1_img = (ImageView) rootView.findViewById(R.id.tab1_img);
		tab2_img = (ImageView) rootView.findViewById(R.id.tab2_img);
		tab3_img = (ImageView) rootView.findViewById(R.id.tab3_img);

		search_et = (EditText) rootView.findViewById(R.id.search_et);
		// The Done key has no editor action listener here, so a search runs only from search_btn
		// or when the field is cleared.
		search_et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		search_img = (LinearLayout) rootView.findViewById(R.id.search_img);
		search_btn = (ImageView) rootView.findViewById(R.id.search_btn);
		root = (LinearLayout) rootView.findViewById(R.id.root);
		root_platform = (LinearLayout) rootView.findViewById(R.id.root_platform);
		
		line = rootView.findViewById(R.id.line);
		supplierinfo_btn = (Button) rootView.findViewById(R.id.supplierinfo_btn);

	}

	private void setListener() {
		tab1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A first click on an inactive tab (value "0") sets "1" (ascending), and later
				// clicks alternate. For example, the starting "2" becomes "1", then "2" again. The
				// other two orders are reset to "0" and their icons cleared, so only this key
				// sorts.
				if (uploadDateOrder.equals("1")) {
					uploadDateOrder = "2";
					tab1_img.setBackgroundResource(R.drawable.ic_sort_desc);
				} else {
					uploadDateOrder = "1";
					tab1_img.setBackgroundResource(R.drawable.ic_sort_asc);
				}
				salesCountOrder = "0";
				scoreOrder = "0";
				tab2_img.setBackgroundResource(R.drawable.ic_sort_none);
				tab3_img.setBackgroundResource(R.drawable.ic_sort_none);
				queryProjectCategoryListForApp();
			}
		});

		tab2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (salesCountOrder.equals("1")) {
					salesCountOrder = "2";
					tab2_img.setBackgroundResource(R.drawable.ic_sort_desc);
				} else {
					salesCountOrder = "1";
					tab2_img.setBackgroundResource(R.drawable.ic_sort_asc);
				}
				uploadDateOrder = "0";
				scoreOrder = "0";
				tab1_img.setBackgroundResource(R.drawable.ic_sort_none);
				tab3_img.setBackgroundResource(R.drawable.ic_sort_none);
				queryProjectCategoryListForApp();
				
			}
		});

		tab3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (scoreOrder.equals("1")) {
					scoreOrder = "2";
					tab3_img.setBackgroundResource(R.drawable.ic_sort_desc);
				} else {
					scoreOrder = "1";
					tab3_img.setBackgroundResource(R.drawable.ic_sort_asc);
				}
				uploadDateOrder = "0";
				salesCountOrder = "0";
				tab1_img.setBackgroundResource(R.drawable.ic_sort_none);
				tab2_img.setBackgroundResource(R.drawable.ic_sort_none);
				queryProjectCategoryListForApp();
			}
		});

		// Opens the popup, or closes it if it is showing. If it was closed by an outside tap,
		// mPopupWindow is still set but not showing, so showPop reuses it.
		tab4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow != null) {
					if (!mPopupWindow.isShowing()) {
						showPop();
					} else {
						mPopupWindow.dismiss();
						mPopupWindow = null;
					}
				} else {
					showPop();
				}
			}
		});
		search_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search_img overlay hides itself, then the field takes focus and the soft
				// keyboard opens for it.
				search_img.setVisibility(View.GONE);
				search_et.setFocusable(true);
				search_et.requestFocus();
				search_et.requestFocusFromTouch();
				InputMethodManager inputManager = (InputMethodManager) search_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(search_et, 0);
			}
		});

		search_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing alone sends nothing. Only when the text becomes empty is projectName
				// reset to "" and a query sent, which brings back the grouped view and the
				// overlay.
				if (s.length() <= 0) {
					projectName = s.toString();

					queryProjectCategoryListForApp();

					search_img.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		search_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty name sends the response to the flat list parser.
				projectName = search_et.getText().toString();
				queryProjectCategoryListForApp();
			}
		});
	}

	private void queryProjectCategoryListForApp() {
		// The tab label shows the active range. For example, min "10000" and max "" give "10000-",
		// and both empty give the default label.
		if (minPrice.equals("") && maxPrice.equals("")) {
			tab_item.setText("价格");
		} else {
			tab_item.setText(minPrice + "-" + maxPrice);
		}

		RequstClient.queryProjectCategoryListForApp(projectName, uploadDateOrder, salesCountOrder, scoreOrder,
				minPrice, maxPrice, new CustomResponseHandler(getActivity(), true) {
					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							// Status "100" counts as success. The branch reads projectName when
							// the response arrives. Any other status shows the server's msg as a
							// toast and leaves the screen unchanged.
							if (obj.getString("status").equals("100")) {
								if (projectName.equals("")) {
									analyticalData(content);
								} else {
									analyticalDataList(content);
								}
							} else {
								String msg = obj.getString("msg");

								Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}

	/**
	 * 自产listview
	 */
	private void analyticalData(String content) {
		try {
			// The response holds three levels: data groups (NAME, list), sub-groups
			// (SOLVE_SCHEME_CONTENT, SolveSchemeList) and items. A missing key throws
			// JSONException. The own section's views are replaced only after all of data parses,
			// so a failure in it keeps the earlier views.
			JSONObject roots = new JSONObject(content);
			JSONArray data = roots.getJSONArray("data");
			arrayList = new ArrayList<AllProject>();
			for (int i = 0; i < data.length(); i++) {
				AllProject allProject = new AllProject();
				JSONObject obj = data.getJSONObject(i);
				JSONArray list = obj.getJSONArray("list");
				List<TwoList> listData = new ArrayList<TwoList>();
				for (int j = 0; j < list.length(); j++) {
					JSONObject objTwo = list.getJSONObject(j);
					TwoList twoList = new TwoList();
					List<SolveSchemeList> solveSchemeLists = new ArrayList<SolveSchemeList>();
					JSONArray listThree = objTwo.getJSONArray("SolveSchemeList");
					for (int k = 0; k < listThree.length(); k++) {
						JSONObject objThree = listThree.getJSONObject(k);
						SolveSchemeList solveSchemeList = new SolveSchemeList();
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
				arrayList.add(allProject);
			}
			// An empty data array hides root without clearing its children or list.
			if (arrayList.size() > 0) {
				root.removeAllViews();
				list = new ArrayList<SuperTreeExpandableAdapter>();
				for (int i = 0; i < arrayList.size(); i++) {
					View view = View.inflate(getActivity(), R.layout.test_item, null);
					TextView groupview_text = (TextView) view.findViewById(R.id.groupview_text);
					MyExpandableListView expandableListView = (MyExpandableListView) view
							.findViewById(R.id.expandableListView);
					// Each own-section adapter gets the listener, customerId and host activity, so
					// its rows can report selections and open details the way the flat rows do.
					SuperTreeExpandableAdapter adapter = new SuperTreeExpandableAdapter(getActivity(),
							arrayList.get(i).getList(),backProjectItem,customerId,activity);
					expandableListView.setGroupIndicator(null);
					expandableListView.setAdapter(adapter);
					groupview_text.setText(arrayList.get(i).getName());

					root.addView(view);
					
					list.add(adapter);
				}
				root.setVisibility(View.VISIBLE);
			} else {
				root.setVisibility(View.GONE);
			}
			// dataPlatform has the same three-level shape and is parsed the same way into
			// arrayListPlatform.
			JSONArray dataPlatform = roots.getJSONArray("dataPlatform");
			arrayListPlatform = new ArrayList<AllProject>();
			for (int i = 0; i < dataPlatform.length(); i++) {
				AllProject allProject = new AllProject();
				JSONObject obj = dataPlatform.getJSONObject(i);
				JSONArray list = obj.getJSONArray("list");
				List<TwoList> listData = new ArrayList<TwoList>();
				for (int j = 0; j < list.length(); j++) {
					JSONObject objTwo = list.getJSONObject(j);
					TwoList twoList = new TwoList();
					List<SolveSchemeList> solveSchemeLists = new ArrayList<SolveSchemeList>();
					JSONArray listThree = objTwo.getJSONArray("SolveSchemeList");
					for (int k = 0; k < listThree.length(); k++) {
						JSONObject objThree = listThree.getJSONObject(k);
						SolveSchemeList solveSchemeList = new SolveSchemeList();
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
			// The platform section is rebuilt or hidden only when the user's right ids contain
			// "803". Otherwise its views and visibility are left as they were.
			if (AppContext.getInstance().user.getRightids().contains("803")) {
				if (arrayListPlatform.size() > 0) {
					root_platform.removeAllViews();
					
					for (int i = 0; i < arrayListPlatform.size(); i++) {
						View view = View.inflate(getActivity(), R.layout.test_item, null);
						TextView groupview_text = (TextView) view.findViewById(R.id.groupview_text);
						MyExpandableListView expandableListView = (MyExpandableListView) view.findViewById(R.id.expandableListView);
						// Platform adapters take only the context and data, and they are not added
						// to list, so refresh() does not reach them.
						IndustryProjectSuperTreeExpandableAdapter adapter = new IndustryProjectSuperTreeExpandableAdapter(getActivity(),arrayListPlatform.get(i).getList());
						expandableListView.setGroupIndicator(null);
						expandableListView.setAdapter(adapter);
						groupview_text.setText(arrayListPlatform.get(i).getName());

						root_platform.addView(view);
					}
					// The divider line, supplierinfo_btn and the platform container are shown or
					// hidden together.
					line.setVisibility(View.VISIBLE);
					supplierinfo_btn.setVisibility(View.VISIBLE);
					root_platform.setVisibility(View.VISIBLE);
				} else {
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
	 * 搜索的listview
	 */
	private void analyticalDataList(String content) {
		try {
			// Search results are one flat data array of items with the same nine keys as the third
			// level of the grouped response.
			JSONObject obj = new JSONObject(content);
			dataList = new ArrayList<SolveSchemeList>();
			JSONArray datas = obj.getJSONArray("data");

			// root is cleared and the platform part hidden before parsing. Rows are added only
			// after the whole loop, so a failure part way leaves root empty.
			root.removeAllViews();

			line.setVisibility(View.GONE);
			supplierinfo_btn.setVisibility(View.GONE);
			root_platform.setVisibility(View.GONE);

			for (int i = 0; i < datas.length(); i++) {
				JSONObject objThree = datas.getJSONObject(i);
				SolveSchemeList solveSchemeList = new SolveSchemeList();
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

			if (dataList != null && dataList.size() > 0) {
				for (int i = 0; i < dataList.size(); i++) {
					View addView = addView(dataList.get(i));
					root.addView(addView);
				}
			}
		} catch (Exception e) {
		}
	}

	// Builds one flat result row. The click listeners capture this row's toggle and scheme.
	private View addView(SolveSchemeList beautifulProgram) {
		View view = View.inflate(getActivity(), R.layout.layout_serviceproject_childview_item, null);
		ToggleButton toggle_Atnight = (ToggleButton) view.findViewById(R.id.toggle_Atnight);

		LinearLayout root_btn = (LinearLayout) view.findViewById(R.id.root_btn);

		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView project_name = (TextView) view.findViewById(R.id.project_name);
		TextView project_time = (TextView) view.findViewById(R.id.project_time);
		TextView praise = (TextView) view.findViewById(R.id.praise);
		TextView sales_count = (TextView) view.findViewById(R.id.sales_count);
		TextView cost_price = (TextView) view.findViewById(R.id.cost_price);
		TextView current_price = (TextView) view.findViewById(R.id.current_price);

		// The toggle is checked when AppContext.projects holds an entry with the same id; the loop
		// stops at the first match. With projects [A, B] and id B, the first pass unchecks and the
		// second checks. With an empty projects list the toggle keeps the layout's default.
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getId().equals(beautifulProgram.getProject_Id())) {
				toggle_Atnight.setChecked(true);
				break;
			} else {
				toggle_Atnight.setChecked(false);
			}
		}

		ImageManager.LoadProject(beautifulProgram.getPicture_url(), img);

		project_name.setText(beautifulProgram.getProject_name());

		// A non-empty OPERA_DATE is shown with a minutes suffix; an empty one shows nothing.
		if (!beautifulProgram.getOpera_Date().equals("")) {
			project_time.setText(beautifulProgram.getOpera_Date() + "分钟");
		} else {
			project_time.setText("");
		}

		praise.setText(StringUtils.getStringForDefault(beautifulProgram.getPraise()));
		sales_count.setText("已售 " + StringUtils.getStringForDefault(beautifulProgram.getSales_count()));

		// If a current price exists, it is the main price and the cost price is shown struck
		// through. For example, current "88" and cost "120" give both values through MathUtil.
		// Otherwise the cost price becomes the main price and the struck line is blank.
		if (beautifulProgram.getCurrent_price() != null && !beautifulProgram.getCurrent_price().equals("")) {
			current_price.setText("￥" + MathUtil.stringKeep2Decimal(beautifulProgram.getCurrent_price()));
			cost_price.setText("￥" + MathUtil.stringKeep2Decimal(beautifulProgram.getCost_price()));
		} else {
			current_price.setText("￥" + MathUtil.stringKeep2Decimal(beautifulProgram.getCost_price()));
			cost_price.setText("");
		}
		cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间有一道横线(删除线)

		// Opens the detail screen through the host activity with request code 5, so the result
		// goes to that activity. It remembers the project and toggle first, so add() can act on
		// this row afterwards.
		root_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Project project = new Project();
				project.setId(beautifulProgram.getProject_Id());
				project.setCost_price(beautifulProgram.getCost_price());
				project.setCurrent_price(beautifulProgram.getCurrent_price());
				Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("project", project);
				bundle.putString("customerId", customerId);
				bundle.putBoolean("typeJump", true);
				intent.putExtras(bundle);
				
				// Overwritten on each row tap, so only the most recently opened row is remembered.
				projectB = project;
				toggle_AtnightB = toggle_Atnight;
				
				activity.startActivityForResult(intent, 5);
			}
		});

		toggle_Atnight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ToggleButton has already flipped its state when onClick runs, so isChecked is
				// the new state. Checked sends a fresh Project with the id and both prices.
				// Unchecked sends only the id through onBackProjectItemId.
				if (toggle_Atnight.isChecked()) {
					Project project = new Project();
					project.setId(beautifulProgram.getProject_Id());
					project.setCurrent_price(beautifulProgram.getCurrent_price());
					project.setCost_price(beautifulProgram.getCost_price());
					backProjectItem.onBackProjectItem(project);
				} else {
					backProjectItem.onBackProjectItemId(beautifulProgram.getProject_Id());
				}
			}
		});
		return view;
	}

	
	// Set the listener before rows are tapped, because both the toggles and add() call it.
	public void setOnBackProjectItem(OnBackProjectItem backProjectItem) {
		this.backProjectItem = backProjectItem;
	}

	private void showPop(){
		// The window is built once with its views and listeners and shown 12 px below tab4. On
		// that first call it is already showing, so the check below does not show it twice.
		if (mPopupWindow == null){
			View view = View.inflate(getActivity(), R.layout.popupwindow_price, null);
			any = (LinearLayout) view.findViewById(R.id.any);
			pic = (LinearLayout) view.findViewById(R.id.pic);
			pic1 = (LinearLayout) view.findViewById(R.id.pic1);
			pic2 = (LinearLayout) view.findViewById(R.id.pic2);
			pic3 = (LinearLayout) view.findViewById(R.id.pic3);
			pic4 = (LinearLayout) view.findViewById(R.id.pic4);
			pic_et = (EditText) view.findViewById(R.id.pic_et);
			pic_et1 = (EditText) view.findViewById(R.id.pic_et1);
			btn_buy = (Button) view.findViewById(R.id.btn_buy);
	
			mPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// A background drawable together with outside-touchable lets a tap outside close the
			// popup.
			mPopupWindow.setBackgroundDrawable(getDrawable());
			setPopListenr();
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
	
			mPopupWindow.showAsDropDown(tab4, 0, 12);
		}

		if (!mPopupWindow.isShowing()){
			mPopupWindow.showAsDropDown(tab4, 0, 12);
		}
	}

	private void setPopListenr(){

		// Each preset sets both bounds as text, closes the popup and queries. "any" clears both
		// bounds, which restores the default tab label.
		any.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				minPrice = "";
				maxPrice = "";
				mPopupWindow.dismiss();

				queryProjectCategoryListForApp();

			}
		});

		pic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				minPrice = "0";
				maxPrice = "500";
				mPopupWindow.dismiss();

				queryProjectCategoryListForApp();
			}
		});

		pic1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				minPrice = "501";
				maxPrice = "1000";
				mPopupWindow.dismiss();

				queryProjectCategoryListForApp();
			}
		});

		pic2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				minPrice = "1001";
				maxPrice = "5000";
				mPopupWindow.dismiss();

				queryProjectCategoryListForApp();
			}
		});

		pic3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				minPrice = "5001";
				maxPrice = "10000";
				mPopupWindow.dismiss();

				queryProjectCategoryListForApp();
			}
		});

		pic4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The top preset has an open maximum: min "10000", max "" gives the label
				// "10000-".
				minPrice = "10000";
				maxPrice = "";
				mPopupWindow.dismiss();

				queryProjectCategoryListForApp();
			}
		});

		btn_buy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Custom bounds come from the two fields. When both are filled and min is greater
				// than max, for example 800 and 300, a toast appears and the popup stays open with
				// no query. If either field is blank, the query runs with one bound or none.
				minPrice = pic_et.getText().toString();
				maxPrice = pic_et1.getText().toString();
				if (!minPrice.equals("") && !maxPrice.equals("")) {
					if (Double.parseDouble(minPrice) > Double.parseDouble(maxPrice)) {
						Toast.makeText(getActivity(), "最低价不能大于最高价", Toast.LENGTH_LONG).show();
					} else {
						mPopupWindow.dismiss();
						queryProjectCategoryListForApp();
					}
				} else {
					mPopupWindow.dismiss();
					queryProjectCategoryListForApp();
				}
			}
		});
	}
	
	// Asks each own-section adapter from the last grouped response to redraw. Flat search rows and
	// platform adapters are not in list.
	public void refresh(String id) {
		if (list!=null&&list.size()>0) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).notifyDataSetChanged();
			}
		}
	}
	
	// If the last opened row is not yet checked, reports its project as selected and checks its
	// toggle. An already checked row causes no second report.
	public void add() {
		if (!toggle_AtnightB.isChecked()) {
			backProjectItem.onBackProjectItem(projectB);
			toggle_AtnightB.setChecked(true);
		}
	}

	// A transparent oval used only as the popup background, so it draws nothing visible.
	private Drawable getDrawable(){
		ShapeDrawable bgdrawable=new ShapeDrawable(new OvalShape());
		bgdrawable.getPaint().setColor(getActivity().getResources().getColor(android.R.color.transparent));	
		return bgdrawable;
	}
}
