/*
 * Shows the logged-in user's customer records as a paged, letter-indexed list, with filter chips
 * for birthday, appointment and follow-up, a name search and a merchant drop-down. Every filter
 * change sets pageIndex back to 1 and calls getDate. getDate sends sName, sBirthday, sOrder, sNote
 * and sMerchantId to the server, then either replaces the adapter's rows or appends to them,
 * depending on pageIndex. The "type" extra picks the chip selected at start and decides what a row
 * tap does. With "OrderActivity" the chosen customer is returned to the caller; otherwise the
 * detail screen opens. When loginUserType is 0, initData reloads the list on every resume.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.MoreCustomerArchivesAdapter;
import com.dalbelix.ydmsh.activity.adapter.SelectMerchantAdpter;
import com.dalbelix.ydmsh.activity.interrogation.AddBaseInfoActivity;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;
import com.dalbelix.ydmsh.bean.MoreCustomerArchivesBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.SideBar;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.dalbelix.ydmsh.wight.xlist.XListView.IXListViewListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so the list's pull gestures call onRefresh and onLoadMore.
 */
public class MoreCustomerArchivesActivity extends BaseActivity implements IXListViewListener {

	/**
	 * Rebuilt from scratch on each non-empty response, so it only ever holds the page just
	 * received; the adapter keeps the running total.
	 */
	private ArrayList<MoreCustomerArchivesBean.Customer> list;
	/**
	 * Created only at the first response that yields customers and stays null until then, which is
	 * why the side-bar handler checks it for null.
	 */
	private MoreCustomerArchivesAdapter adapter;

	private XListView xListView;
	private TextView bottom_btn;// 录入个人客户档案ID
	private SideBar sideBar;
	private EditText edittext;
	private ImageView iv_addfile;// 新建基础资料
	private ImageView search_image;
	private LinearLayout reminder_root;
	private LinearLayout left_back;

	private RelativeLayout merchant_list_layout;
	private TextView shop_name;
	/**
	 * The nine filter chips; setBackground keeps at most one of them highlighted at a time.
	 */
	private TextView birthday_1, birthday_3, birthday_30, follow_up_1, follow_up_3, follow_up_7, appointment_1,
			appointment_3, appointment_7, ab_title;

	/**
	 * Filter state sent with every request. Chip taps and initData give at most one of sBirthday,
	 * sOrder and sNote a value and set the other two to empty strings. Before any of them runs,
	 * all three are null.
	 */
	private String sName, sBirthday, sOrder, sNote, sMerchantId, sMerchantName;
	/**
	 * pageIndex is the 1-based page to request next; totalCount is the page count from the last
	 * successful response and starts at 1.
	 */
	private int requestCode_Count = 1, pageIndex = 1, totalCount = 1;
	private PopupWindow selectMerchantWindow;
	private ListView merchantListView;
	/**
	 * Request code for the detail screen; onActivityResult resets the name search whenever a
	 * result comes back with this code, whatever its result code.
	 */
	private static final int JUMP = 0;

