/*
 * Runs the booking form that gathers the details for a new appointment and hands them to the
 * confirmation page. onCreate reads the launch extras and calls orderInit. orderInit loads the
 * project list, shop name, discount, optional customer and the shop's booked slots. showProjects
 * and showBusyTimes then prepare the timeline, and a tap on it goes through pickMinute to set
 * reserveMinute. next() checks every field in a fixed order, may register the customer first, and
 * then toConfirm passes everything on in one Bundle. Picker results come back through
 * onActivityResult, and a new project selection reruns orderInit, which clears the chosen time.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.archives.MoreCustomerArchivesActivity;
import com.dalbelix.ydmsh.bean.BeauticianList;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.bean.MoreCustomerArchivesBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;
import com.dalbelix.ydmsh.wight.CoordinatesView;
import com.dalbelix.ydmsh.wight.OrderTimerDialog;
import com.dalbelix.ydmsh.wight.ReservationDialog;
import com.dalbelix.ydmsh.wight.city.CityDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预约下单：选择顾客、预约人、项目、美容师、预约时间和支付方式，再到确认页提交
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 提交预约成功后由Order_Confirm_SubmitActivity关闭本页
	 */
	public static Activity orderActivity;

	/**
	 * 预约时间轴的起点和小时数，与布局中CoordinatesView的startTime、hour一致
	 */
	private static final String START_TIME = "09:00";
	private static final int HOURS = 12;
	/**
	 * CoordinatesView坐标轴左右各留的宽度
	 */
	private static final int MARGINS_WIDTH = 55;
	/**
	 * 可选的开始时间以30分钟为单位
	 */
	private static final int STEP_MINUTE = 30;

	/**
	 * Each request code is matched with a result code in onActivityResult. The beautician page is
	 * given 2 as its type and replies with 2, the pay page replies 3, the project page 9 and the
	 * customer archive 100; a result that fails either check is ignored.
	 */
	private static final int REQUEST_BEAUTICIAN = 2;
	private static final int REQUEST_PAY = 3;
	private static final int REQUEST_PROJECT = 9;
	private static final int REQUEST_CLIENT = 100;

	private LinearLayout left_back;
	private TextView ab_title;
	private TextView tv_clientname, tv_clientphone;
	private EditText tv_name, tv_phone;
	private TextView tv_sex;
	private TextView tv_serviceType;
	private LinearLayout address_layout;
	private TextView tv_address;
	private EditText et_address;
	private TextView tv_project, tv_totalpic, discount_pic, tv_pic;
	private TextView tv_technicians;
	private TextView tv_date, tv_timeContent;
	private CoordinatesView coordinates;
	private TextView payStatus_tv;
	private EditText et_claim;
	private Button btn_next;

	/**
	 * An empty string means "not chosen", so the equals("") checks in next() never meet null.
	 * merchantId alone starts as null and is always filled in onCreate.
	 */
	private String projectIds = "", customerId = "", buyType = "", merchantId, diagnosisRepartId = "";
	private String clientName = "";
	// 性别 1男 2女
	private String sexType = "";
	// 服务类型 1上门服务 2到店服务
	private String serviceType;
	/**
	 * Province, city and district joined with no separator; next() requires it only for door
	 * service.
	 */
	private String ssq = "";
	private String merchantName = "";
	private String discountAmount = "0";
	private String techniciansId = "", techniciansName = "";
	/**
	 * payStatuStatus stays empty until the pay page returns, and next() refuses to continue while
	 * it is empty.
	 */
	private String payStatusName = "", payStatuStatus = "";
	// 预约日期 yyyy-MM-dd
	private String date = "";
	// 预约开始时间距START_TIME的分钟数，-1为未选
	private int reserveMinute = -1;
	// 所选项目的服务总时长（分钟）
	private int serviceMinutes = 0;
	private double totalPrice = 0;

	private ArrayList<CollocationProjectList.CollocationProjectLists> projectList = new ArrayList<CollocationProjectList.CollocationProjectLists>();
	/**
	 * 门店已被预约的时段，每项为{开始时间, 结束时间}，格式yyyy-MM-dd HH:mm:ss
	 */
	private ArrayList<String[]> schedules = new ArrayList<String[]>();
	/**
	 * 所选日期已被预约的时段（HH:mm-HH:mm）
	 */
	private ArrayList<String> busyTimes = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		// Kept in a static field so another page can close this form after submitting.
		orderActivity = this;
		Intent intent = getIntent();
		// Each extra replaces the empty default only when present, so these fields never become
		// null.
		if (intent.getStringExtra("projectIds") != null) {
			projectIds = intent.getStringExtra("projectIds");
		}
		if (intent.getStringExtra("customerId") != null) {
			customerId = intent.getStringExtra("customerId");
		}
		if (intent.getStringExtra("buyType") != null) {
			buyType = intent.getStringExtra("buyType");
		}
		if (intent.getStringExtra("diagnosisRepartId") != null) {
			diagnosisRepartId = intent.getStringExtra("diagnosisRepartId");
		}
		// 没有传商家时用当前登录的门店
		merchantId = intent.getStringExtra("merchantId");
		if (merchantId == null || merchantId.equals("")) {
			merchantId = AppContext.getInstance().user.getShopId();
		}
		// 移动美容车（buyType 3）上门服务，其余到店服务
		serviceType = "3".equals(buyType) ? "1" : "2";
		initViews();
		orderInit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if the field still points here, so an older instance being destroyed late
		// cannot null out a newer one.
		if (orderActivity == this) {
			orderActivity = null;
		}
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(this);
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("预约");
		findViewById(R.id.root_client).setOnClickListener(this);
		tv_clientname = (TextView) findViewById(R.id.tv_clientname);
		tv_clientphone = (TextView) findViewById(R.id.tv_clientphone);
		tv_name = (EditText) findViewById(R.id.tv_name);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		findViewById(R.id.root_sex).setOnClickListener(this);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_serviceType = (TextView) findViewById(R.id.tv_serviceType);
		address_layout = (LinearLayout) findViewById(R.id.address_layout);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_address.setOnClickListener(this);
		et_address = (EditText) findViewById(R.id.et_address);
		// Reads serviceType, so onCreate must set it before calling initViews.
		if (serviceType.equals("1")) {
			tv_serviceType.setText("上门服务");
			address_layout.setVisibility(View.VISIBLE);
		} else {
			tv_serviceType.setText("到店服务");
			address_layout.setVisibility(View.GONE);
		}
		findViewById(R.id.root_project).setOnClickListener(this);
		tv_project = (TextView) findViewById(R.id.tv_project);
		tv_totalpic = (TextView) findViewById(R.id.tv_totalpic);
		discount_pic = (TextView) findViewById(R.id.discount_pic);
		tv_pic = (TextView) findViewById(R.id.tv_pic);
		findViewById(R.id.root_technician).setOnClickListener(this);
		tv_technicians = (TextView) findViewById(R.id.tv_technicians);
		findViewById(R.id.root_date).setOnClickListener(this);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_timeContent = (TextView) findViewById(R.id.tv_timeContent);
		coordinates = (CoordinatesView) findViewById(R.id.coordinates);
		// Returning true for every event keeps the gesture on this view, so ACTION_UP arrives; a
		// time is chosen only when the finger lifts.
		coordinates.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					selectTime(v.getWidth(), event.getX());
				}
				return true;
			}
		});
		findViewById(R.id.payStatus_root).setOnClickListener(this);
		payStatus_tv = (TextView) findViewById(R.id.payStatus_tv);
		et_claim = (EditText) findViewById(R.id.et_claim);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
	}

	/**
	 * 下单初始化：按项目和顾客取项目明细、门店名称、优惠金额和门店已预约时段
	 */
	private void orderInit() {
		// The same handler serves both init endpoints. Every success rebuilds projectList and
		// schedules, then showProjects resets the chosen time before showBusyTimes redraws the
		// booked slots.
		CustomResponseHandler handler = new CustomResponseHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						merchantName = obj.getString("merchantName");
						if (obj.has("discountAmount")) {
							discountAmount = obj.getString("discountAmount");
						}
						// setClient runs only when the reply names a customer, so a customer
						// picked earlier stays if the reply has none.
						if (obj.has("customer")) {
							JSONObject customer = obj.getJSONObject("customer");
							setClient(customer.getString("ID"), customer.getString("NAME"), customer.getString("TELPHONE"));
						}
						// Gson may return null for a missing list; projectList is cleared either
						// way, so it ends up empty rather than stale.
						List<CollocationProjectList.CollocationProjectLists> list = new Gson().fromJson(obj.getString("projectList"),
								new TypeToken<List<CollocationProjectList.CollocationProjectLists>>() {}.getType());
						projectList.clear();
						if (list != null) {
							projectList.addAll(list);
						}
						schedules.clear();
						if (obj.has("schedules")) {
							JSONArray array = obj.getJSONArray("schedules");
							for (int i = 0; i < array.length(); i++) {
								JSONObject schedule = array.getJSONObject(i);
								schedules.add(new String[] { schedule.getString("startDate"), schedule.getString("endDate") });
							}
						}
						showProjects();
						showBusyTimes();
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(OrderActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		};
		// buyType "3", which also selected door service in onCreate, uses the purchase init
		// endpoint.
		if ("3".equals(buyType)) {
			RequstClient.buyCustomerOrderByMerchantInit(projectIds, customerId, handler);
		} else {
			RequstClient.addOrderByMerchantInit(projectIds, customerId, handler);
		}
	}

	/**
	 * 显示所选项目、总价、优惠和服务总时长
	 */
	private void showProjects() {
		String names = "";
		// Totals are reset first, so repeated calls after a project change do not add to the old
		// sums.
		totalPrice = 0;
		serviceMinutes = 0;
		for (int i = 0; i < projectList.size(); i++) {
			CollocationProjectList.CollocationProjectLists project = projectList.get(i);
			names += (i == 0 ? "" : ",") + project.getNAME();
			// Current price wins when non-empty, otherwise cost price. For example, one project at
			// current "100" and one with empty current and cost "80" give totalPrice 180.
			if (project.getCURRENT_PRICE() != null && !project.getCURRENT_PRICE().equals("")) {
				totalPrice += Double.parseDouble(project.getCURRENT_PRICE());
			} else {
				totalPrice += Double.parseDouble(StringUtils.getStringForDefault(project.getCOST_PRICE()));
			}
			// OPERA_DATE is read as whole minutes and summed; a value that is not an integer
			// throws here, and the handler's catch then stops the rest of the update.
			serviceMinutes += Integer.parseInt(StringUtils.getStringForDefault(project.getOPERA_DATE()));
		}
		tv_project.setText(names);
		tv_totalpic.setText("￥" + MathUtil.keep2decimal(totalPrice));
		discount_pic.setText("-￥" + MathUtil.stringKeep2Decimal(discountAmount));
		tv_pic.setText("￥" + MathUtil.keep2decimal(getPayPrice()));
		// 项目变了，服务时长随之变化，需重新选择时间
		coordinates.setTime(serviceMinutes);
		clearTime();
	}

	/**
	 * 折后总价，不低于0
	 */
	private double getPayPrice() {
		// Example: totalPrice 180 with discount "200" gives -20, which is returned as 0 so the
		// displayed price never goes negative.
		double pay = totalPrice - Double.parseDouble(StringUtils.getStringForDefault(discountAmount));
		return pay > 0 ? pay : 0;
	}

	/**
	 * 在时间轴上画出所选日期已被预约的时段
	 */
	private void showBusyTimes() {
		busyTimes.clear();
		for (int i = 0; i < schedules.size(); i++) {
			String start = schedules.get(i)[0];
			String end = schedules.get(i)[1];
			// Only slots whose start string begins with the chosen yyyy-MM-dd count. Before a date
			// is chosen the list stays empty and the timeline shows no booked slots.
			if (!date.equals("") && start.startsWith(date)) {
				// In the yyyy-MM-dd HH:mm:ss format, characters 11 to 15 are HH:mm, so each entry
				// becomes a string like "13:00-14:30".
				busyTimes.add(start.substring(11, 16) + "-" + end.substring(11, 16));
			}
		}
		coordinates.setTiems(busyTimes);
	}

	private void clearTime() {
		// Going back to -1 makes next() reject the form until a new time is tapped.
		reserveMinute = -1;
		tv_timeContent.setText("");
		coordinates.refresh();
	}

	/**
	 * 点击时间轴选择开始时间：按点击位置换算成分钟，取整到半小时，服务时段不能超出营业时间，也不能与已预约时段重叠
	 */
	private void selectTime(int width, float x) {
		// A date is required first, because busyTimes only holds the chosen day's bookings.
		if (date.equals("")) {
			Toast.makeText(mContext, "请先选择预约日期", Toast.LENGTH_LONG).show();
			return;
		}
		// A negative result is the only signal for a clash; any value of 0 or more is a valid
		// start.
		int minute = pickMinute(width, x, MARGINS_WIDTH, serviceMinutes, busyTimes);
		if (minute < 0) {
			Toast.makeText(mContext, "该时间段已有预约，请另选时间", Toast.LENGTH_LONG).show();
			return;
		}
		reserveMinute = minute;
		coordinates.setMinute(minute);
		tv_timeContent.setText(getStartTime() + "-" + coordinates.getHalfMinuteBefore(START_TIME, reserveMinute, serviceMinutes));
	}

	/**
	 * 时间轴（两边各留 margin）上点击位置 x 对应的开始时间：距 09:00 的分钟数，取整到半小时，服务时段不超出营业时间；
	 * 与已预约时段（HH:mm-HH:mm）重叠时为 -1
	 */
	public static int pickMinute(int width, float x, int margin, int serviceMinutes, List<String> busyTimes) {
		// Maps the tap inside the axis to minutes after the start of the 12-hour range. Example:
		// width 1000, margin 55, x 300 gives (245 × 720) / 890 ≈ 198.
		int minute = (int) ((x - margin) * HOURS * 60 / (width - 2 * margin));
		// Integer division rounds down to a 30-minute step, so 198 becomes 180; a tap slightly
		// left of the axis truncates toward zero.
		minute = minute / STEP_MINUTE * STEP_MINUTE;
		// A tap further into the left margin gives a negative value, which is moved to the first
		// slot.
		if (minute < 0) {
			minute = 0;
		}
		// Pulls the start back so the service ends within 720 minutes. Example: 100 minutes of
		// service and a tap at 660 give (720 − 100) / 30 × 30 = 600.
		if (minute + serviceMinutes > HOURS * 60) {
			minute = (HOURS * 60 - serviceMinutes) / STEP_MINUTE * STEP_MINUTE;
		}
		for (int i = 0; i < busyTimes.size(); i++) {
			// Both ends of each "HH:mm-HH:mm" entry are turned into minutes by
			// CoordinatesView.getMinuteBefore, using the same START_TIME, so they can be compared
			// with minute.
			int busyStart = CoordinatesView.getMinuteBefore(START_TIME, busyTimes.get(i).split("-")[0]);
			int busyEnd = CoordinatesView.getMinuteBefore(START_TIME, busyTimes.get(i).split("-")[1]);
			// A half-open overlap test. If the booked slot converts to 180..240, a 90-minute
			// service starting at 90 ends at 180 and is allowed, while a start of 120 is rejected.
			if (minute < busyEnd && minute + serviceMinutes > busyStart) {
				return -1;
			}
		}
		return minute;
	}

	/**
	 * 预约开始时间 HH:mm
	 */
	private String getStartTime() {
		// Only meaningful once reserveMinute is 0 or more; both callers reach it only after a time
		// has been picked.
		return coordinates.getMinuteBefore(START_TIME, reserveMinute);
	}

	/**
	 * 设置顾客，预约人姓名和电话为空时一并带出
	 */
	private void setClient(String id, String name, String phone) {
		customerId = id;
		clientName = name;
		tv_clientname.setText(name);
		tv_clientphone.setText(phone);
		// Booking name and phone are filled only when empty, so values the user already typed are
		// kept when a customer is chosen.
		if (tv_name.getText().toString().equals("")) {
			tv_name.setText(name);
		}
		if (tv_phone.getText().toString().equals("")) {
			tv_phone.setText(phone);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left_back:
			back();
			break;
		case R.id.root_client:// 从顾客档案中选择顾客
			intent = new Intent(this, MoreCustomerArchivesActivity.class);
			intent.putExtra("type", "OrderActivity");
			startActivityForResult(intent, REQUEST_CLIENT);
			break;
		case R.id.root_sex:
			ReservationDialog sexDialog = new ReservationDialog(this);
			sexDialog.setSexListener(new ReservationDialog.SexListener() {
				@Override
				public void backItem(String sex) {
					sexType = sex;
					// The dialog's "1" shows male; any other value shows female.
					tv_sex.setText(sex.equals("1") ? "男" : "女");
				}
			});
			sexDialog.show();
			break;
		case R.id.tv_address:// 上门服务的省市区
			CityDialog cityDialog = new CityDialog(this);
			cityDialog.show();
			// The listener is attached after show(); it still gets the pick because the choice
			// comes from a later user action.
			cityDialog.setOnBackCityListener(new CityDialog.BackCityListener() {
				@Override
				public void onBackCity(String province, String city, String area) {
					ssq = province + city + area;
					tv_address.setText(ssq);
				}
			});
			break;
		case R.id.root_project:// 选择项目，返回9
			intent = new Intent(this, ServiceProjectActivity.class);
			intent.putExtra("merchantId", merchantId);
			intent.putExtra("customerId", customerId);
			intent.putExtra("typeOrder", "1");
			startActivityForResult(intent, REQUEST_PROJECT);
			break;
		case R.id.root_technician:// 选择美容师，返回码即传入的type
			intent = new Intent(this, BeauticianSelectActivity.class);
			intent.putExtra("merchantId", merchantId);
			intent.putExtra("type", REQUEST_BEAUTICIAN);
			startActivityForResult(intent, REQUEST_BEAUTICIAN);
			break;
		case R.id.root_date:
			// A new date clears the chosen time and reloads the booked slots, since both depend on
			// the day.
			OrderTimerDialog timerDialog = new OrderTimerDialog(this, new OrderTimerDialog.TimerListener() {
				@Override
				public void getString(String value, int nian, int yue, int ri) {
					date = value;
					tv_date.setText(value);
					clearTime();
					showBusyTimes();
				}
			});
			timerDialog.show();
			break;
		case R.id.payStatus_root:// 到店支付方式，返回3
			startActivityForResult(new Intent(this, PaidToShopActivity.class), REQUEST_PAY);
			break;
		case R.id.btn_next:
			next();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查填写内容；顾客不是从档案中选的，先按姓名电话新增顾客，再进入确认页
	 */
	private void next() {
		final String name = tv_name.getText().toString().trim();
		final String phone = tv_phone.getText().toString().trim();
		// The checks run in a fixed order and only the first failure is shown; a project must be
		// both chosen by id and loaded into projectList.
		if (projectIds.equals("") || projectList.size() == 0) {
			Toast.makeText(mContext, "请选择项目", Toast.LENGTH_LONG).show();
		} else if (name.equals("")) {
			Toast.makeText(mContext, "请输入预约人姓名", Toast.LENGTH_LONG).show();
		} else if (!StringUtils.isPhoneNumber(phone)) {
			Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_LONG).show();
		} else if (sexType.equals("")) {
			Toast.makeText(mContext, "请选择性别", Toast.LENGTH_LONG).show();
		} else if (serviceType.equals("1") && (ssq.equals("") || et_address.getText().toString().trim().equals(""))) {
			Toast.makeText(mContext, "请填写上门服务地址", Toast.LENGTH_LONG).show();
		} else if (reserveMinute < 0) {
			Toast.makeText(mContext, "请选择预约时间", Toast.LENGTH_LONG).show();
		} else if (payStatuStatus.equals("")) {
			Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_LONG).show();
		} else if (customerId.equals("")) {
			RequstClient.checkUser(name, phone, new CustomResponseHandler(this, true) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, String content) {
					super.onSuccess(statusCode, headers, content);
					try {
						JSONObject obj = new JSONObject(content);
						if (obj.getString("status").equals("100")) {
							customerId = obj.getString("customerId");
							clientName = name;
							tv_clientname.setText(name);
							tv_clientphone.setText(phone);
							toConfirm();
						} else {
							String msg = obj.getString("msg");
							Toast.makeText(OrderActivity.this, msg, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.getMessage();
					}
				}
			});
		} else {
			toConfirm();
		}
	}

	/**
	 * 打开确认提交页
	 */
	private void toConfirm() {
		String names = tv_project.getText().toString();
		Bundle bundle = new Bundle();
		bundle.putString("ssq", ssq);
		bundle.putString("address", et_address.getText().toString().trim());
		bundle.putString("projects", names);
		bundle.putString("payStatusName", payStatusName);
		bundle.putString("payStatuStatus", payStatuStatus);
		// Start and end are sent as the date followed by HH:mm, both worked out from reserveMinute
		// and serviceMinutes.
		bundle.putString("timeContent", date + " " + getStartTime());
		bundle.putString("date_endTiem", date + " " + coordinates.getHalfMinuteBefore(START_TIME, reserveMinute, serviceMinutes));
		bundle.putString("totalpicText", MathUtil.keep2decimal(totalPrice));
		bundle.putString("pic", MathUtil.keep2decimal(getPayPrice()));
		bundle.putString("discountAmount", discountAmount);
		bundle.putString("name", customerId);// 客户id
		bundle.putString("phone", clientName);// 客户姓名
		bundle.putString("customerId", customerId);
		bundle.putString("techniciansId", techniciansId);
		bundle.putString("root_reserve_People_Name", techniciansName);
		bundle.putString("RECOMMEND_NAME", AppContext.getInstance().user.getUsetId());
		bundle.putString("projectIds", projectIds);
		bundle.putString("serviceType1", serviceType);
		bundle.putString("tv_name", tv_name.getText().toString().trim());
		bundle.putString("tv_phone", tv_phone.getText().toString().trim());
		bundle.putString("sexType", sexType);
		bundle.putString("et_claim", et_claim.getText().toString().trim());
		bundle.putString("merchantName", merchantName);
		bundle.putString("diagnosisRepartId", diagnosisRepartId);
		Intent intent = new Intent(this, Order_Confirm_SubmitActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result delivers null data, and every branch below would need
		// its extras, so such returns are ignored.
		if (data == null) {
			return;
		}
		if (requestCode == REQUEST_CLIENT && resultCode == 100) {
			MoreCustomerArchivesBean.Customer client = (MoreCustomerArchivesBean.Customer) data.getSerializableExtra("client");
			setClient(client.getID(), client.getNAME(), client.getTELPHONE());
		} else if (requestCode == REQUEST_BEAUTICIAN && resultCode == REQUEST_BEAUTICIAN) {
			ArrayList<BeauticianList> beauticians = data.getParcelableArrayListExtra("beautician_list");
			techniciansId = "";
			techniciansName = "";
			// Several beauticians are joined into matching comma-separated id and name strings in
			// the same order; an empty pick clears both.
			for (int i = 0; i < beauticians.size(); i++) {
				techniciansId += (i == 0 ? "" : ",") + beauticians.get(i).getID();
				techniciansName += (i == 0 ? "" : ",") + beauticians.get(i).getNAME();
			}
			tv_technicians.setText(techniciansName);
		} else if (requestCode == REQUEST_PAY && resultCode == 3) {
			payStatusName = data.getStringExtra("payStatusName");
			payStatuStatus = data.getStringExtra("payStatuStatus");
			payStatus_tv.setText(payStatusName);
		} else if (requestCode == REQUEST_PROJECT && resultCode == 9) {
			// The new ids replace the old ones and orderInit reloads prices, discount and booked
			// slots, which also clears the chosen time.
			projectIds = data.getStringExtra("projectIds");
			orderInit();
		}
	}
}
