/*
 * Walks the booking screen end to end. Each field opens another screen for a result, a dialog, or
 * the time axis, and the order then goes through the confirm screen to confirmOrderNew. answer
 * does the result round trip itself: it takes the intent the booking screen started, launches that
 * screen with it, lets a lambda act on it, and delivers its result code and intent back. For that
 * reason it must be called right after the click that starts the pick. The second test works
 * through each missing field in the order the screen asks for them and ends with a refused
 * confirmation.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.archives.MoreCustomerArchivesActivity;
import com.dalbelix.ydmsh.activity.myshop.OrderManageActivity;
import com.dalbelix.ydmsh.wight.wheel.WheelView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderActivityTest extends AppTest {

	/**
	 * A step run on the launched screen. It may throw, so the waits and clicks inside need no
	 * handling.
	 */
	private interface Act<T> {
		void on(T screen) throws Exception;
	}

	/** Launches the screen the caller started for a result, lets the user act on it, and hands its result back. */
	private static <T extends Activity> void answer(Activity caller, Class<T> cls, Act<T> act) throws Exception {
		// Takes the latest started intent, so nothing else may be started between the click and
		// this call.
		Intent request = nextStarted();
		T callee = launch(cls, request);
		act.on(callee);
		// Delivering the result with the original request lets the caller match it to its request
		// code.
		shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		// Lets the caller finish the work the result triggers before the test reads its views.
		settle();
	}

	/** A tap on the time axis at the given minutes after 09:00 (12 hours across, 55 px margins). */
	private static void time(OrderActivity order, int minutes) {
		View axis = order.findViewById(R.id.coordinates);
		// The axis spans its width less 110 px for 720 minutes from 09:00. For 180 minutes on a
		// 1210 px view, the tap lands at 55 + 1100 * 180 / 720 + 1 = 331 px, at a height of 60 px.
		tap(axis, 55 + (axis.getWidth() - 110) * minutes / 720f + 1, 60);
	}

	private static void date(OrderActivity order) {
		order.findViewById(R.id.root_date).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.time_year)).setCurrentItem(2030); // the day the shop has bookings
		((WheelView) wheels.findViewById(R.id.time_month)).setCurrentItem(5);
		((WheelView) wheels.findViewById(R.id.time_day)).setCurrentItem(14);
		// Confirming the dialog sets the date. Without a date, a time tap only asks for one.
		wheels.findViewById(R.id.txt_sure).performClick();
	}

	private static void next(OrderActivity order, String toast) {
		order.findViewById(R.id.btn_next).performClick();
		// Only the latest toast is compared, so each call checks the prompt for the first field
		// still missing.
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAppointmentTileTakesAnOrderToTheOrderList() throws Exception {
		MainActivity main = signIn();
		tap(main.findViewById(R.id.home_pager_appointment_id), 5, 5);
		OrderActivity order = launchNext(OrderActivity.class);
		// The init request first goes out with no projects.
		assertEquals("", server.fields("addOrderByMerchantInit").get("projectIds"));

		order.findViewById(R.id.root_project).performClick();
		answer(order, ServiceProjectActivity.class, list -> {
			ListView rows = (ListView) list.findViewById(R.id.xListView);
			// The count includes a header and a footer, so positions 1 and 2 are the first two
			// projects.
			until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
			rows.getAdapter().getView(1, null, rows).findViewById(R.id.check_service_project).performClick();
			rows.getAdapter().getView(2, null, rows).findViewById(R.id.check_service_project).performClick();
			list.findViewById(R.id.Immediate_Orders).performClick();
		});
		until(() -> text(order, R.id.tv_project).length() > 0);
		// Picking projects reruns the init request with their IDs, and its reply fills the names
		// and the price.
		assertEquals("P101,P102", server.fields("addOrderByMerchantInit").get("projectIds"));
		assertEquals("水动力活泉补水,深层清洁控油护理", text(order, R.id.tv_project));
		assertEquals("￥346.00", text(order, R.id.tv_pic)); // 366 less the shop's 20 off

		order.findViewById(R.id.root_client).performClick();
		answer(order, MoreCustomerArchivesActivity.class, archives -> {
			ListView rows = (ListView) archives.findViewById(R.id.xListView);
			until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
			// Position 1 is the first customer past the header. The returned customer's phone
			// fills the form.
			rows.performItemClick(null, 1, 1);
		});
		assertEquals("13000000001", text(order, R.id.tv_phone));
		order.findViewById(R.id.root_technician).performClick();
		answer(order, BeauticianSelectActivity.class, pick -> {
			ListView rows = (ListView) pick.findViewById(R.id.Choice_Beautician_listview);
			until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
			((CheckBox) rows.getAdapter().getView(2, null, rows).findViewById(R.id.select_Beautician_CheckBox)).setChecked(true);
			pick.findViewById(R.id.sure).performClick();
		});
		assertEquals("陈美容师", text(order, R.id.tv_technicians));
		order.findViewById(R.id.root_sex).performClick();
		// Confirming the sex dialog without turning it gives its first item.
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
		assertEquals("男", text(order, R.id.tv_sex));
		date(order);
		time(order, 180);
		assertEquals("12:00-13:45", text(order, R.id.tv_timeContent)); // 60 + 45 minutes of service
		order.findViewById(R.id.payStatus_root).performClick();
		// The cash choice is sent as payStatus 310.
		answer(order, PaidToShopActivity.class, pay -> pay.findViewById(R.id.cash).performClick());
		((EditText) order.findViewById(R.id.et_claim)).setText("请安排靠窗床位");
		order.findViewById(R.id.btn_next).performClick();

		// Next opens the confirm screen, which repeats the chosen date and start time.
		Order_Confirm_SubmitActivity confirm = launchNext(Order_Confirm_SubmitActivity.class);
		assertEquals("2030-06-15 12:00", text(confirm, R.id.order_Confirm_Time));
		((EditText) confirm.findViewById(R.id.order_Confirm_SpecialRequirements)).setText("对精油过敏");
		confirm.findViewById(R.id.order_Confirm_Submit).performClick();
		// The booking screen closes once the server accepts. require comes from the booking form
		// and reserves from the confirm form.
		until(() -> order.isFinishing());
		Map<String, String> sent = server.fields("confirmOrderNew");
		assertEquals("P101,P102", sent.get("projectIds"));
		assertEquals("2030-06-15 12:00", sent.get("scheduleDate"));
		assertEquals("T02", sent.get("technicianIds"));
		assertEquals("310", sent.get("payStatus"));
		assertEquals("请安排靠窗床位", sent.get("require"));
		assertEquals("对精油过敏", sent.get("reserves"));

		// The success dialog's button opens the order list with item 1. AppContext's shared
		// projects list is empty afterwards, so the next booking starts with none.
		ShadowDialog.getLatestDialog().findViewById(R.id.define).performClick(); // 查询订单
		Intent list = nextStarted();
		assertEquals(OrderManageActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("item", 0));
		assertEquals(0, AppContext.getInstance().projects.size());
	}

	@Test
	public void eachMissingPieceIsAskedForAndANewCustomerIsAddedFirst() throws Exception {
		signIn();
		while (nextStarted() != null)
			;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class);
		intent.putExtra("customerId", ""); // as the beauty plan of a needs check without a customer sends it
		intent.putExtra("merchantId", "1001");
		intent.putExtra("projectIds", "P101,P102");
		// This ID is sent as diagnosisReportId with the order.
		intent.putExtra("diagnosisRepartId", "DR3001");
		OrderActivity order = launch(OrderActivity.class, intent);
		// Fields are checked in a fixed order: name, phone format, sex, time, then payment.
		next(order, "请输入预约人姓名");
		((EditText) order.findViewById(R.id.tv_name)).setText("周婷");
		((EditText) order.findViewById(R.id.tv_phone)).setText("1380000");
		// Seven digits fail the phone check and eleven pass.
		next(order, "请输入正确的手机号");
		((EditText) order.findViewById(R.id.tv_phone)).setText("13800000009");
		next(order, "请选择性别");
		order.findViewById(R.id.root_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txt_sure).performClick();
		next(order, "请选择预约时间");
		// A time tap before a date only asks for the date and sets nothing.
		time(order, 180);
		assertEquals("请先选择预约日期", ShadowToast.getTextOfLatestToast());
		date(order);
		time(order, 90); // 10:30 falls in the booked 10:00-11:30
		assertEquals("该时间段已有预约，请另选时间", ShadowToast.getTextOfLatestToast());
		// A refused tap leaves the time empty.
		assertEquals("", text(order, R.id.tv_timeContent));
		time(order, 690); // 20:30 would run past closing, so the service starts at 19:00
		assertEquals("19:00-20:45", text(order, R.id.tv_timeContent));
		next(order, "请选择支付方式");
		order.findViewById(R.id.payStatus_root).performClick();
		answer(order, PaidToShopActivity.class, pay -> pay.findViewById(R.id.bank_card_payment).performClick());
		// With an empty customerId, Next first adds the customer through checkUser with the typed
		// name and phone. The returned ID C1009 is then sent as customerId with the order.
		order.findViewById(R.id.btn_next).performClick();
		until(() -> "周婷".equals(text(order, R.id.tv_clientname))); // added, the order goes on
		assertEquals("13800000009", server.fields("checkUser").get("telphone"));
		assertEquals("周婷", server.fields("checkUser").get("name"));

		Order_Confirm_SubmitActivity confirm = launchNext(Order_Confirm_SubmitActivity.class);
		// A status other than 100 on confirmation shows its msg and leaves the booking screen
		// open.
		server.answer("confirmOrderNew", "{\"status\":\"103\",\"msg\":\"该时段美容师已有预约\"}");
		confirm.findViewById(R.id.order_Confirm_Submit).performClick();
		until(() -> "该时段美容师已有预约".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("C1009", server.fields("confirmOrderNew").get("customerId"));
		assertEquals("DR3001", server.fields("confirmOrderNew").get("diagnosisReportId"));
		assertFalse(order.isFinishing());
	}
}
