/*
 * Checks the order detail screen for each order status and the two ways its appointment can
 * change. open launches with the order id and status and waits for the order number, so every test
 * starts from a loaded order. The status decides which of confirm, cancel, finish and the edits
 * are shown; success closes the screen and a refusal keeps it open. The time is changed by
 * touching a free spot on the bed's time line, and the projects by a round trip through the
 * service list.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.interrogation.ServiceProjectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order detail: what it shows and what the order's status allows. */
public class OrderDetailsActivityTest extends AppTest {

	private static OrderDetailsActivity open(String id, String status) throws Exception {
		OrderDetailsActivity detail = launch(OrderDetailsActivity.class,
				new Intent().putExtra("customerOrderId", id).putExtra("status", status));
		until(() -> text(detail, R.id.tv_order_number).length() > 0);
		return detail;
	}

	private static void toast(String text) throws Exception {
		// Waits for an exact match, so unlike a direct ShadowToast read it cannot pass on a stale
		// toast with other text.
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Touches the bed's time line at the given minute after 09:00 (12 hours across, 35 px margins). */
	private static void touchBed(OrderDetailsActivity detail, int minute) {
		View bed = detail.findViewById(R.id.bed);
		// 720 is the 12 hours in minutes, spread over the width between the 35 px margins, and the
		// +1 moves the touch one minute past the requested start. With a width of 790, minute 60
		// gives 35 + 720 * 61 / 720 = 96 px, which asks for 10:00.
		float x = 35 + (bed.getWidth() - 70) * (minute + 1) / 720f;
		bed.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
	}

	@Test
	public void aNewOrderShowsItselfAndIsConfirmedOrCancelled() throws Exception {
		signIn();
		OrderDetailsActivity detail = open("O3001", "100");
		assertEquals("O3001", server.fields("lookCustomerOrderNew").get("customerOrderId"));
		assertEquals("201906160001", text(detail, R.id.tv_order_number));
		assertEquals("到店服务", text(detail, R.id.tv_service_type));
		// An in-store (到店服务) order hides the address block.
		assertFalse(detail.findViewById(R.id.ll_address).isShown());
		assertEquals("李娜", text(detail, R.id.tv_staff));
		assertEquals("2030-06-16 10:00-11:45", text(detail, R.id.tv_schedule_time));
		assertEquals("￥346.00", text(detail, R.id.tv_order_amount));
		// A new order (status 100) offers confirm and cancel but not finish.
		assertFalse(detail.findViewById(R.id.btn_finish).isShown());

		detail.findViewById(R.id.btn_queren).performClick();
		toast("订单已确认");
		assertEquals("10001", server.fields("businessConfirmOrder").get("recommendId"));
		// A confirmed order closes the screen; the refusal further down does not.
		assertTrue(detail.isFinishing());

		OrderDetailsActivity again = open("O3001", "100");
		again.findViewById(R.id.btn_cancel).performClick();
		// Cancelling asks first, and define in the dialog confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.define).performClick();
		toast("订单已取消");
		assertEquals("O3001", server.fields("businessCancelOrder").get("customerOrderId"));
		assertTrue(again.isFinishing());
	}

	@Test
	public void aPendingOrderIsFinishedAndADoneOneOffersNothingOrARefusalStays() throws Exception {
		signIn();
		OrderDetailsActivity pending = open("O3101", "300");
		assertFalse(pending.findViewById(R.id.btn_queren).isShown());
		pending.findViewById(R.id.btn_finish).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.define).performClick();
		toast("订单已完成");
		// finishOrder sends the id under paramMap.customerOrderId, not under the plain key the
		// other calls use.
		assertEquals("O3101", server.fields("finishOrder").get("paramMap.customerOrderId"));
		assertTrue(pending.isFinishing());

		OrderDetailsActivity done = open("O3201", "500");
		// A done order (status 500) shows neither the action buttons nor the time edit.
		assertFalse(done.findViewById(R.id.ll_done_and_cancel).isShown());
		assertFalse(done.findViewById(R.id.tv_update_time).isShown());

		server.answer("businessConfirmOrder", "{\"status\":\"101\",\"msg\":\"订单已被顾客取消\"}");
		OrderDetailsActivity refused = open("O3002", "100");
		refused.findViewById(R.id.btn_queren).performClick();
		toast("订单已被顾客取消");
		assertFalse(refused.isFinishing());
	}

