/*
 * Shows the user's customer archives as a letter-grouped, always-expanded list, with a letter side
 * bar for jumping and a search box. When AppContext's loginUserType is 0, the list comes from the
 * server through getCustomerArchivesList, and every edit of the search box reloads it with the
 * typed text as the condition. For other types the search box is disabled and initLocalDatas fills
 * the adapter with a fixed list built in code. The adapter is the shared state: the network
 * callback and the local builder replace its data, and the child-click and side-bar handlers read
 * it. Returning from the archive detail screen reloads the full list.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.CustomerArchivesAdapter;
import com.dalbelix.ydmsh.activity.interrogation.AddBaseInfoActivity;
import com.dalbelix.ydmsh.bean.CustomerArchivesList;
import com.dalbelix.ydmsh.bean.CustomerArchivesList.CustomerArchives;
import com.dalbelix.ydmsh.bean.CustomerArchivesList.customer;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.SideBar;
import com.dalbelix.ydmsh.wight.SideBar.OnTouchingLetterChangedListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户档案类
 * 
 */
public class CustomerArchivesActivity extends BaseActivity {

	private LinearLayout left_back;
	private ImageView iv_addfile;
	private TextView ab_title;
	private TextView bottom_btn;
	/**
	 * Holds the letter groups, each with its customers. setData replaces all of it on every load,
	 * and child clicks and the side bar read from it.
	 */
	private CustomerArchivesAdapter adapter;
	private ExpandableListView listview;
	private SideBar sideBar;
	private EditText edittext;
	/**
	 * content_layout holds the list. reminder_root is the empty-state view shown in its place when
	 * there is nothing to list and no search text.
	 */
	private LinearLayout content_layout, reminder_root;

	/********** 查看客户档案的请求码 ************/
	private static final int JUMP = 0;

