/*
 * Shows a customer's beauty plan inside ReportAndInquiryActivity: a horizontal strip of solution
 * schemes, three tabs of video and HTML content, and cards for the projects tied to the chosen
 * scheme. onCreateView clears the app-wide AppContext projects list, then one request fetches the
 * record, the scheme list and the project lists; tapping a scheme stores its id in solveSchemeID
 * and repeats that request. Tab taps rebuild the card containers from the lists the last
 * successful response left behind, with products on tab2 and service projects on tab3. Service
 * cards add or remove entries in AppContext projects, tv_pic shows the price total of those
 * entries, and the buy button passes their ids to OrderActivity.
 */
package com.dalbelix.ydmsh.activity.ne;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ProjectDetailsActivity;
import com.dalbelix.ydmsh.activity.adapter.HscViewAdapter;
import com.dalbelix.ydmsh.activity.archives.ReportAndInquiryActivity;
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
 * 美丽方案
 */
@SuppressLint("NewApi")
public class BeautifulProgramTwoFragment_three extends Fragment implements OnClickListener {
	/**
	 * Strip of scheme names taken from listSolveScheme; its item clicks trigger a reload for the
	 * tapped scheme.
	 */
	private HorizontialListView horizontal;
	private View rootView;
	private MyWebView web;
	/**
	 * showNormal resets all three tabs to tab_normal before a handler marks one of them
	 * tab_selected.
	 */
	private Button tab1, tab2, tab3;
	/**
	 * root holds the project cards of the open tab, root_platform holds the platform cards, and
	 * footroot is shown only while tab3 content is loaded, through flag.
	 */
	private LinearLayout root,footroot, root_platform;
	private MyInitVideo contentvideo;
	private LinearLayout recommend, right_home,ll_root;
	/**
	 * Created on the first successful response only; later responses do not touch it.
	 */
	private HscViewAdapter hscViewAdapter;

	private String customerId = "";// 客户ID
	/**
	 * Stays empty until a scheme is tapped, so the first request goes out with an empty scheme id.
	 */
	private String solveSchemeID = "";
	private BeautyRecord beautyRecord;
	private ArrayList<SolveSchemeCfg> solveSchemeCfgs;// 方案名
	/**
	 * Full projectList of the last successful response; the response handler splits it into the
	 * two lists below.
	 */
	private ArrayList<BeautifulProgram> beautifulPrograms;
	/**
	 * Projects whose PROJECT_TYPE_ID is "5"; tab2 shows them as product cards that cannot be
	 * selected.
	 */
	private ArrayList<BeautifulProgram> beautifulPrograms1;
	/**
	 * All other projects; tab3 shows them as service cards whose toggles change the shared
	 * selection.
	 */
	private ArrayList<BeautifulProgram> beautifulPrograms2;
	private Button supplierinfo_btn, bottom_buy;

	private TextView tv_pic;
	/**
	 * Cards for these appear on tab2 and tab3 only for users whose right ids contain "803".
	 */
	private ArrayList<BeautifulProgram> platformProjectList;
	/**
	 * Project and toggle of the last service card whose detail page was opened; onActivityResult
	 * reads both back.
	 */
	private Project projectB;
	private ToggleButton toggle_AtnightB;
	private FrameLayout fl_root;
	/**
	 * The tab3 handler sets this just before initDatas, which shows footroot and resets it, so the
	 * footer is visible only while tab3 content is loaded.
	 */
	private boolean flag=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root view's layout params are not taken from
		// container.
		rootView = inflater.inflate(R.layout.activity_beautifulprogramtwo_and_beatiful, null);
		