	@Test
	public void theAppointmentMovesOnlyToAFreeTimeOfTheBed() throws Exception {
		signIn();
		OrderDetailsActivity detail = open("O3001", "100");
		detail.findViewById(R.id.tv_update_time).performClick();
		assertTrue(detail.findViewById(R.id.bed_root).isShown());
		detail.findViewById(R.id.btn_sure_time).performClick();
		// Confirming before any time is picked only toasts.
		assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
		// Opening the time panel requests the bed's occupancy for the order's day and bed.
		until(() -> server.fields("queryBedOccupyDetail") != null);
		until(() -> !ShadowDialog.getLatestDialog().isShowing()); // its answer is in
		assertEquals("2030-06-16", server.fields("queryBedOccupyDetail").get("startDate"));
		assertEquals("B01", server.fields("queryBedOccupyDetail").get("bedId"));

		touchBed(detail, 210);
		// Minute 210 is 12:30, inside a booked span, so the pick is refused and the time text
		// stays empty.
		assertEquals("该时间段床位已被预约，请另选时间", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(detail, R.id.tv_timeContent));
		touchBed(detail, 60);
		// Minute 60 is 10:00, and the end comes from the order's projects, 105 minutes here.
		assertEquals("10:00-11:45", text(detail, R.id.tv_timeContent));
		detail.findViewById(R.id.btn_sure_time).performClick();
		toast("修改成功");
		assertEquals("2030-06-16 10:00", server.fields("modifyOrder").get("startDate"));
		assertEquals("2030-06-16 11:45", server.fields("modifyOrder").get("endDate"));
		assertEquals("2030-06-16 10:00-11:45", text(detail, R.id.tv_schedule_time));
		// On success the new time replaces the schedule and the bed panel closes.
		assertFalse(detail.findViewById(R.id.bed_root).isShown());
	}

	@Test
	public void theProjectsChangeThroughTheServiceListAndKeepTheTime() throws Exception {
		signIn();
		OrderDetailsActivity detail = open("O3001", "100");
		detail.findViewById(R.id.tv_update_project).performClick();
		Intent choose = nextStarted();
		// AppContext.projects holds the order's 2 current projects before the chooser opens, and
		// the chooser is told which screen asked.
		assertEquals("OrderDetailsActivity", choose.getStringExtra("Activity"));
		assertEquals(2, AppContext.getInstance().projects.size());

		ServiceProjectActivity service = launch(ServiceProjectActivity.class, choose);
		ListView list = (ListView) service.findViewById(R.id.xListView);
		// Waits for the five adapter items, then ticks item 3, which adds P103 to the order's two
		// projects.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		list.getAdapter().getView(3, null, list).findViewById(R.id.check_service_project).performClick();
		service.findViewById(R.id.Immediate_Orders).performClick();
		// Result code 22 carries the selection back, and receiveResult hands it to the detail
		// screen as if the chooser had returned.
		assertEquals(22, shadowOf(service).getResultCode());
		assertTrue(service.isFinishing());

		shadowOf(detail).receiveResult(choose, 22, shadowOf(service).getResultIntent());
		toast("修改成功");
		assertEquals("P101,P102,P103", server.fields("modifyOrder").get("projectIds"));
		assertEquals("2030-06-16 10:00", server.fields("modifyOrder").get("startDate"));
		assertEquals("水动力活泉补水,深层清洁控油护理,肩颈舒缓理疗", text(detail, R.id.tv_project_name));
		// The amount rises from ￥346.00 to ￥584.00, so the added project accounts for 238, while
		// the start time stays as booked.
		assertEquals("￥584.00", text(detail, R.id.tv_order_amount));
		// The shared project list is emptied once the change is saved.
		assertTrue(AppContext.getInstance().projects.isEmpty());
	}

	@Test
	public void withAProjectTakenOffTheBedIsBookedForTheShorterService() throws Exception {
		signIn();
		OrderDetailsActivity detail = open("O3001", "100");
		detail.findViewById(R.id.tv_update_project).performClick();
		Intent choose = nextStarted();
		ServiceProjectActivity service = launch(ServiceProjectActivity.class, choose);
		ListView list = (ListView) service.findViewById(R.id.xListView);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
		list.getAdapter().getView(1, null, list).findViewById(R.id.check_service_project).performClick(); // P101, 60 min
		service.findViewById(R.id.Immediate_Orders).performClick();
		shadowOf(detail).receiveResult(choose, 22, shadowOf(service).getResultIntent());
		toast("修改成功");
		// Unticking P101 leaves P102 alone.
		assertEquals("P102", server.fields("modifyOrder").get("projectIds"));

		detail.findViewById(R.id.tv_update_time).performClick();
		until(() -> server.fields("queryBedOccupyDetail") != null);
		until(() -> !ShadowDialog.getLatestDialog().isShowing());
		touchBed(detail, 60);
		// With P101's 60 minutes gone from the 105, the same 10:00 touch now books 45 minutes,
		// ending at 10:45.
		assertEquals("10:00-10:45", text(detail, R.id.tv_timeContent));
		detail.findViewById(R.id.btn_sure_time).performClick();
		// eventually waits for the value, because the save's answer arrives after the click.
		eventually("2030-06-16 10:45", () -> server.fields("modifyOrder").get("endDate"));
		eventually("2030-06-16 10:00-10:45", () -> text(detail, R.id.tv_schedule_time));
	}
}
