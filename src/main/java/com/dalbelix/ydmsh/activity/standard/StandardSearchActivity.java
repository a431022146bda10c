/*
 * Searches service standards by keyword and shows the results a page at a time in a
 * pull-to-refresh list, with earlier keywords listed in a second list that hides once a search
 * starts. A search starts from the keyboard's search action or from a tap on a history entry. Both
 * paths reset pageIndex to 1, store the keyword in text and call qryBeautyStandardDescsByKeyword.
 * Its handler fills the shared adapter, sets totalPageNum and the footer, and saves the keyword
 * only when results come back. onRefresh and onLoadMore reuse text and pageIndex, so they rely on
 * a search having run first.
 */
package com.dalbelix.ydmsh.activity.standard;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.ProjectStandardListSearchAdapter;
import com.dalbelix.ydmsh.activity.adapter.SearchHistoryAdapter;
import com.dalbelix.ydmsh.bean.BeautyStandards;
import com.dalbelix.ydmsh.db.dao.SearchHistoryDao;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class StandardSearchActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private LinearLayout left_back;
	private EditText my_edit;
	private SearchHistoryAdapter historyAdapter;
	/**
	 * xListView holds search results with pull refresh and load more; xListView1 holds history
	 * keywords behind one added header row and has both pull actions off.
	 */
	private XListView xListView, xListView1;
	private ArrayList<String> historyKeywords;
	private SearchHistoryDao dao;
	private ProjectStandardListSearchAdapter adapter;
	/**
	 * pageIndex is 1-based and shared by every request; totalPageNum comes from the last
	 * successful response and bounds onLoadMore.
	 */
	private int pageIndex = 1, totalPageNum;
	private ArrayList<BeautyStandards.BeautyStandardDescs> beautyStandardDescs;
	private String text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standardsearch);
		dao = new SearchHistoryDao(this);
		initViews();
		initListener();
		initData();
	}

	private void initData() {
		// The cast needs dao.find() to return an ArrayList; with no saved keywords no adapter is
		// set and the history list shows only its header.
		historyKeywords = (ArrayList<String>) dao.find();
		if (historyKeywords.size() > 0) {
			historyAdapter = new SearchHistoryAdapter(mContext, historyKeywords);
			xListView1.setAdapter(historyAdapter);

		}

	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		my_edit = (EditText) findViewById(R.id.my_edit);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setTheOnlyMark("StandardSearchActivity");
		xListView1 = (XListView) findViewById(R.id.xListView1);
		xListView1.setPullLoadEnable(false);
		xListView1.setPullRefreshEnable(false);
		// 添加ListView头部:
		View view = View.inflate(mContext, R.layout.layout_search_item, null);
		// The header reuses the search row layout with its icon hidden; it pushes every history
		// row down, which the click handler's offset accounts for.
		ImageView img = (ImageView) view.findViewById(R.id.img);
		img.setVisibility(View.GONE);
		xListView1.addHeaderView(view);

	}

	private void initListener() {
		my_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				text = my_edit.getText().toString().trim();
				// The empty check runs before the action check, so any editor action on blank
				// input shows the toast and returns false without searching.
				if (text == null || text.length() == 0) {
					Toast.makeText(mContext, "搜索内容不能为空!", Toast.LENGTH_LONG)
							.show();
					return flag;
				}
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager m = (InputMethodManager) v.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (m.isActive())
						m.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					// A new search always restarts from page one so the result handler replaces
					// the list rather than appending to it.
					pageIndex = 1;
					qryBeautyStandardDescsByKeyword(text);
					xListView1.setVisibility(View.GONE);
					flag = true;
				} else {
					flag = false;
				}
				return flag;
			}

		});
		// 搜索历史点击:
		xListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The first two positions are treated as non-history rows: position 2 maps to
				// historyKeywords index 0, position 5 to index 3.
				if (position > 1) {
					xListView1.setVisibility(View.GONE);
					text = historyKeywords.get(position - 2) + "";
					pageIndex = 1;
					qryBeautyStandardDescsByKeyword(text);

				}
			}
		});

	}

	// 通过关键字搜索服务标准:
	private void qryBeautyStandardDescsByKeyword(final String keyword) {

		RequstClient.qryBeautyStandardDescsByKeyword(keyword, pageIndex + "",
				new CustomResponseHandler(this, true) {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getString("status").equals("100")) {
								Gson gs = new Gson();
								beautyStandardDescs = gs
										.fromJson(
												obj.getString("beautyStandardDescs"),
												new TypeToken<List<BeautyStandards.BeautyStandardDescs>>() {
												}.getType());

								totalPageNum = obj.getInt("totalPageNum");
								if (beautyStandardDescs != null
										&& beautyStandardDescs.size() > 0) {
									if (adapter == null) {
										adapter = new ProjectStandardListSearchAdapter(
												mContext);
										xListView.setAdapter(adapter);
									}
									// Page 1 replaces the list contents and later pages append,
									// e.g. after pages 1 and 2 of 10 rows each the adapter holds
									// 20 rows.
									if (pageIndex == 1) {
										adapter.refresh(beautyStandardDescs);
									} else {
										adapter.add(beautyStandardDescs);
									}
									// The footer hides on the last page, e.g. pageIndex 3 with
									// totalPageNum 3; otherwise it stays visible for load more.
									if (pageIndex == totalPageNum) {
										xListView.hideFooter();
									} else {
										xListView.showFooter();
									}
									// The keyword enters history only when the search found
									// results.
									dao.add(keyword);

								} else if (adapter != null && pageIndex == 1) {
									// An empty first page clears earlier results; an empty later
									// page leaves the list as it is.
									adapter.refresh(new ArrayList<BeautyStandards.BeautyStandardDescs>());
								}
								endUpData();
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(StandardSearchActivity.this,
										msg, Toast.LENGTH_LONG).show();
								endUpData();
							}
						} catch (Exception e) {
							e.getMessage();
						}

					}
				});

	}

	/**
	 * Ends both the load-more and refresh indicators, whichever one started the request.
	 */
	private void endUpData() {
		xListView.stopLoadMore();
		xListView.stopRefresh();

	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		qryBeautyStandardDescsByKeyword(text);
	}

	@Override
	public void onLoadMore() {
		// pageIndex advances before the check, so on the last page, e.g. 3 of 3, it becomes 4 and
		// no request is sent.
		pageIndex += 1;
		if (pageIndex <= totalPageNum) {
			qryBeautyStandardDescsByKeyword(text);

		}
	}
}