		// Clears the shared selection so the total and the order start empty; cards built later
		// read this list to set their toggles.
		AppContext.getInstance().projects.clear();
		// The host must be a ReportAndInquiryActivity; any other host makes this cast throw
		// ClassCastException.
		customerId = ((ReportAndInquiryActivity) getActivity()).customerID;
		initViews();
		setListener();
		// Views and listeners must exist before the request, because the response handler writes
		// straight into them.
		getBeautyRecordInfoByCustomerIdForApp(0);
		return rootView;
	}

	private void initViews() {

		horizontal = (HorizontialListView) rootView.findViewById(R.id.horizontal);
		tab1 = (Button) rootView.findViewById(R.id.tab1);
		tab2 = (Button) rootView.findViewById(R.id.tab2);
		tab3 = (Button) rootView.findViewById(R.id.tab3);
		contentvideo = (MyInitVideo) rootView.findViewById(R.id.contentvideo);
		web = (MyWebView) rootView.findViewById(R.id.web);
		tab1.setBackgroundResource(R.drawable.tab_selected);
		root = (LinearLayout) rootView.findViewById(R.id.root);
		footroot=(LinearLayout) rootView.findViewById(R.id.footroot);
		ll_root=(LinearLayout) rootView.findViewById(R.id.ll_root);
		root_platform = (LinearLayout) rootView.findViewById(R.id.root_platform);
		supplierinfo_btn = (Button) rootView.findViewById(R.id.supplierinfo_btn);
		tv_pic = (TextView) rootView.findViewById(R.id.tv_pic);
		bottom_buy = (Button) rootView.findViewById(R.id.bottom_buy);
		fl_root = (FrameLayout) rootView.findViewById(R.id.fl_root);
		recommend=(LinearLayout) rootView.findViewById(R.id.recommend);
		// Stays hidden until tab2 or tab3 is opened.
		recommend.setVisibility(View.GONE);
	}

	/**
	 * Shows the video thumbnail and the HTML content only when each string is non-null and
	 * non-empty, hides each view otherwise, and sets footroot from flag.
	 */
	private void initDatas(String video, String content) {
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
		// flag is one-shot: for example, tab3 sets it true, this call shows footroot and clears
		// it, and the next call from tab1 or a reload hides footroot again.
		if (flag) {
			footroot.setVisibility(View.VISIBLE);
			flag=false;
		}else{
			footroot.setVisibility(View.GONE);
		}
	}

	/**
	 * Sends customerId and the current solveSchemeID; status "100" replaces beautyRecord, the
	 * project lists and the scheme list, while any other status shows the server msg as a toast.
	 */
	private void getBeautyRecordInfoByCustomerIdForApp(final int item) {
		RequstClient.getBeautyRecordInfoByCustomerIdForApp(customerId, solveSchemeID, new CustomResponseHandler(getActivity(), true) {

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
						// Any missing key makes getString throw JSONException; the catch below
						// then ends the update, and fields replaced before that point keep their
						// new values.
						beautyRecord = new Gson().fromJson(obj.getString("data"), BeautyRecord.class);
						beautifulPrograms = (ArrayList<BeautifulProgram>) new Gson().fromJson(obj.getString("projectList"), new TypeToken<List<BeautifulProgram>>() {
						}.getType());

						platformProjectList = (ArrayList<BeautifulProgram>) new Gson().fromJson(obj.getString("platformProjectList"), new TypeToken<List<BeautifulProgram>>() {
						}.getType());

						// A non-empty CONTENT_3 shows fl_root with tab1 content loaded; otherwise
						// only ll_root is shown.
						if (!TextUtils.isEmpty(beautyRecord.getCONTENT_3())) {
							initDatas(beautyRecord.getVIDEO_URL_2(), beautyRecord.getCONTENT_2());
							tab1.setBackgroundResource(R.drawable.tab_selected);
							fl_root.setVisibility(View.VISIBLE);
							ll_root.setVisibility(View.GONE);
						} else {
							fl_root.setVisibility(View.GONE);
							ll_root.setVisibility(View.VISIBLE);
						}
						solveSchemeCfgs = new ArrayList<SolveSchemeCfg>();
						// Each scheme entry keeps only its ID and NAME.
						JSONArray jsonArray = new JSONArray(obj.getString("listSolveScheme"));
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject object = jsonArray.getJSONObject(i);
							SolveSchemeCfg cfg = new SolveSchemeCfg();
							cfg.setId(object.getString("ID"));
							cfg.setContent(object.getString("NAME"));
							solveSchemeCfgs.add(cfg);
						}

						if (solveSchemeCfgs != null && solveSchemeCfgs.size() > 0) {
							// Only the first response creates the adapter and highlights position
							// 0.
							if (hscViewAdapter == null) {
								hscViewAdapter = new HscViewAdapter(getActivity(), solveSchemeCfgs);
								horizontal.setAdapter(hscViewAdapter);
								hscViewAdapter.refresh(0);
							}

							// Clears the cards of any earlier tab; tab content is rebuilt only
							// when a tab is tapped.
							root_platform.removeAllViews();
							root.removeAllViews();
							supplierinfo_btn.setVisibility(View.GONE);
							recommend.setVisibility(View.GONE);
							// beautifulPrograms1 and beautifulPrograms2 are rebuilt on every
							// response. If a scheme returns no projects, both lists stay empty.
							beautifulPrograms1 = new ArrayList<BeautifulProgram>();
							beautifulPrograms2 = new ArrayList<BeautifulProgram>();
							if (beautifulPrograms != null && beautifulPrograms.size() > 0) {

								// 项目类型 "5" 为产品，其余为服务项目
								for (int i = 0; i < beautifulPrograms.size(); i++) {
									// For example, types "5", "2", "5" put two products in
									// beautifulPrograms1 and one service in beautifulPrograms2.
									if (beautifulPrograms.get(i).getPROJECT_TYPE_ID().equals("5")) {
										beautifulPrograms1.add(beautifulPrograms.get(i));
									} else {
										beautifulPrograms2.add(beautifulPrograms.get(i));
									}
								}
							}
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
	 * Builds a service-project card with a selection toggle and prices, plus a tap that opens
	 * ProjectDetailsActivity for a result.
	 */
	private View addView(final BeautifulProgram beautifulProgram) {
		View view = View.inflate(getActivity(), R.layout.layout_serviceproject_childview_item, null);

		final ToggleButton toggle_Atnight = (ToggleButton) view.findViewById(R.id.toggle_Atnight);
		LinearLayout root_btn = (LinearLayout) view.findViewById(R.id.root_btn);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView project_name = (TextView) view.findViewById(R.id.project_name);
		TextView project_time = (TextView) view.findViewById(R.id.project_time);
		TextView praise = (TextView) view.findViewById(R.id.praise);
		TextView sales_count = (TextView) view.findViewById(R.id.sales_count);
		TextView cost_price = (TextView) view.findViewById(R.id.cost_price);
		TextView current_price = (TextView) view.findViewById(R.id.current_price);

		// The toggle is checked when this ID is already in the shared selection; with an empty
		// selection the loop does not run and the toggle keeps its layout state.
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getId().equals(beautifulProgram.getID())) {
				toggle_Atnight.setChecked(true);
				break;
			} else {
				toggle_Atnight.setChecked(false);
			}
		}

		ImageManager.LoadProject(beautifulProgram.getPICTURE_URL(), img);
		project_name.setText(beautifulProgram.getNAME());

		// OPERA_DATE is shown as minutes and must be non-null, because equals is called on it.
		if (!beautifulProgram.getOPERA_DATE().equals("")) {
			project_time.setText(beautifulProgram.getOPERA_DATE() + "分钟");// OPERA_DATE
		} else {
			project_time.setText("");
		}

		praise.setText(StringUtils.getStringForDefault(beautifulProgram.getPRAISE()));
		sales_count.setText("已售" + StringUtils.getStringForDefault(beautifulProgram.getSALES_COUNT()));// 销量

		// With a current price, the current price is the shown price and the cost becomes the
		// struck-out label; without one, the cost becomes the shown price and the struck label is
		// blank.
		if (beautifulProgram.getCURRENT_PRICE() != null && !beautifulProgram.getCURRENT_PRICE().equals("")) {
			current_price.setText("￥" + MathUtil.stringKeep2Decimal(beautifulProgram.getCURRENT_PRICE()));// 零售价
			cost_price.setText("￥" + MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));// 进货价
		} else {
			current_price.setText("￥" + MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));// 零售价
			cost_price.setText("");
		}
		// setFlags replaces all paint flags with just strike-through and anti-aliasing.
		cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
		root_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Project project = new Project();
				project.setId(beautifulProgram.getID());

				project.setCost_price(beautifulProgram.getCOST_PRICE());
				project.setCurrent_price(beautifulProgram.getCURRENT_PRICE());

				Intent intent = new Intent(getActivity(), ProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("project", project);
				bundle.putString("merchantID", AppContext.getInstance().user.getShopId());
				bundle.putString("customerId", customerId);
				intent.putExtras(bundle);
				// Remembered so that onActivityResult can add this project and check this card's
				// toggle when the detail page returns result 3.
				projectB = project;
				toggle_AtnightB = toggle_Atnight;
				// Request code 3 is the code onActivityResult checks for.
				startActivityForResult(intent, 3);
			}
		});

		toggle_Atnight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ToggleButton flips its checked state before the click listener runs, so
				// isChecked is the new state: checked adds the project, unchecked removes it by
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

	/**
	 * Builds a product card in the same layout as addView, but with root_tb hidden and no toggle
	 * listener, so products never change the shared selection.
	 */
	private View addViewProduct(final BeautifulProgram beautifulProgram) {
		View view = View.inflate(getActivity(), R.layout.layout_serviceproject_childview_item, null);

		LinearLayout root_tb = (LinearLayout) view.findViewById(R.id.root_tb);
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

		if (!beautifulProgram.getOPERA_DATE().equals("")) {
			project_time.setText(beautifulProgram.getOPERA_DATE() + "分钟");// OPERA_DATE
		} else {
			project_time.setText("");
		}

		praise.setText(StringUtils.getStringForDefault(beautifulProgram.getPRAISE()));
		sales_count.setText("已售 " + StringUtils.getStringForDefault(beautifulProgram.getSALES_COUNT()));// 销量

		if (beautifulProgram.getCURRENT_PRICE() != null && !beautifulProgram.getCURRENT_PRICE().equals("")) {
			current_price.setText("￥" + MathUtil.stringKeep2Decimal(beautifulProgram.getCURRENT_PRICE()));// 零售价
			cost_price.setText("￥" + MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));// 进货价
		} else {
			current_price.setText("￥" + MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));// 零售价
			cost_price.setText("");
		}
		cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线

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
				Intent intent = new Intent(getActivity(), IndustryProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("project", project);
				// Only product cards pass isSupplier true; platform cards open the same activity
				// without it.
				bundle.putBoolean("isSupplier", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		return view;
	}

	/**
	 * Builds a platform project card with a single price, the current price when present and the
	 * cost price otherwise, and no selection.
	 */
	private View addIndustryView(final BeautifulProgram beautifulProgram) {
		View view = View.inflate(getActivity(), R.layout.layout_industryproject_childview_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView project_name = (TextView) view.findViewById(R.id.project_name);
		TextView project_time = (TextView) view.findViewById(R.id.project_time);

		TextView cost_price = (TextView) view.findViewById(R.id.cost_price);

		ImageManager.LoadProject(beautifulProgram.getPICTURE_URL(), img);
		project_name.setText(beautifulProgram.getNAME());
		if (!beautifulProgram.getOPERA_DATE().equals("")) {
			project_time.setText(beautifulProgram.getOPERA_DATE() + "分钟");// OPERA_DATE
		} else {
			project_time.setText("");
		}

		if (beautifulProgram.getCURRENT_PRICE() != null && !beautifulProgram.getCURRENT_PRICE().equals("")) {
			cost_price.setText("￥" + MathUtil.stringKeep2Decimal(beautifulProgram.getCURRENT_PRICE()));// /零售价//供货价
		} else {
			cost_price.setText("￥" + MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));// /零售价//供货价
		}
		// Here the whole card is clickable, while the other cards react only through root_btn.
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
				Intent intent = new Intent(getActivity(), IndustryProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("project", project);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		return view;
	}

	/**
	 * Appends item to the shared selection without a duplicate check, then recomputes the total
	 * over every entry.
	 */
	public void onBackProjectItem(Project item) {
		AppContext.getInstance().projects.add(item);

		double totalprice = 0;
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {

			if (AppContext.getInstance().projects.get(i).getCurrent_price() != null && !AppContext.getInstance().projects.get(i).getCurrent_price().equals("")) {
				// Each entry adds its current price if non-empty, else its cost price; for
				// example, current "99.5" plus an entry with empty current and cost "20" gives
				// 119.5. A non-numeric price throws NumberFormatException, which nothing here
				// catches.
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());
			} else {
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());
			}
		}

		tv_pic.setText(MathUtil.keep2decimal(totalprice));
	}

	/**
	 * Removes entries with this ID from the shared selection, then recomputes the total the same
	 * way onBackProjectItem does.
	 */
	public void onBackProjectItemId(String id) {
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getId().equals(id)) {
				AppContext.getInstance().projects.remove(i);
			}
		}

		double totalprice = 0;
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getCurrent_price() != null && !AppContext.getInstance().projects.get(i).getCurrent_price().equals("")) {
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCurrent_price());
			} else {
				totalprice += Float.parseFloat(AppContext.getInstance().projects.get(i).getCost_price());
			}
		}

		tv_pic.setText(MathUtil.keep2decimal(totalprice));
	}

	private void setListener() {

		horizontal.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clears the tab highlights before the reload; the response marks tab1 again only
				// when CONTENT_3 is non-empty.
				showNormal();
				hscViewAdapter.refresh(position);
				// The chosen ID must be stored before the request, because the request reads
				// solveSchemeID.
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
				// An empty selection only shows a prompt; otherwise OrderActivity gets the
				// customer, the user's shop id and the comma-joined selected IDs.
				if (AppContext.getInstance().projects.size() <= 0) {
					Toast.makeText(getActivity(), "请选择项目", Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent(getActivity(), OrderActivity.class);
					intent.putExtra("customerId", customerId);
					intent.putExtra("merchantId", AppContext.getInstance().user.getShopId());
					intent.putExtra("projectIds", initData());

					startActivity(intent);
				}
			}
		});

	}

	private void showNormal() {
		tab1.setBackgroundResource(R.drawable.tab_normal);
		tab2.setBackgroundResource(R.drawable.tab_normal);
		tab3.setBackgroundResource(R.drawable.tab_normal);
	}

	@Override
	public void onClick(View v) {
		if (beautyRecord == null) {
			return;
		}
		showNormal();
		switch (v.getId()) {
		case R.id.tab1:
			// beautyRecord stays null until a successful response, so tab taps before then are
			// ignored.
			initDatas(beautyRecord.getVIDEO_URL_2(), beautyRecord.getCONTENT_2());
			tab1.setBackgroundResource(R.drawable.tab_selected);

			root_platform.removeAllViews();
			root.removeAllViews();
			supplierinfo_btn.setVisibility(View.GONE);
			recommend.setVisibility(View.GONE);
			break;
		// Tab2 loads VIDEO_URL_3 and CONTENT_3, lists the type "5" products and, for users with
		// right id "803", adds the platform cards.
		case R.id.tab2:
			initDatas(beautyRecord.getVIDEO_URL_3(), beautyRecord.getCONTENT_3());
			tab2.setBackgroundResource(R.drawable.tab_selected);
			root.removeAllViews();
			if (beautifulPrograms1 != null && beautifulPrograms1.size() > 0) {
				for (int i = 0; i < beautifulPrograms1.size(); i++) {
					root.addView(addViewProduct(beautifulPrograms1.get(i)));
				}
			}

			root_platform.removeAllViews();
			// supplierinfo_btn shows only when the user has right "803" and platformProjectList
			// has entries.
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
			// Must be set before initDatas, which reads flag to show footroot and then clears it.
			flag=true;
			initDatas(beautyRecord.getVIDEO_URL_5(), beautyRecord.getCONTENT_5());
			tab3.setBackgroundResource(R.drawable.tab_selected);
			root.removeAllViews();
			if (beautifulPrograms2 != null && beautifulPrograms2.size() > 0) {
				for (int i = 0; i < beautifulPrograms2.size(); i++) {
					// Service cards carry toggles, so this is the only tab whose cards change the
					// shared selection.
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
		// Loads the HTML string with a null base URL, UTF-8 encoding and no history URL.
		web.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
	}

	/**
	 * Joins the selected IDs with commas and no trailing comma; for example, "a", "b", "c" give
	 * "a,b,c", and an empty selection gives an empty string.
	 */
	private String initData() {
		String projectIds = "";

		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if ((i + 1) == AppContext.getInstance().projects.size()) {
				projectIds += AppContext.getInstance().projects.get(i).getId();
			} else {
				projectIds += AppContext.getInstance().projects.get(i).getId() + ",";
			}
		}

		return projectIds;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 3 from the page opened with request code 3 counts as choosing that project;
		// it is added only when the toggle is unchecked, so a project that is already selected is
		// not added twice.
		if (requestCode == 3 && resultCode == 3 && toggle_AtnightB != null) {
			if (toggle_AtnightB.isChecked() == false) {
				onBackProjectItem(projectB);
				toggle_AtnightB.setChecked(true);
			}
		}
	}
}
