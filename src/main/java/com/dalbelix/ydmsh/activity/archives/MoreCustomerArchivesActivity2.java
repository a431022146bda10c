/*
 * Shows a paged, letter-indexed list of customer records for the logged-in user, with filters for
 * name, merchant and one preset key among birthday, appointment and follow-up. Every filter change
 * sets the shared fields sName, sBirthday, sOrder, sNote or sMerchantId, resets pageIndex to 1 and
 * calls getDate, which sends all of them to RequstClient in one request. The response fills the
 * list adapter, the merchant drop-down and the page count that bounds load-more paging. Launched
 * with type "OrderActivity", a tap returns the chosen customer to the caller. Any other launch
 * opens that customer's detail screen for a result instead.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Context;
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
import android.widget.PopupWindow.OnDismissListener;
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
import com.dalbelix.ydmsh.bean.MoreCustomerArchivesBean.Customer;
import com.dalbelix.ydmsh.bean.MoreCustomerArchivesBean.DataList;
import com.dalbelix.ydmsh.bean.MoreCustomerArchivesBean.Merchant;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.SideBar;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class MoreCustomerArchivesActivity2 extends BaseActivity implements XListView.IXListViewListener{

	private TextView ab_title;
	private TextView bottom_btn;
	private LinearLayout left_back;
	private XListView xListView;
	private MoreCustomerArchivesAdapter adapter;
	private SideBar sideBar;
	/**
	 * Flat list rebuilt on each successful response from every group's customerList; it holds only
	 * the current page, which is then either replaces or is appended to the adapter's rows.
	 */
	private ArrayList<Customer> list;
	private EditText edittext;
	private ImageView iv_addfile;//右上添加档案
	/**
	 * Launch mode read once from the intent; onItemClick and initData branch on it.
	 */
	private String type;
	/**
	 * Request code for the detail screen; onActivityResult matches it to clear the search box.
	 */
	private static final int JUMP = 0;
	private int requestCode_Count =1;
	/**
	 * One-based page sent with each request. Every filter, search and merchant change resets it to
	 * 1 so the adapter is replaced rather than appended to.
	 */
	private int pageIndex = 1;
	/**
	 * Total pages from the last successful response; it starts at 1, so load-more does nothing
	 * before the first reply.
	 */
	private int totalCount = 1;
	private RelativeLayout merchant_list_layout;	//显示商户的布局
	private TextView shop_name;	//当前商户名称
	private ImageView search_image;	//查询按钮
	private LinearLayout reminder_root;	//检索失败时展示布局
	private String sName;	//关键字检索
	private String sBirthday;	//生日筛选关键字
	private String sOrder;	//预约检索关键字
	private String sNote;	//随访记录检索关键字
	private String sMerchantId;	//商户ID
	private String sMerchantName;	//商户名称
	
	/**
	 * Nine toggle buttons in three groups of three, each group writing its own key. setBackground
	 * keeps at most one of the nine highlighted.
	 */
	private TextView birthday_1;
	private TextView birthday_3;
	private TextView birthday_30;
	private TextView follow_up_1;
	private TextView follow_up_3;
	private TextView follow_up_7;
	private TextView appointment_1;
	private TextView appointment_3;
	private TextView appointment_7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_customer_archives);
		type = getIntent().getStringExtra("type");
		initViews();
		initListener();	
		initSelectMerchantPopWindow();
	}

	@Override
	protected void onResume() {
		// Runs on every return to the screen, including after the detail screen closes, so the
		// list is reloaded from page 1 each time.
		pageIndex = 1;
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
		shop_name = (TextView)  findViewById(R.id.shop_name);
		birthday_1 = (TextView)  findViewById(R.id.birthday_1);
		birthday_3 = (TextView)  findViewById(R.id.birthday_3);
		birthday_30 = (TextView)  findViewById(R.id.birthday_30);
		follow_up_1 = (TextView)  findViewById(R.id.follow_up_1);
		follow_up_3 = (TextView)  findViewById(R.id.follow_up_3);
		follow_up_7 = (TextView)  findViewById(R.id.follow_up_7);
		appointment_1 = (TextView)  findViewById(R.id.appointment_1);
		appointment_3 = (TextView)  findViewById(R.id.appointment_3);
		appointment_7 = (TextView)  findViewById(R.id.appointment_7);
		xListView = (XListView) findViewById(R.id.xListView);
		// Only pull-up paging is enabled; onRefresh is still implemented but pull-down will not
		// trigger it.
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		
		xListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// "OrderActivity" mode hands the tapped customer back instead of opening its
				// archive.
				if ("OrderActivity".equals(type)) {
					// Click positions are one ahead of adapter positions here, so item arg2 - 1 is
					// read; onTouchingLetterChanged adds the same 1 going the other way.
					Customer data = (Customer) adapter.getItem(arg2 - 1);
					Intent intent2 = new Intent(MoreCustomerArchivesActivity2.this,OrderActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("client",data);
					intent2.putExtras(bundle);
					// Result code 100 carries the Serializable customer under "client"; finish()
					// returns it to the caller.
					setResult(100, intent2);
					finish();
				} else {
					
					Customer data = (Customer) adapter.getItem(arg2 - 1);
					Intent intent = new Intent(MoreCustomerArchivesActivity2.this,BeautifulArchivesActivity.class);
					intent.putExtra("customerID", data.getID());
					intent.putExtra("wish", data.getWish());
					intent.putExtra("track", data.getTrack());
					intent.putExtra("wishId",data.getWishId());
					intent.putExtra("trackId", data.getTrackId());
					intent.putExtra("trackdata", data.getTrackdata());
					intent.putExtra("trackdataStr", data.getTrackdataStr());
					intent.putExtra("userName", data.getNAME());
					// Using JUMP as the request code lets onActivityResult clear the search text
					// when this screen comes back.
					startActivityForResult(intent, JUMP);
				
				}
			}
		});

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		edittext = (EditText) findViewById(R.id.edittext);
		search_image = (ImageView) findViewById(R.id.search_image);
		reminder_root = (LinearLayout) findViewById(R.id.reminder_root);

	}
	/**
	 * Applies the launch preset from type, then loads the first page. At most one branch matches,
	 * since type can equal only one string. For any other loginUserType nothing is requested, so
	 * the list stays empty.
	 */
	private void initData() {
		// 商户登录 不请求数据
		if (AppContext.getInstance().loginUserType == 0) {
			// Because onResume calls this each time, a preset launch reselects its first button
			// and overwrites the other filter keys on every resume.
			if (type!=null &&!"".equals(type)) {
				if (type.equals("birthday")) {
					setBackground(birthday_1, true);
					pageIndex = 1;
					sBirthday = "0";
					sOrder = "";
					sNote = "";
				} 
				if (type.equals("appointment")) {
					setBackground(appointment_1, true);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "0";
					sNote = "";
				} 
				if (type.equals("follow_up")) {
					setBackground(follow_up_1, true);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "0";
				} 
			} 
			getDate(true);
		}else{
			// With no request made, name search is blocked, but the filter buttons stay clickable
			// and still call getDate.
			edittext.setEnabled(false);
		}
	}
	/**
	 * Sends one query built from pageIndex and all filter fields. The callback then rebuilds the
	 * merchant picker, flattens the grouped customers and either replaces or appends adapter rows.
	 * isLoading is passed straight to CustomResponseHandler.
	 */
	private void getDate(boolean isLoading){
		String userID = AppContext.getInstance().user.getUsetId();
	
		// Argument order is page, user ID, appointment key, name, birthday key, follow-up key,
		// merchant ID. Null keys are passed as they are, because no filter is set before the first
		// click unless a preset applied.
		RequstClient.queryCustomerManagerListNewForApp(pageIndex+"",userID,sOrder,sName,sBirthday,sNote,sMerchantId,new CustomResponseHandler(this, isLoading) {
			
			@Override
			public void onFinish() {
				super.onFinish();
				endUpData();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				String msg;
				try {
					JSONObject obj = new JSONObject(content);
					// Only status "100" is parsed as data. Any other status shows the server's
					// "msg" as a long toast and leaves the list as it was.
					if (obj.getString("status").equals("100")) {
						MoreCustomerArchivesBean moreCustomerArchivesBean = new Gson()
								.fromJson(content, MoreCustomerArchivesBean.class);
						// Stored for onLoadMore's bound and the footer check below.
						totalCount = moreCustomerArchivesBean.getTotalPageNum();	//获取查询后的总页数
						if (moreCustomerArchivesBean.getMerchantDatas() !=  null && moreCustomerArchivesBean.getMerchantDatas().size() > 0) {
							
							// Prepends a synthetic "全部" merchant with an empty ID. Choosing it
							// sends an empty sMerchantId in the next request.
							Merchant merchant = new MoreCustomerArchivesBean().new Merchant();	//要添加一个全部的 商户
							merchant.setID("");
							merchant.setNAME("全部");
							moreCustomerArchivesBean.getMerchantDatas().add(0, merchant);
							
						
							//判断赋值给商户的 Id和 商户的 名称 
							if (sMerchantName != null && !"".equals(sMerchantName)) {	//商户名称不为空  显示当前的商户
								shop_name.setText(sMerchantName);
							}else{	//第一次进入  管理员商户显示全部 否则显示当前商户的 名称 
								
								// Before any merchant is picked, sMerchantName is null, so the
								// label depends on the user's admin flag. "1" shows "全部";
								// otherwise the user's own name is shown.
								if (AppContext.getInstance().user.getMerchantType_admin().equals("1")) { //代表全部的商户
									shop_name.setText("全部");
								}else{
									shop_name.setText(AppContext.getInstance().user.getName());
								}
							}
							merchant_list_layout.setVisibility(View.VISIBLE);
							// A new listener is set on every successful response. It captures this
							// response's bean, so the picker always lists the latest merchants.
							merchant_list_layout.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View arg0) {
									//点击商户的时候判定当前弹出框是否在显示 如果在显示就取消 选择商户的界面 否则显示 
									if (selectMerchantWindow.isShowing()) {
										selectMerchantWindow.dismiss();
									} else {
										selectMerchantWindow.showAsDropDown(merchant_list_layout , 0, 0);
										backgroundAlpha(0.5f);
									}
									// The adapter is rebuilt on each tap and given the current
									// label, which it receives alongside the merchants to show.
									SelectMerchantAdpter adapter = new SelectMerchantAdpter(MoreCustomerArchivesActivity2.this, moreCustomerArchivesBean.getMerchantDatas(), shop_name.getText().toString());
									merchantListView.setAdapter(adapter);
									
								}
							});
						}else{
							merchant_list_layout.setVisibility(View.GONE);
						}
						
						// An empty data list hides the list and shows reminder_root, even when
						// paging past page 1.
						if (moreCustomerArchivesBean.getData() != null
								&& moreCustomerArchivesBean.getData().size() > 0) {
							xListView.setVisibility(View.VISIBLE);
							reminder_root.setVisibility(View.GONE);
							list = new ArrayList<Customer>();
							ArrayList<DataList> arrayList = moreCustomerArchivesBean.getData();
							for (int i = 0; i < arrayList.size(); i++) {
								ArrayList<Customer> customerList = arrayList.get(i).getCustomerList();
								for (int j = 0; j < customerList.size(); j++) {
									// Customers whose letter is null, "0" or empty are put under
									// "#", so each row has a section key for the SideBar lookup.
									if (customerList.get(j).getLetter() == null
											|| customerList.get(j).getLetter().equals("0")
											|| customerList.get(j).getLetter().equals("")) {
										customerList.get(j).setLetter("#");
									}
									list.add(customerList.get(j));
								}
							}
							
							if (list != null && list.size() > 0) {
								if (adapter == null) {
									adapter = new MoreCustomerArchivesAdapter(MoreCustomerArchivesActivity2.this);
									xListView.setAdapter(adapter);
								}
								// Page 1 replaces all rows and later pages append. For example,
								// after load-more moves pageIndex to 2, the new customers are
								// added below the first page's rows.
								if (pageIndex == 1) {
									adapter.refresh(list);
								} else {
									adapter.add(list);
								}
								// The footer is hidden only when the page just loaded equals
								// totalCount. With totalCount 3, pages 1 and 2 keep the footer and
								// page 3 hides it.
								if (pageIndex == totalCount) {
									xListView.hideFooter();
								} else {
									xListView.showFooter();
								}
							}
						} else {
							xListView.setVisibility(View.GONE);
			                reminder_root.setVisibility(View.VISIBLE);
						}

					} else {

						msg = obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
	                //异常  没有数据的时候  关键字为空就显示 缺省提醒 否则就显示 listView 列表
					if (edittext.getText().toString() ==null || edittext.getText().toString().trim().length() == 0) {
						xListView.setVisibility(View.GONE);
		                reminder_root.setVisibility(View.VISIBLE);
					}else{
						xListView.setVisibility(View.VISIBLE);
		                reminder_root.setVisibility(View.GONE);
					}
				}
				// onFinish also stops it after a network failure, so the pull-to-load spinner
				// is always stopped.
				endUpData();
			}


		});
	}

	/**
	 * Ends both XListView loading states; getDate's callback calls it from onFinish and again
	 * after onSuccess.
	 */
	private void endUpData() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Reloads from the first page with the current filters.
		pageIndex = 1;
		getDate(true);
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		// The index grows before the check, so at totalCount 3 a pull on page 3 moves it to 4 and
		// sends no request.
		pageIndex ++;
		if (pageIndex <= totalCount) {
			getDate(true);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Android delivers this before onResume, so the box is already empty when onResume reloads
		// the list.
		if (requestCode == JUMP) {
			pageIndex = 1;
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

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				if (adapter != null) {
					// Jumps to the first row of the touched letter's section and ignores letters
					// the adapter reports as -1. Nothing happens until the first load creates the
					// adapter.
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						// One is added to map the adapter position back to a list position, the
						// reverse of arg2 - 1 in onItemClick.
						xListView.setSelection(position+1);
					}
				}
			}
		});

		bottom_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						MoreCustomerArchivesActivity2.this,
						EnterCustomerIDActivity.class);
				startActivity(intent);
			}
		});

		//根据姓名 查询
		
		edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {		  
	        @Override  
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {  
	            boolean handled = false;  
	            // Only the keyboard's search action runs a query; other editor actions return
	            // false and are left to the default handling.
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {  
	            	//隐藏输入法
	            	InputMethodManager imm = (InputMethodManager) edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
	            	// The token of the focused view is used, so this assumes some view has focus
	            	// when the keyboard's search key is pressed.
	            	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
		            pageIndex = 1;
		            sName = edittext.getText().toString().trim();
				    // Same query as the search icon, except isLoading is false here.
				    getDate(false);
	                
	                handled = true;  
	            }  
	            return handled;  
	        }  
	    }); 
		
		search_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pageIndex = 1;
				// The text is trimmed, so a box of spaces sends an empty name.
				sName = edittext.getText().toString().trim();
				getDate(true);
			}
		});

		iv_addfile.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						MoreCustomerArchivesActivity2.this,
						AddBaseInfoActivity.class);
				startActivity(intent);
			}
		});
		
		// Each of the nine handlers follows one pattern. If its own key already holds its code, it
		// unhighlights and clears all three keys. Otherwise it highlights itself, writes its code
		// and clears the other two keys. Either way it reloads page 1, so at most one of the three
		// keys is set at a time.
		birthday_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The code "0" is compared, so a second tap on the active button works as "off".
				if (sBirthday != null && sBirthday.equals("0")) {	//表示再次点击,点击后去掉背景
					setBackground(birthday_1, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				}else{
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
			public void onClick(View arg0) {
				// Compares only sBirthday. If another birthday code is active, the tap switches to
				// "2" rather than clearing.
				if (sBirthday != null && sBirthday.equals("2")) {
					setBackground(birthday_3, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				}else{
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
			public void onClick(View arg0) {
				if (sBirthday != null && sBirthday.equals("29")) {
					setBackground(birthday_30, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				}else{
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
			public void onClick(View arg0) {
				if (sNote != null && sNote.equals("0")) {
					setBackground(follow_up_1, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				}else{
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
			public void onClick(View arg0) {
				if (sNote != null && sNote.equals("2")) {
					setBackground(follow_up_3, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				}else{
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
			public void onClick(View arg0) {
				if (sNote != null && sNote.equals("6")) {
					setBackground(follow_up_7, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				}else{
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
			public void onClick(View arg0) {
				if (sOrder != null && sOrder.equals("0")) {
					setBackground(appointment_1, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				}else{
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
			public void onClick(View arg0) {
				if (sOrder != null && sOrder.equals("2")) {
					setBackground(appointment_3, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				}else{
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
			public void onClick(View arg0) {
				if (sOrder != null && sOrder.equals("6")) {
					setBackground(appointment_7, false);
					pageIndex = 1;
					sBirthday = "";
					sOrder = "";
					sNote = "";
					getDate(true);
				}else{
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
	 * Sets all nine buttons every call: only textView gets the selected drawable and white text,
	 * and only when isSelected is true. Passing false clears every highlight, which the merchant
	 * picker relies on.
	 */
	private void setBackground(TextView textView, boolean isSelected){
	
		
		if (textView.getId() == R.id.birthday_1 && isSelected) {
			birthday_1.setBackgroundResource(R.drawable.beautiful_file_selected);
			birthday_1.setTextColor(getResources().getColor(R.color.white));
		}else{
			birthday_1.setBackgroundResource(R.drawable.beautiful_file_unselected);
			birthday_1.setTextColor(getResources().getColor(R.color.text_pink));
		}
		

		if (textView.getId() == R.id.birthday_3 && isSelected) {
			birthday_3.setBackgroundResource(R.drawable.beautiful_file_selected);
			birthday_3.setTextColor(getResources().getColor(R.color.white));
		}else{
			birthday_3.setBackgroundResource(R.drawable.beautiful_file_unselected);
			birthday_3.setTextColor(getResources().getColor(R.color.text_pink));
		}
		

		if (textView.getId() == R.id.birthday_30 && isSelected) {
			birthday_30.setBackgroundResource(R.drawable.beautiful_file_selected);
			birthday_30.setTextColor(getResources().getColor(R.color.white));
		}else{
			birthday_30.setBackgroundResource(R.drawable.beautiful_file_unselected);
			birthday_30.setTextColor(getResources().getColor(R.color.text_pink));
		}
		

		if (textView.getId() == R.id.follow_up_1 && isSelected) {
			follow_up_1.setBackgroundResource(R.drawable.beautiful_file_selected);
			follow_up_1.setTextColor(getResources().getColor(R.color.white));
		}else{
			follow_up_1.setBackgroundResource(R.drawable.beautiful_file_unselected);
			follow_up_1.setTextColor(getResources().getColor(R.color.text_pink));
		}
		
		
		if (textView.getId() == R.id.follow_up_3 && isSelected) {
			follow_up_3.setBackgroundResource(R.drawable.beautiful_file_selected);
			follow_up_3.setTextColor(getResources().getColor(R.color.white));
		}else{
			follow_up_3.setBackgroundResource(R.drawable.beautiful_file_unselected);
			follow_up_3.setTextColor(getResources().getColor(R.color.text_pink));
		}
		
		if (textView.getId() == R.id.follow_up_7 && isSelected) {
			follow_up_7.setBackgroundResource(R.drawable.beautiful_file_selected);
			follow_up_7.setTextColor(getResources().getColor(R.color.white));
		}else{
			follow_up_7.setBackgroundResource(R.drawable.beautiful_file_unselected);
			follow_up_7.setTextColor(getResources().getColor(R.color.text_pink));
		}
		
		if (textView.getId() == R.id.appointment_1 && isSelected) {
			appointment_1.setBackgroundResource(R.drawable.beautiful_file_selected);
			appointment_1.setTextColor(getResources().getColor(R.color.white));
		}else{
			appointment_1.setBackgroundResource(R.drawable.beautiful_file_unselected);
			appointment_1.setTextColor(getResources().getColor(R.color.text_pink));
		}
		
		if (textView.getId() == R.id.appointment_3 && isSelected) {
			appointment_3.setBackgroundResource(R.drawable.beautiful_file_selected);
			appointment_3.setTextColor(getResources().getColor(R.color.white));
		}else{
			appointment_3.setBackgroundResource(R.drawable.beautiful_file_unselected);
			appointment_3.setTextColor(getResources().getColor(R.color.text_pink));
		}
		
		if (textView.getId() == R.id.appointment_7 && isSelected) {
			appointment_7.setBackgroundResource(R.drawable.beautiful_file_selected);
			appointment_7.setTextColor(getResources().getColor(R.color.white));
		}else{
			appointment_7.setBackgroundResource(R.drawable.beautiful_file_unselected);
			appointment_7.setTextColor(getResources().getColor(R.color.text_pink));
		}
	}
	
	//=============================================================弹出框 切换 商户 start
	private PopupWindow selectMerchantWindow;//选择商户弹出框
	private ListView merchantListView;
	/**
	 * Builds the merchant picker once in onCreate. Its list adapter is filled later, each time
	 * merchant_list_layout is tapped.
	 */
	private void initSelectMerchantPopWindow() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mLayoutInflater.inflate(
				R.layout.popuwindow_selectmerchant, null);
		// The popup's width and height are set below rather than taken from the layout.
		selectMerchantWindow = new PopupWindow(layout);
		ImageView select_cancel = (ImageView) layout.findViewById(R.id.select_cancel);
		merchantListView = (ListView) layout.findViewById(R.id.merchant_list);
		
		select_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				selectMerchantWindow.dismiss();
			}
		});
		merchantListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				selectMerchantWindow.dismiss();
				// Items come from the list's own adapter, which includes the "全部" entry at
				// position 0.
				Merchant getItem = (Merchant) arg0.getAdapter().getItem(arg2);
				sMerchantId = getItem.getID();	//保存商户id用于下次请求传递
				sMerchantName = getItem.getNAME();
				shop_name.setText(getItem.getNAME());
				//查询条件的重置
				setBackground(birthday_1, false);	//重置查询条件
				pageIndex = 1;
				// Both the field and the box are cleared, so the next search starts with no name
				// for the new merchant.
				sName = "";	//清空编辑框的数据
				edittext.setText("");
				sBirthday = "";
				sOrder = "";
				sNote = "";
				// Every other filter key is empty here, so this first page is filtered only by the
				// chosen merchant.
				getDate(true);
			}
		});
		// A focusable popup takes key and touch input; the popup dismisses on the back key and on
		// outside touches.
		selectMerchantWindow.setFocusable(true);
		// 设置宽度
		selectMerchantWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置高度
		selectMerchantWindow.setHeight(500);
		// 设置背景 使点击外部可关闭弹出窗体
		selectMerchantWindow.setBackgroundDrawable(new BitmapDrawable());
		// Together with the background drawable, this lets a touch outside close the picker, and
		// that dismissal runs the listener below.
		selectMerchantWindow.setOutsideTouchable(true);
		selectMerchantWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the 0.5 dimming applied when the picker opens. Every way of closing the
				// picker ends here.
				backgroundAlpha(1f);
			}
		});
	}
	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            1表示不透明
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the alpha of the whole activity window, not a single view. 0.5 dims it behind
		// the popup, and 1 restores it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
	//=============================================================弹出框 切换 商户 end
	

}