	/*** 刷新列表的请求码 ***/
	private int requestCode_Count = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_archives);
		// Order matters: initData may call edittext.setEnabled and adapter.setData, so the views
		// and the adapter must exist first. Listeners are attached after the first load has been
		// started.
		initViews();
		initData();
		initListener();
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		iv_addfile = (ImageView) findViewById(R.id.iv_right_addfile);
		iv_addfile.setVisibility(View.VISIBLE);
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("我的客户档案");

		bottom_btn = (TextView) findViewById(R.id.bottom_btn);
		listview = (ExpandableListView) findViewById(R.id.listview);
		adapter = new CustomerArchivesAdapter(mContext);
		listview.setAdapter(adapter);

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		edittext = (EditText) findViewById(R.id.edittext);
		content_layout = (LinearLayout) findViewById(R.id.content_layout);
		reminder_root = (LinearLayout) findViewById(R.id.reminder_root);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Only type 0 uses the server list and makes a request here. Other types get a disabled
		// search box and the locally built groups.
		if (AppContext.getInstance().loginUserType == 0) {
			getCustomerArchivesList(AppContext.getInstance().user.getUsetId(), "", true);
		} else {
			edittext.setEnabled(false);
			initLocalDatas();
		}
	}

	/**
	 * 获取接口 客户档案列表
	 */
	private void getCustomerArchivesList(String userID, String searchCondition, Boolean flag) {
		// Requests the list for userID, filtered by searchCondition. flag is passed unchanged to
		// CustomResponseHandler: true for the first load and for reloads after returning, false
		// for keystroke searches. The adapter, group expansion and list/reminder visibility are
		// all set in the callback, so each response replaces what the previous one showed.
		RequstClient.queryCustomerArchivesListForApp(userID, searchCondition,
				new CustomResponseHandler(this, flag) {
					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						JSONObject obj;
						try {
							obj = new JSONObject(content);
							// Status "100" is treated as success. Any other status leaves the
							// current list untouched and shows the server's msg text as a long
							// toast.
							if (obj.getString("status").equals("100")) {
								CustomerArchivesList customerArchivesList = new Gson().fromJson(content,
										CustomerArchivesList.class);
								if (customerArchivesList.data != null) {
									// setData replaces the whole list, so a search response fully
									// replaces earlier results rather than appending to them.
									adapter.setData(customerArchivesList.data);

									// Every group is expanded after loading; for example, two
									// letter groups give expandGroup(0) and expandGroup(1). Group
									// clicks are consumed in initListener, so the groups stay
									// open.
									for (int i = 0; i < customerArchivesList.data.size(); i++) {
										listview.expandGroup(i);
									}

									// 无数据且未输入搜索条件时显示提醒
									if (customerArchivesList.data.size() == 0
											&& (edittext.getText().toString() == null || edittext
													.getText().toString().trim().length() == 0)) {
										content_layout.setVisibility(View.GONE);
										reminder_root.setVisibility(View.VISIBLE);
									} else {
										// When there is search text, an empty result keeps the
										// list area visible instead of switching to the reminder.
										content_layout.setVisibility(View.VISIBLE);
										reminder_root.setVisibility(View.GONE);
									}

								} else {
									// A missing data field is handled like an empty list. The
									// adapter is cleared, and the same blank-search check chooses
									// between the reminder and the list.
									adapter.setData(null);
									if (edittext.getText().toString() == null
											|| edittext.getText().toString().trim().length() == 0) {
										content_layout.setVisibility(View.GONE);
										reminder_root.setVisibility(View.VISIBLE);
									} else {
										content_layout.setVisibility(View.VISIBLE);
										reminder_root.setVisibility(View.GONE);
									}
								}

							} else {
								String msg = obj.getString("msg");
								Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							// Any parse failure also clears the list and applies the same
							// visibility rule. This includes a missing status field or a body that
							// is not JSON.
							adapter.setData(null);
							if (edittext.getText().toString() == null
									|| edittext.getText().toString().trim().length() == 0) {
								content_layout.setVisibility(View.GONE);
								reminder_root.setVisibility(View.VISIBLE);
							} else {
								content_layout.setVisibility(View.VISIBLE);
								reminder_root.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On return from the detail screen opened with JUMP, type 0 users get the search box
		// cleared and the unfiltered list reloaded.
		if (requestCode == JUMP && AppContext.getInstance().loginUserType == 0) {
			edittext.setText("");
			getCustomerArchivesList(AppContext.getInstance().user.getUsetId(), "", true);
		}

		// Request code 1 triggers an unfiltered reload for any login type.
		if (requestCode == requestCode_Count) {
			getCustomerArchivesList(AppContext.getInstance().user.getUsetId(), "", true);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化离线数据
	 */
	private void initLocalDatas() {
		// Builds the list without any request: letter group L with two customers and letter group
		// W with three. It is handed to the adapter and expanded the same way as server data. Only
		// the L customers get a PROMPT value.
		CustomerArchivesList customerArchivesList = new CustomerArchivesList();
		customerArchivesList.data = new ArrayList<>();

		// CustomerArchives is a non-static inner class of CustomerArchivesList, so it is created
		// through the outer instance.
		CustomerArchives customerArchives_01 = customerArchivesList.new CustomerArchives();
		customerArchives_01.letter = "L";
		customerArchives_01.customerList = new ArrayList<>();
		customer customer1 = new customer();
		customer1.ID = "3469237";
		customer1.NAME = "李明";
		customer1.TELPHONE = "13000000001";
		customer1.number = "1";
		customer1.PROMPT = "1月31日需跟进";
		customerArchives_01.customerList.add(customer1);

		customer customer2 = new customer();
		customer2.ID = "7845673";
		customer2.NAME = "林华";
		customer2.TELPHONE = "13000000002";
		customer2.number = "2";
		customer2.PROMPT = "2月1日需跟进";
		customerArchives_01.customerList.add(customer2);

		customerArchivesList.data.add(customerArchives_01);

		CustomerArchives customerArchives_02 = customerArchivesList.new CustomerArchives();
		customerArchives_02.letter = "W";
		customerArchives_02.customerList = new ArrayList<>();

		customer customer3 = new customer();
		customer3.ID = "3422788";
		customer3.NAME = "吴芳";
		customer3.TELPHONE = "13000000003";
		customer3.number = "3";
		customerArchives_02.customerList.add(customer3);

		customer customer4 = new customer();
		customer4.ID = "8934566";
		customer4.NAME = "魏静";
		customer4.TELPHONE = "13000000004";
		customer4.number = "4";
		customerArchives_02.customerList.add(customer4);

		customer customer5 = new customer();
		customer5.ID = "6544566";
		customer5.NAME = "万磊";
		customer5.TELPHONE = "13000000005";
		customer5.number = "5";
		customerArchives_02.customerList.add(customer5);

		customerArchivesList.data.add(customerArchives_02);

		adapter.setData(customerArchivesList.data);

		for (int i = 0; i < customerArchivesList.data.size(); i++) {
			listview.expandGroup(i);
		}

	}

	/**
	 * 设置监听器
	 */
	private void initListener() {
		left_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		// Returning true consumes the group click, so the groups expanded after each load cannot
		// be collapsed.
		listview.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});

		listview.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// Type 0 passes the tapped customer's id, name, and wish and track fields to the
				// detail screen. Other types open it with no extras. Both start it with JUMP so
				// that onActivityResult reloads on return.
				if (AppContext.getInstance().loginUserType == 0) {
					customer customer = adapter.getChild(groupPosition, childPosition);
					Intent intent = new Intent(CustomerArchivesActivity.this, BeautifulArchivesActivity.class);
					intent.putExtra("customerID", customer.ID);
					intent.putExtra("wish", customer.wish);
					intent.putExtra("track", customer.track);
					intent.putExtra("wishId", customer.wishId);
					intent.putExtra("trackId", customer.trackId);
					intent.putExtra("trackdata", customer.trackdata);
					intent.putExtra("trackdataStr", customer.trackdataStr);
					intent.putExtra("userName", customer.NAME);
					startActivityForResult(intent, JUMP);
				} else {
					Intent intent = new Intent(CustomerArchivesActivity.this, BeautifulArchivesActivity.class);
					startActivityForResult(intent, JUMP);
				}
				return false;
			}
		});

		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// getPositionForSection is given the first character of the touched letter. A
				// result of -1 means no group has that letter, and the list is not moved.
				if (position != -1) {
					listview.setSelectedGroup(position);
				}

			}
		});

		bottom_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the screen for entering a customer ID or phone number with plain
				// startActivity. No result comes back here, so the list is not reloaded
				// afterwards.
				Intent it = new Intent(CustomerArchivesActivity.this, EnterCustomerIDActivity.class);
				startActivity(it);
			}
		});

		edittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every text change sends a new server request with the full current text as the
				// condition, passing false as the handler flag.
				getCustomerArchivesList(AppContext.getInstance().user.getUsetId(), s.toString(), false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		iv_addfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens AddBaseInfoActivity without extras.
				Intent it = new Intent(CustomerArchivesActivity.this, AddBaseInfoActivity.class);
				startActivity(it);
			}
		});
	}

	/**
	 * 获取离线客户id
	 */
	@SuppressWarnings("unused")
	private void getOfflineUserId() {
		RequstClient.checkOfflineUser(new CustomResponseHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				JSONObject obj;
				try {
					obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						Intent intent = new Intent(CustomerArchivesActivity.this, AddBaseInfoActivity.class);
						intent.putExtra("ID", obj.getString("ID"));
						startActivity(intent);
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(CustomerArchivesActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}
}
