/*
 * Shows one existing order and lets staff confirm, cancel or complete it, or change its time or
 * projects. lookCustomerOrder loads the details, builds orderProjects and serviceMinutes, and
 * showOrder fills the screen. A time change goes through setDate, which loads the bed's booked
 * slots, then OrderActivity.pickMinute and btn_sure_time. A project change goes through
 * ServiceProjectActivity using the shared AppContext.projects list. Both changes end in
 * modifyOrder, which works out the amounts and sends the whole order back to the server. Confirm,
 * cancel and complete share OrderHandler, which closes the page on success.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;
import com.dalbelix.ydmsh.activity.interrogation.ServiceProjectActivity;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.bean.OrderDetail;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;
import com.dalbelix.ydmsh.wight.CoordinatesView1;
import com.dalbelix.ydmsh.wight.MyDialog;
import com.dalbelix.ydmsh.wight.OrderTimerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单详情：按订单状态确认、取消、完成订单，修改预约时间和项目
 * 状态 100新订单 300待处理 500已完成 2000已取消
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 床位时间轴的起点，与布局中CoordinatesView1的startTime一致（12小时，与OrderActivity的时间轴相同）
	 */
	private static final String START_TIME = "09:00";
	/**
	 * CoordinatesView1坐标轴左右各留的宽度
	 */
	private static final int MARGINS_WIDTH = 35;

	/**
	 * ServiceProjectActivity以"确定"返回的结果码
	 */
	private static final int REQUEST_PROJECT = 22;

	private LinearLayout left_back;
	private TextView ab_title;
	private TextView tv_order_number, tv_customer, tv_telphone, tv_schedule_name, tv_service_type, tv_address;
	private LinearLayout ll_address;
	private TextView tv_schedule_shop, tv_bed_name, tv_staff, tv_project_name, tv_update_project;
	private TextView tv_schedule_time, tv_update_time;
	private LinearLayout bed_root;
	private TextView tv_date, tv_timeContent;
	private CoordinatesView1 bed;
	private Button btn_sure_time;
	private TextView tv_pay_status, tv_order_amount, tv_recommend;
	private LinearLayout ll_done_and_cancel;
	private Button btn_cancel, btn_queren, btn_finish;

	/**
	 * Both come from the launch intent; status is read only once in initViews to decide which
	 * buttons appear.
	 */
	private String customerOrderId, status;
	/**
	 * These values are not shown for editing but are sent back unchanged by modifyOrder, so they
	 * must hold the loaded order's data.
	 */
	private String customerId = "", bedId = "", address = "", technicianIds = "";
	/**
	 * Kept as a string because it is sent back as is and also parsed when amounts are worked out
	 * again.
	 */
	private String discountAmount = "0";
	// 订单的预约日期和起止时间 yyyy-MM-dd、HH:mm
	private String scheduleDay = "", scheduleStart = "", scheduleEnd = "";
	// 所选项目的服务总时长（分钟）
	private int serviceMinutes = 0;
	/**
	 * 订单的项目和产品，修改项目时作为已选放入AppContext.projects
	 */
	private ArrayList<Project> orderProjects = new ArrayList<Project>();

	// 修改时间：所选日期、开始时间距START_TIME的分钟数（-1为未选）和该日床位已被预约的时段
	private String date = "";
	private int reserveMinute = -1;
	private ArrayList<String> busyTimes = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetails);
		// A missing status shows none of the action buttons, the same as a finished or cancelled
		// order.
		customerOrderId = getIntent().getStringExtra("customerOrderId");
		status = getIntent().getStringExtra("status");
		initViews();
		lookCustomerOrder();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(this);
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("订单详情");
		tv_order_number = (TextView) findViewById(R.id.tv_order_number);
		tv_customer = (TextView) findViewById(R.id.tv_customer);
		tv_telphone = (TextView) findViewById(R.id.tv_telphone);
		tv_schedule_name = (TextView) findViewById(R.id.tv_schedule_name);
		tv_service_type = (TextView) findViewById(R.id.tv_service_type);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_schedule_shop = (TextView) findViewById(R.id.tv_schedule_shop);
		tv_bed_name = (TextView) findViewById(R.id.tv_bed_name);
		tv_staff = (TextView) findViewById(R.id.tv_staff);
		tv_project_name = (TextView) findViewById(R.id.tv_project_name);
		tv_update_project = (TextView) findViewById(R.id.tv_update_project);
		tv_update_project.setOnClickListener(this);
		tv_schedule_time = (TextView) findViewById(R.id.tv_schedule_time);
		tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		tv_update_time.setOnClickListener(this);
		bed_root = (LinearLayout) findViewById(R.id.bed_root);
		findViewById(R.id.root_date).setOnClickListener(this);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_timeContent = (TextView) findViewById(R.id.tv_timeContent);
		bed = (CoordinatesView1) findViewById(R.id.bed);
		bed.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					selectTime(v.getWidth(), event.getX());
				}
				return true;
			}
		});
		btn_sure_time = (Button) findViewById(R.id.btn_sure_time);
		btn_sure_time.setOnClickListener(this);
		tv_pay_status = (TextView) findViewById(R.id.tv_pay_status);
		tv_order_amount = (TextView) findViewById(R.id.tv_order_amount);
		tv_recommend = (TextView) findViewById(R.id.tv_recommend);
		ll_done_and_cancel = (LinearLayout) findViewById(R.id.ll_done_and_cancel);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		btn_queren = (Button) findViewById(R.id.btn_queren);
		btn_queren.setOnClickListener(this);
		btn_finish = (Button) findViewById(R.id.btn_finish);
		btn_finish.setOnClickListener(this);

		// 新订单可确认，待处理可完成；两者都可取消、改时间、改项目。已完成、已取消只能查看
		if ("100".equals(status) || "300".equals(status)) {
			ll_done_and_cancel.setVisibility(View.VISIBLE);
			btn_cancel.setVisibility(View.VISIBLE);
			if ("100".equals(status)) {
				btn_queren.setVisibility(View.VISIBLE);
			} else {
				btn_finish.setVisibility(View.VISIBLE);
			}
			tv_update_project.setVisibility(View.VISIBLE);
			tv_update_time.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 订单详情
	 */
	private void lookCustomerOrder() {
		RequstClient.lookCustomerOrder(customerOrderId, new CustomResponseHandler(this, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						// The Gson object fills the display, while the raw JSON is read directly
						// for ids and fields the bean may not carry.
						JSONObject data = obj.getJSONObject("data");
						OrderDetail orderDetail = new Gson().fromJson(data.toString(), OrderDetail.class);
						customerId = data.optString("CUSTOMER_ID");
						bedId = data.optString("BED_ID");
						address = data.optString("ADDRESS");
						technicianIds = data.optString("TECHNICIAN_IDS");
						discountAmount = StringUtils.getStringForDefault(data.optString("DISCOUNT_AMOUNT"));
						List<CollocationProjectList.CollocationProjectLists> list = new Gson().fromJson(obj.getString("projectList"),
								new TypeToken<List<CollocationProjectList.CollocationProjectLists>>() {}.getType());
						// A new list on each load, so a later identity check against orderProjects
						// refers only to the current order.
						orderProjects = new ArrayList<Project>();
						serviceMinutes = 0;
						for (int i = 0; list != null && i < list.size(); i++) {
							CollocationProjectList.CollocationProjectLists item = list.get(i);
							Project project = new Project();
							project.setId(item.getID());
							project.setProject_name(item.getNAME());
							project.setCurrent_price(item.getCURRENT_PRICE());
							project.setCost_price(item.getCOST_PRICE());
							project.setProject_time(item.getOPERA_DATE());
							project.setPROJECT_TYPE_ID(item.getPROJECT_TYPE_ID());
							orderProjects.add(project);
							// Service minutes are summed from OPERA_DATE so the timeline and the
							// end time match the order's length.
							serviceMinutes += Integer.parseInt(StringUtils.getStringForDefault(item.getOPERA_DATE()));
						}
						showOrder(orderDetail, data.optString("SERVICE_TYPE"));
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(OrderDetailsActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}

	/**
	 * Must run after orderProjects and serviceMinutes are set, because bed.setTime uses the total.
	 */
	private void showOrder(OrderDetail orderDetail, String serviceType) {
		tv_order_number.setText(orderDetail.ORDER_NBR);
		tv_customer.setText(orderDetail.NAME);
		tv_telphone.setText(orderDetail.PHONE);
		tv_schedule_name.setText(orderDetail.SCHEDULER_NAME);
		// 服务类型 1上门服务 2到店服务
		if ("1".equals(serviceType)) {
			tv_service_type.setText("上门服务");
			ll_address.setVisibility(View.VISIBLE);
			tv_address.setText(address);
		} else {
			tv_service_type.setText("到店服务");
			ll_address.setVisibility(View.GONE);
		}
		tv_schedule_shop.setText(orderDetail.MERCHANT_NAME);
		tv_bed_name.setText(orderDetail.BED_NAME);
		String technicians = "";
		if (orderDetail.TECHNICIANS != null) {
			for (int i = 0; i < orderDetail.TECHNICIANS.size(); i++) {
				technicians += (i == 0 ? "" : ",") + orderDetail.TECHNICIANS.get(i);
			}
		}
		tv_staff.setText(technicians);
		tv_project_name.setText(orderDetail.PROJECT_PRODUCT_NAME);
		tv_pay_status.setText(orderDetail.PAY_STATUS);
		tv_order_amount.setText("￥" + MathUtil.stringKeep2Decimal(orderDetail.AMOUNT));
		tv_recommend.setText(orderDetail.RECOMMEND);
		// 时间轴上的预约时段按项目的服务总时长
		bed.setTime(serviceMinutes);

		// The schedule is taken only when all three parts are present; otherwise scheduleDay stays
		// empty and "未预约" is shown.
		if (orderDetail.SCHEDULE_DAY != null && orderDetail.SCHEDULE_START_DATE != null && orderDetail.SCHEDULE_END_DATE != null) {
			scheduleDay = orderDetail.SCHEDULE_DAY;
			scheduleStart = orderDetail.SCHEDULE_START_DATE;
			scheduleEnd = orderDetail.SCHEDULE_END_DATE;
		}
		showSchedule();
	}

	private void showSchedule() {
		if (scheduleDay.equals("")) {
			tv_schedule_time.setText("未预约");
		} else {
			tv_schedule_time.setText(scheduleDay + " " + scheduleStart + "-" + scheduleEnd);
		}
	}

	/**
	 * 项目（product为false）或产品（PROJECT_TYPE_ID为5）的金额合计，现价为空时按原价
	 */
	private double getAmount(ArrayList<Project> projects, boolean product) {
		double amount = 0;
		for (int i = 0; i < projects.size(); i++) {
			Project project = projects.get(i);
			// Comparing the flag with the type test selects one group: false keeps items whose
			// type is not "5", true keeps only type "5". For example, A (type 1, 100) and B (type
			// 5, empty current, cost 30) give 100 and 30.
			if (product == "5".equals(project.getPROJECT_TYPE_ID())) {
				String price = project.getCurrent_price();
				if (price == null || price.equals("")) {
					price = project.getCost_price();
				}
				amount += Double.parseDouble(StringUtils.getStringForDefault(price));
			}
		}
		return amount;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back:
			back();
			break;
		case R.id.btn_queren:
			businessConfirmOrder();
			break;
		case R.id.btn_cancel:
			MyDialog cancelDialog = new MyDialog(this, "温馨提示", "确定取消该订单吗？", "再想想", "取消订单");
			cancelDialog.show();
			cancelDialog.setOnclickListenr(new MyDialog.OnclickListenr() {
				@Override
				public void onClick(boolean is) {
					if (is) {
						cancelOrder();
					}
				}
			});
			break;
		case R.id.btn_finish:
			MyDialog finishDialog = new MyDialog(this, "温馨提示", "确定该订单已服务完成吗？", "再想想", "服务完成");
			finishDialog.show();
			finishDialog.setOnclickListenr(new MyDialog.OnclickListenr() {
				@Override
				public void onClick(boolean is) {
					if (is) {
						finishOrder();
					}
				}
			});
			break;
		case R.id.tv_update_time:// 展开床位时间轴，从订单当天开始选
			// The same link opens and closes the bed timeline.
			if (bed_root.getVisibility() == View.VISIBLE) {
				bed_root.setVisibility(View.GONE);
			} else {
				bed_root.setVisibility(View.VISIBLE);
				// On the first opening the date defaults to the order's own day, which also loads
				// that day's booked slots.
				if (date.equals("") && !scheduleDay.equals("")) {
					setDate(scheduleDay);
				}
			}
			break;
		case R.id.root_date:
			OrderTimerDialog.TimerListener listener = new OrderTimerDialog.TimerListener() {
				@Override
				public void getString(String value, int nian, int yue, int ri) {
					setDate(value);
				}
			};
			OrderTimerDialog timerDialog;
			// Once a date is chosen the dialog opens on it, split from yyyy-MM-dd into year, month
			// and day.
			if (date.equals("")) {
				timerDialog = new OrderTimerDialog(this, listener);
			} else {
				String[] ymd = date.split("-");
				timerDialog = new OrderTimerDialog(this, listener, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
						Integer.parseInt(ymd[2]));
			}
			timerDialog.show();
			break;
		case R.id.btn_sure_time:
			if (reserveMinute < 0) {
				Toast.makeText(mContext, "请选择预约时间", Toast.LENGTH_LONG).show();
			} else {
				String start = bed.getMinuteBefore(START_TIME, reserveMinute);
				String end = bed.getHalfMinuteBefore(START_TIME, reserveMinute, serviceMinutes);
				// Passing orderProjects itself tells modifyOrder that only the time changed.
				modifyOrder(date, start, end, orderProjects);
			}
			break;
		case R.id.tv_update_project:// 以订单现有项目为已选，到服务项目中增减，"确定"返回22
			// The shared list is seeded with the order's items so the project page starts with
			// them selected.
			AppContext.getInstance().projects.clear();
			AppContext.getInstance().projects.addAll(orderProjects);
			Intent intent = new Intent(this, ServiceProjectActivity.class);
			intent.putExtra("Activity", "OrderDetailsActivity");
			intent.putExtra("merchantId", AppContext.getInstance().user.getShopId());
			intent.putExtra("customerId", customerId);
			startActivityForResult(intent, REQUEST_PROJECT);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PROJECT) {
			if (resultCode == REQUEST_PROJECT) {
				// 按新选的项目改订单，预约时间不变
				modifyOrder(scheduleDay, scheduleStart, scheduleEnd, new ArrayList<Project>(AppContext.getInstance().projects));
			}
			// Cleared whatever the result, so the shared selection does not carry over to the next
			// screen that uses it.
			AppContext.getInstance().projects.clear();
		}
	}

	/**
	 * 选择日期后取该日床位已被预约的时段，重新选择时间
	 */
	private void setDate(String value) {
		// Any earlier pick is dropped, since its booked-slot check belonged to the previous date.
		date = value;
		tv_date.setText(value);
		reserveMinute = -1;
		tv_timeContent.setText("");
		bed.refresh();
		queryBedOccupyDetail();
	}

	/**
	 * 所选日期床位已被预约的时段（不含本订单）
	 */
	private void queryBedOccupyDetail() {
		RequstClient.queryBedOccupyDetail(customerOrderId, AppContext.getInstance().user.getShopId(), date, bedId,
				new CustomResponseHandler(this, true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getString("status").equals("100")) {
								// The old slots are replaced only on success; if the request
								// fails, the previous day's busyTimes stay on the view.
								busyTimes.clear();
								JSONArray array = obj.getJSONArray("schedules");
								for (int i = 0; i < array.length(); i++) {
									JSONObject schedule = array.getJSONObject(i);
									busyTimes.add(schedule.getString("startDate").substring(11, 16) + "-"
											+ schedule.getString("endDate").substring(11, 16));
								}
								bed.setTiems(busyTimes);
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(OrderDetailsActivity.this, msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}

	/**
	 * 点击床位时间轴选择开始时间：按点击位置换算成分钟，取整到半小时，服务时段不能超出营业时间，也不能与床位已预约时段重叠
	 */
	private void selectTime(int width, float x) {
		if (date.equals("")) {
			Toast.makeText(mContext, "请先选择预约日期", Toast.LENGTH_LONG).show();
			return;
		}
		// Reuses OrderActivity's mapping, so this axis is also assumed to start at 09:00 and span
		// 12 hours, with its own 35-pixel margin.
		int minute = OrderActivity.pickMinute(width, x, MARGINS_WIDTH, serviceMinutes, busyTimes);
		if (minute < 0) {
			Toast.makeText(mContext, "该时间段床位已被预约，请另选时间", Toast.LENGTH_LONG).show();
			return;
		}
		reserveMinute = minute;
		bed.setMinute(minute);
		// Shows the same start and end strings that btn_sure_time will send.
		tv_timeContent.setText(bed.getMinuteBefore(START_TIME, reserveMinute) + "-"
				+ bed.getHalfMinuteBefore(START_TIME, reserveMinute, serviceMinutes));
	}

	/**
	 * 修改订单的预约时间或项目，成功后显示新的内容
	 * 
	 * @param projects
	 *            订单的项目，不是orderProjects时为新选的项目
	 */
	private void modifyOrder(final String day, final String start, final String end, final ArrayList<Project> projects) {
		// Ids are joined with commas in list order.
		String ids = "";
		for (int i = 0; i < projects.size(); i++) {
			ids += (i == 0 ? "" : ",") + projects.get(i).getId();
		}
		double projectAmount = getAmount(projects, false);
		double productAmount = getAmount(projects, true);
		double amount = projectAmount + productAmount;
		// Example: 100 for projects plus 30 for products is 130; a discount of "50" leaves 80, and
		// a discount above 130 is held at 0.
		double discountAfterAmount = amount - Double.parseDouble(discountAmount);
		if (discountAfterAmount < 0) {
			discountAfterAmount = 0;
		}
		final String payAmount = MathUtil.keep2decimal(discountAfterAmount);
		// 未预约的订单改项目时不带时间
		String startDate = day.equals("") ? "" : day + " " + start;
		// Start and end are sent as "yyyy-MM-dd HH:mm", or both empty when the order has no day.
		String endDate = day.equals("") ? "" : day + " " + end;
		RequstClient.modifyOrderContent(customerOrderId, startDate, endDate, address, customerId, technicianIds, ids,
				MathUtil.keep2decimal(amount), MathUtil.keep2decimal(projectAmount), MathUtil.keep2decimal(productAmount),
				payAmount, discountAmount, new CustomResponseHandler(this, true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getString("status").equals("100")) {
								scheduleDay = day;
								scheduleStart = start;
								scheduleEnd = end;
								showSchedule();
								bed_root.setVisibility(View.GONE);
								// A different object means new projects were chosen, so the names,
								// minutes and amount shown are rebuilt. A time-only change passes
								// orderProjects and skips this.
								if (projects != orderProjects) {
									orderProjects = projects;
									String names = "";
									int minutes = 0;
									for (int i = 0; i < projects.size(); i++) {
										names += (i == 0 ? "" : ",") + projects.get(i).getProject_name();
										minutes += Integer.parseInt(StringUtils.getStringForDefault(projects.get(i).getProject_time()));
									}
									// The new total length also changes how long a slot the bed
									// timeline draws for later time changes.
									serviceMinutes = minutes;
									bed.setTime(serviceMinutes);
									tv_project_name.setText(names);
									tv_order_amount.setText("￥" + payAmount);
								}
								Toast.makeText(OrderDetailsActivity.this, "修改成功", Toast.LENGTH_LONG).show();
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(OrderDetailsActivity.this, msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}

	/**
	 * 确认新订单
	 */
	private void businessConfirmOrder() {
		// Only confirmation sends the current user's id along with the order.
		RequstClient.businessConfirmOrder(customerOrderId, AppContext.getInstance().user.getUsetId(),
				new OrderHandler("订单已确认"));
	}

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
		RequstClient.cancelOrder(customerOrderId, new OrderHandler("订单已取消"));
	}

	/**
	 * 服务完成
	 */
	private void finishOrder() {
		RequstClient.onlineAffirmOrder(customerOrderId, new OrderHandler("订单已完成"));
	}

	/**
	 * 确认、取消、完成订单的返回：成功后关闭详情，回到订单列表时列表重新加载
	 */
	private class OrderHandler extends CustomResponseHandler {
		private String successText;

		/**
		 * One handler class serves confirm, cancel and complete, and differs only in the text
		 * shown on success.
		 */
		public OrderHandler(String successText) {
			super(OrderDetailsActivity.this, true);
			this.successText = successText;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String content) {
			super.onSuccess(statusCode, headers, content);
			try {
				JSONObject obj = new JSONObject(content);
				if (obj.getString("status").equals("100")) {
					Toast.makeText(OrderDetailsActivity.this, successText, Toast.LENGTH_LONG).show();
					// Closing on success avoids showing buttons that no longer fit the order's new
					// status.
					back();
				} else {
					String msg = obj.getString("msg");
					Toast.makeText(OrderDetailsActivity.this, msg, Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.getMessage();
			}
		}
	}
}