	/**
	 * Null when the intent carries no "type" extra; the null checks in initData and the equals
	 * call on the literal in the row handler allow for that.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_customer_archives);

		// Read before initViews and initListener because the row click handler and initData both
		// consult it.
		type = getIntent().getStringExtra("type");
		initViews();
		initListener();
		initSelectMerchantPopWindow();
	}

	@Override
	protected void onResume() {
		// initData runs on every return to the foreground, so coming back from another screen
		// reloads page 1 with the current filters.
		initData();
		super.onResume();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);

		iv_addfile = (ImageView) findViewById(R.id.iv_right_addfile);
		iv_addfile.setVisibility(View.VISIBLE);

		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("客户档案");

		bottom_btn = (TextView) findViewById(R.id.bottom_btn);

		merchant_list_layout = (RelativeLayout) findViewById(R.id.merchant_list);
		shop_name = (TextView) findViewById(R.id.shop_name);

		birthday_1 = (TextView) findViewById(R.id.birthday_1);
		birthday_3 = (TextView) findViewById(R.id.birthday_3);
		birthday_30 = (TextView) findViewById(R.id.birthday_30);

		follow_up_1 = (TextView) findViewById(R.id.follow_up_1);
		follow_up_3 = (TextView) findViewById(R.id.follow_up_3);
		follow_up_7 = (TextView) findViewById(R.id.follow_up_7);

		appointment_1 = (TextView) findViewById(R.id.appointment_1);
		appointment_3 = (TextView) findViewById(R.id.appointment_3);
		appointment_7 = (TextView) findViewById(R.id.appointment_7);

		xListView = (XListView) findViewById(R.id.xListView);
		// Load-more is on and pull-to-refresh is off, so paging is driven by onLoadMore.
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if("OrderActivity".equals(type)){
					// The list's positions run one ahead of the adapter's, matching the +1 in the
					// side-bar handler's setSelection call.
					MoreCustomerArchivesBean.Customer child = adapter.getItem(position - 1);
					Intent intent = new Intent(MoreCustomerArchivesActivity.this,OrderActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("client",child);
					intent.putExtras(bundle);
					// Result code 100 with the customer stored under "client" in the extras;
					// finish then returns straight to the caller.
					setResult(100, intent);
					finish();
				} else{
					MoreCustomerArchivesBean.Customer child = adapter.getItem(position - 1);
					Intent it = new Intent(MoreCustomerArchivesActivity.this, BeautifulArchivesActivity.class);
					it.putExtra("customerID", child.getID());
					it.putExtra("wish", child.getWish());
					it.putExtra("track", child.getTrack());
					it.putExtra("wishId", child.getWishId());
					it.putExtra("trackId", child.getTrackId());
					it.putExtra("trackdata", child.getTrackdata());
					it.putExtra("trackdataStr", child.getTrackdataStr());
					it.putExtra("userName", child.getNAME());

					// Started for a result with JUMP so that onActivityResult can clear the name
					// search when this screen returns.
					startActivityForResult(it, JUMP);
				}
			}
		});

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		edittext = (EditText) findViewById(R.id.edittext);
		search_image = (ImageView) findViewById(R.id.search_image);

		reminder_root = (LinearLayout) findViewById(R.id.reminder_root);
	}

	private void initData() {
		// Only loginUserType 0 gets data here; any other value disables the search box and this
		// method sends no request.
		if (AppContext.getInstance().loginUserType == 0) {
			// Preselects a chip from the type extra. For example, "birthday" highlights birthday_1
			// and sets sBirthday to "0" with the other two filters empty. Because this runs on
			// every resume, it reapplies that chip each time and replaces any chip chosen since.
			// Other types, such as "OrderActivity", leave the filters unchanged.
			if(null != type && !"".equals(type)){
				if(type.equals("birthday")) {

					setBackground(birthday_1, true); // 生日1天
					pageIndex = 1;
					sBirthday = "0";
					sOrder = "";
					sNote = "";

				}
				if(type.equals("appointment")) {

					setBackground(appointment_1, true);// 预约
					pageIndex = 1;
					sBirthday = "";
					sOrder = "0";
					sNote = "";

				}

				if(type.equals("follow_up")) {

					setBackground(follow_up_1, true);// 跟进
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "0";

				}
			}
			// Always restarts at page 1, so the response replaces the adapter's rows instead of
			// appending.
			pageIndex = 1;
			getDate(true);
		} else {
			edittext.setEnabled(false);
		}

	}

	/**
	 * isLoading is passed through to CustomResponseHandler; the keyboard search action is the only
	 * caller here that passes false.
	 */
	private void getDate(boolean isLoading) {
		String userId = "";
		// Falls back to an empty user id when the logged-in user has none.
		if (null != AppContext.getInstance().user.getUsetId()) {
			userId = AppContext.getInstance().user.getUsetId();
		}
		// The page number is sent as a string; filters that are still null are passed to
		// RequstClient as null.
		RequstClient.queryCustomerManagerListNewForApp(pageIndex + "", userId, sOrder, sName, sBirthday, sNote,
				sMerchantId, new CustomResponseHandler(this, isLoading) {
					@Override
					public void onFinish() {
						super.onFinish();
						endUpData();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							// Only a status of "100" is parsed; any other status shows the
							// response's "msg" in a toast. A missing field or malformed JSON lands
							// in the catch block.
							if (obj.getString("status").equals("100")) {
								Gson gson = new Gson();
								final MoreCustomerArchivesBean moreCustomerArchivesBean = gson.fromJson(content, MoreCustomerArchivesBean.class);

								// 总页数
								totalCount = moreCustomerArchivesBean.getTotalPageNum();

								// The merchant bar is shown only when the response lists
								// merchants. A synthetic entry with an empty ID and the name "全部"
								// is put at index 0, so picking it sets sMerchantId to "".
								if (null != moreCustomerArchivesBean.getMerchantDatas() && moreCustomerArchivesBean.getMerchantDatas().size() > 0) {
									MoreCustomerArchivesBean.Merchant merchant = new MoreCustomerArchivesBean().new Merchant();
									merchant.setID("");
									merchant.setNAME("全部");
									moreCustomerArchivesBean.getMerchantDatas().add(0, merchant);

									// Label priority: the merchant picked last; otherwise "全部" for
									// users whose getMerchantType_admin is "1"; otherwise the
									// user's name.
									if (null != sMerchantName && !"".equals(sMerchantName)) {
										shop_name.setText(sMerchantName);
									} else {
										if (AppContext.getInstance().user.getMerchantType_admin().equals("1")) {
											shop_name.setText("全部");
										} else {
											shop_name.setText(AppContext.getInstance().user.getName());
										}
									}

									merchant_list_layout.setVisibility(View.VISIBLE);
									// Reattached on every response, so the popup always lists the
									// merchants from the latest response. A new adapter is built
									// on each tap and given the label's current text.
									merchant_list_layout.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											if (selectMerchantWindow.isShowing()) {
												selectMerchantWindow.dismiss();
											} else {
												selectMerchantWindow.showAsDropDown(merchant_list_layout, 0, 0);
												// Dims the activity window while the popup is open;
												// the dismiss listener set in
												// initSelectMerchantPopWindow restores full opacity.
												backgroundAlpha(0.5f);
											}
											SelectMerchantAdpter merchantAdapter = new SelectMerchantAdpter(MoreCustomerArchivesActivity.this,moreCustomerArchivesBean.getMerchantDatas(),shop_name.getText().toString());
											merchantListView.setAdapter(merchantAdapter);
										}
									});
								} else {
									merchant_list_layout.setVisibility(View.GONE);
								}

								if (moreCustomerArchivesBean.getData() != null && moreCustomerArchivesBean.getData().size() > 0) {
									// 数据不为空
									xListView.setVisibility(View.VISIBLE);
									reminder_root.setVisibility(View.GONE);
									// Flattens the grouped response into one list in server order.
									// For example, groups [x, y] and [z] become [x, y, z]. Any
									// customer whose letter is null, "" or "0" gets "#" so the
									// side bar has a section for it.
									list = new ArrayList<>();
									ArrayList<MoreCustomerArchivesBean.DataList> datas = moreCustomerArchivesBean.getData();
									for (int i = 0; i < datas.size(); i++) {
										ArrayList<MoreCustomerArchivesBean.Customer> customerList = datas.get(i).getCustomerList();
										for (int j = 0; j < customerList.size(); j++) {
											if (customerList.get(j).getLetter() == null || customerList.get(j).getLetter().equals("0")
													|| customerList.get(j).getLetter().equals("")) {
												customerList.get(j).setLetter("#");
											}
											list.add(customerList.get(j));
										}
									}

									// When every group comes back empty, the adapter and footer
									// are left as they were, even though the list has just been
									// made visible.
									if (list != null && list.size() > 0) {
										if (adapter == null) {
											adapter = new MoreCustomerArchivesAdapter(MoreCustomerArchivesActivity.this);
											xListView.setAdapter(adapter);
										}
										// Page 1 replaces the rows; later pages are appended to
										// what the adapter already holds.
										if (pageIndex == 1) {
											adapter.refresh(list);
										} else {
											adapter.add(list);
										}

										// The footer is hidden only when pageIndex equals
										// totalCount exactly. With totalCount 3, pages 1 and 2
										// show it and page 3 hides it.
										if (pageIndex == totalCount) {
											xListView.hideFooter();
										} else {
											xListView.showFooter();
										}
									}
								} else {
									// 数据为空
									xListView.setVisibility(View.GONE);
									reminder_root.setVisibility(View.VISIBLE);
								}
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(MoreCustomerArchivesActivity.this.mContext, msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.getMessage();
							// After any exception while handling the response, a non-blank search
							// box keeps the list visible; an empty one shows the reminder view
							// instead.
							if (null != edittext.getText().toString() && edittext.getText().toString().trim().length() != 0) {
								xListView.setVisibility(View.VISIBLE);
								reminder_root.setVisibility(View.GONE);
							} else {
								xListView.setVisibility(View.GONE);
								reminder_root.setVisibility(View.VISIBLE);
							}
						}

						// onFinish also stops it after both success and failure, so the pull-to-load
						// spinner never keeps spinning.
						endUpData();
					}
				});
	}

	/**
	 * Stops both the load-more and refresh indicators; called from onFinish and again at the end
	 * of onSuccess.
	 */
	private void endUpData() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		// Restarts at page 1 so the adapter is refreshed rather than appended to.
		pageIndex = 1;
		getDate(true);
	}

	@Override
	public void onLoadMore() {
		// Increments before checking. With totalCount 2 and pageIndex already 2, a pull moves
		// pageIndex to 3 and sends no request.
		pageIndex++;
		if (pageIndex <= totalCount) {
			getDate(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Android calls this just before onResume, and initData there then fetches page 1 without
		// any name filter. No request is sent from here.
		if (requestCode == JUMP) {
			pageIndex = 1;
			sName = "";
			edittext.setText("");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initListener() {
		left_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (adapter != null) {
					// Looks up the first row for the touched letter's first character; -1 means no
					// customer falls under that letter, so the list does not move.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						xListView.setSelection(position + 1);
					}
				}
			}
		});

		bottom_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opened without a result; the list still reloads through onResume when that
				// screen closes.
				startActivity(new Intent(MoreCustomerArchivesActivity.this, EnterCustomerIDActivity.class));
			}
		});

		edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// Only the search action is handled. Returning false for other actions leaves them
				// to the default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager inputMethodManager = (InputMethodManager) edittext.getContext().getSystemService(
							INPUT_METHOD_SERVICE);
					// Hides the keyboard using the window token of whichever view currently has
					// focus.
					inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					pageIndex = 1;
					// The trimmed text becomes sName while the chip filters and merchant stay as
					// they are, so a search narrows the current filter rather than replacing it.
					sName = edittext.getText().toString().trim();
					getDate(false);
					flag = true;
				}
				return flag;
			}
		});

		search_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same search as the keyboard action, but it passes true for isLoading.
				pageIndex = 1;
				sName = edittext.getText().toString().trim();
				getDate(true);
			}
		});

		iv_addfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 新建基础资料
				startActivity(new Intent(MoreCustomerArchivesActivity.this, AddBaseInfoActivity.class));
			}
		});

		// Every chip handler follows one toggle pattern. Tapping the chip whose value is active
		// clears all three filters and unhighlights everything. Tapping any other chip highlights
		// it, sets its own filter and empties the other two. Values sent: birthday chips set
		// sBirthday to "0", "2" or "29"; follow-up chips set sNote to "0", "2" or "6"; appointment
		// chips set sOrder to "0", "2" or "6".
		birthday_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only sBirthday is checked. If sOrder is "2" and this chip is tapped, the else
				// branch sets sBirthday to "0" and clears sOrder.
				if (null != sBirthday && sBirthday.equals("0")) {

					setBackground(birthday_1, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);

				} else {

					setBackground(birthday_1, true);
					pageIndex = 1;
					sBirthday = "0";
					sOrder = "";
					sNote = "";
					getDate(true);

				}

			}
		});

		birthday_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != sBirthday && sBirthday.equals("2")) {

					setBackground(birthday_3, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);

				} else {

					setBackground(birthday_3, true);
					pageIndex = 1;
					sBirthday = "2";
					sOrder = "";
					sNote = "";
					getDate(true);
				}
			}
		});

		birthday_30.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != sBirthday && sBirthday.equals("29")) {
					setBackground(birthday_30, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				} else {
					setBackground(birthday_30, true);
					pageIndex = 1;
					sBirthday = "29";
					sOrder = "";
					sNote = "";
					getDate(true);
				}
			}
		});

		follow_up_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != sNote && sNote.equals("0")) {
					setBackground(follow_up_1, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				} else {
					setBackground(follow_up_1, true);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "0";
					getDate(true);
				}

			}
		});

		follow_up_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != sNote && sNote.equals("2")) {
					setBackground(follow_up_3, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				} else {
					setBackground(follow_up_3, true);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "2";
					getDate(true);
				}
			}
		});

		follow_up_7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != sNote && sNote.equals("6")) {
					setBackground(follow_up_7, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				} else {
					setBackground(follow_up_7, true);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "6";
					getDate(true);
				}

			}
		});

		appointment_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != sOrder && sOrder.equals("0")) {
					setBackground(appointment_1, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				} else {
					setBackground(appointment_1, true);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "0";
					sNote = "";
					getDate(true);
				}
			}
		});

		appointment_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != sOrder && sOrder.equals("2")) {
					setBackground(appointment_3, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				} else {
					setBackground(appointment_3, true);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "2";
					sNote = "";
					getDate(true);
				}
			}
		});

		appointment_7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != sOrder && sOrder.equals("6")) {
					setBackground(appointment_7, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				} else {
					setBackground(appointment_7, true);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "6";
					sNote = "";
					getDate(true);
				}
			}
		});
	}

	/**
	 * With isb true, highlights v and resets the other eight chips. With isb false, it resets all
	 * nine, including v. So setBackground(anyChip, false) clears every highlight.
	 */
	private void setBackground(TextView v, boolean isb) {
		if (v.getId() == R.id.birthday_1 && isb) {
			birthday_1.setBackgroundResource(R.drawable.beautiful_file_selected);
			birthday_1.setTextColor(getResources().getColor(R.color.white));
		} else {
			birthday_1.setBackgroundResource(R.drawable.beautiful_file_unselected);
			birthday_1.setTextColor(getResources().getColor(R.color.text_pink));
		}

		if (v.getId() == R.id.birthday_3 && isb) {
			birthday_3.setBackgroundResource(R.drawable.beautiful_file_selected);
			birthday_3.setTextColor(getResources().getColor(R.color.white));
		} else {
			birthday_3.setBackgroundResource(R.drawable.beautiful_file_unselected);
			birthday_3.setTextColor(getResources().getColor(R.color.text_pink));
		}

		if (v.getId() == R.id.birthday_30 && isb) {
			birthday_30.setBackgroundResource(R.drawable.beautiful_file_selected);
			birthday_30.setTextColor(getResources().getColor(R.color.white));
		} else {
			birthday_30.setBackgroundResource(R.drawable.beautiful_file_unselected);
			birthday_30.setTextColor(getResources().getColor(R.color.text_pink));
		}

		if (v.getId() == R.id.follow_up_1 && isb) {
			follow_up_1.setBackgroundResource(R.drawable.beautiful_file_selected);
			follow_up_1.setTextColor(getResources().getColor(R.color.white));
		} else {
			follow_up_1.setBackgroundResource(R.drawable.beautiful_file_unselected);
			follow_up_1.setTextColor(getResources().getColor(R.color.text_pink));
		}

		if (v.getId() == R.id.follow_up_3 && isb) {
			follow_up_3.setBackgroundResource(R.drawable.beautiful_file_selected);
			follow_up_3.setTextColor(getResources().getColor(R.color.white));
		} else {
			follow_up_3.setBackgroundResource(R.drawable.beautiful_file_unselected);
			follow_up_3.setTextColor(getResources().getColor(R.color.text_pink));
		}

		if (v.getId() == R.id.follow_up_7 && isb) {
			follow_up_7.setBackgroundResource(R.drawable.beautiful_file_selected);
			follow_up_7.setTextColor(getResources().getColor(R.color.white));
		} else {
			follow_up_7.setBackgroundResource(R.drawable.beautiful_file_unselected);
			follow_up_7.setTextColor(getResources().getColor(R.color.text_pink));
		}

		if (v.getId() == R.id.appointment_1 && isb) {
			appointment_1.setBackgroundResource(R.drawable.beautiful_file_selected);
			appointment_1.setTextColor(getResources().getColor(R.color.white));
		} else {
			appointment_1.setBackgroundResource(R.drawable.beautiful_file_unselected);
			appointment_1.setTextColor(getResources().getColor(R.color.text_pink));
		}

		if (v.getId() == R.id.appointment_3 && isb) {
			appointment_3.setBackgroundResource(R.drawable.beautiful_file_selected);
			appointment_3.setTextColor(getResources().getColor(R.color.white));
		} else {
			appointment_3.setBackgroundResource(R.drawable.beautiful_file_unselected);
			appointment_3.setTextColor(getResources().getColor(R.color.text_pink));
		}

		if (v.getId() == R.id.appointment_7 && isb) {
			appointment_7.setBackgroundResource(R.drawable.beautiful_file_selected);
			appointment_7.setTextColor(getResources().getColor(R.color.white));
		} else {
			appointment_7.setBackgroundResource(R.drawable.beautiful_file_unselected);
			appointment_7.setTextColor(getResources().getColor(R.color.text_pink));
		}
	}

	// 初始化 选择门店 弹窗
	private void initSelectMerchantPopWindow() {
		// The popup is built once in onCreate; its list adapter is only set when the merchant bar
		// is tapped, after the first response that lists merchants.
		View popView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popuwindow_selectmerchant, null);
		selectMerchantWindow = new PopupWindow(popView);
		ImageView select_cancel = (ImageView) popView.findViewById(R.id.select_cancel);
		merchantListView = (ListView) popView.findViewById(R.id.merchant_list);

		select_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectMerchantWindow.dismiss();
			}
		});

		merchantListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectMerchantWindow.dismiss();
				// Read from the popup list's adapter; position 0 is the synthetic "全部" entry with
				// an empty ID.
				MoreCustomerArchivesBean.Merchant item = (MoreCustomerArchivesBean.Merchant) parent.getAdapter().getItem(position);
				sMerchantId = item.getID();
				sMerchantName = item.getNAME();
				shop_name.setText(item.getNAME());
				// Picking a merchant clears every chip highlight, the name search and all three
				// filters, then reloads page 1 for that merchant.
				setBackground(birthday_1, false);
				pageIndex = 1;
				sName = "";
				edittext.setText("");
				sBirthday = "";
				sOrder = "";
				sNote = "";
				getDate(true);

			}
		});

		// Focusable, with a background drawable and outside touches enabled, so a touch outside
		// the popup closes it. The dismiss listener then restores the window's opacity. The height
		// of 500 is in pixels.
		selectMerchantWindow.setFocusable(true);
		selectMerchantWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		selectMerchantWindow.setHeight(500);
		selectMerchantWindow.setBackgroundDrawable(new BitmapDrawable());
		selectMerchantWindow.setOutsideTouchable(true);
		selectMerchantWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 *            屏幕透明度0.0-1.0 1表示完全不透明
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the activity's own window attributes and reapplies them; callers
		// here only pass 0.5 and 1.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
}
