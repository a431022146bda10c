/*
 * Drives the complaints list and complaint detail screens under Robolectric and checks both what
 * each screen shows and the request fields the test server recorded. Each screen test signs in,
 * launches an activity, then waits with until or settle for the asynchronous replies before
 * asserting. A server.answer call is made before the action whose reply it replaces. One test
 * exercises the adapter alone, with no server.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static com.dalbelix.ydmsh.activity.myshop.MeViews.list;
import static com.dalbelix.ydmsh.activity.myshop.MeViews.row;
import static com.dalbelix.ydmsh.activity.myshop.MeViews.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ComplaintsAdapter;
import com.dalbelix.ydmsh.activity.fragment.ComplaintsFragment;
import com.dalbelix.ydmsh.bean.Complaints;
import com.dalbelix.ydmsh.wight.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ComplaintsActivityTest extends AppTest {

	/** Taps a date field and confirms the date wheel at year, month (1-12) and day. */
	private static void pickDate(ComplaintsActivity a, int field, int year, int month, int day) {
		a.findViewById(field).performClick();
		// The date wheel opens as a dialog, so the newest dialog is the one the tap just opened.
		android.app.Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.time_year)).setCurrentItem(year);
		((WheelView) wheel.findViewById(R.id.time_month)).setCurrentItem(month - 1);
		((WheelView) wheel.findViewById(R.id.time_day)).setCurrentItem(day - 1);
		wheel.findViewById(R.id.txt_sure).performClick();
	}

	@Test
	public void complaintsListByTypeAndDatesAndOpenTheirDetails() throws Exception {
		signIn();
		// nothing in the app starts this screen
		ComplaintsActivity c = launch(ComplaintsActivity.class, new Intent());
		// With no answer set, the list call yields three rows; waiting for them ensures the first
		// page is bound before rows are read.
		until(() -> rows(c) == 3);
		View first = row(c, 0);
		assertEquals("未处理", text(first, R.id.go_text));
		assertEquals("03-03 14:05", text(first, R.id.tousu_datetime));
		first.performClick();
		ComplaintsDetailsActivity details = launchNext(ComplaintsDetailsActivity.class);
		until(() -> text(details, R.id.title).length() > 0);
		// The detail screen asks for the complaint by the first row's id, 901.
		assertEquals("901", server.fields("mobileComplaintDetail").get("id"));
		assertEquals("等待时间过长", text(details, R.id.title));
		assertEquals(View.VISIBLE, details.findViewById(R.id.dealwith).getVisibility());

		// Switching to the third tab queries the list again with type 3.
		c.findViewById(R.id.tab3).performClick();
		settle();
		assertEquals("3", server.fields("mobileComplaintList").get("type"));
		// Confirming the date filter with no dates picked shows a prompt toast.
		c.findViewById(R.id.define).performClick();
		assertEquals("请选择投诉时间", ShadowToast.getTextOfLatestToast());
		pickDate(c, R.id.startDate, 2026, 2, 1);
		pickDate(c, R.id.endDate, 2026, 3, 31);
		// With both dates set, the query keeps the current tab's type and sends the dates as
		// year-month-day strings with zero-padded month and day.
		c.findViewById(R.id.define).performClick();
		settle();
		assertEquals("3", server.fields("mobileComplaintList").get("type"));
		assertEquals("2026-02-01", server.fields("mobileComplaintList").get("startTime"));
		assertEquals("2026-03-31", server.fields("mobileComplaintList").get("endTime"));
	}

	@Test
	public void aHandledComplaintHasNoHandleButtonAndARefusalShowsItsMessage() throws Exception {
		signIn();
		// With RETSTATUS 103 the detail hides the dealwith button.
		server.answer("mobileComplaintDetail", "{\"status\":\"100\",\"CREATER\":\"刘女士\",\"PHONE\":\"13600002222\","
				+ "\"TITLE\":\"多收费用\",\"CONTENT\":\"\",\"BUYTIME\":\"\",\"SPENDINGTIME\":\"\",\"RETSTATUS\":\"103\"}");
		ComplaintsDetailsActivity handled = launch(ComplaintsDetailsActivity.class, new Intent().putExtra("id", "903"));
		until(() -> text(handled, R.id.title).length() > 0);
		assertEquals(View.GONE, handled.findViewById(R.id.dealwith).getVisibility());

		// A status of 101 makes the list screen toast the reply's msg text.
		server.answer("mobileComplaintList", "{\"status\":\"101\",\"msg\":\"无权查看投诉\"}");
		launch(ComplaintsActivity.class, new Intent());
		assertEquals("无权查看投诉", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreAsksForTheNextPageARefusalStopsTheSpinnerAndAnEmptyRefreshClearsTheRows() throws Exception {
		signIn();
		StringBuilder page = new StringBuilder("{\"status\":\"100\",\"data\":[");
		// Builds a 20-row page whose ids are "9" followed by the index, so "90" to "919".
		for (int i = 0; i < 20; i++)
			page.append(i > 0 ? "," : "").append("{\"ID\":\"9").append(i).append("\",\"CREATETIME\":\"2026-03-03 14:05:00\",\"RETSTATUS\":\"101\"}");
		server.answer("mobileComplaintList", page + "]}");
		ComplaintsActivity c = launch(ComplaintsActivity.class, new Intent());
		until(() -> rows(c) == 20);
		// Tapping the footer requests page 2; the same 20-row reply answers it, and the rows are
		// appended to give 40.
		list(c).findViewById(R.id.xlistview_footer_content).performClick();
		settle();
		assertEquals("2", server.fields("mobileComplaintList").get("pageIndex"));
		assertEquals(40, rows(c));

		server.answer("mobileComplaintList", "{\"status\":\"101\",\"msg\":\"无权查看投诉\"}");
		list(c).findViewById(R.id.xlistview_footer_content).performClick();
		settle();
		// After a refused page the footer spinner is hidden again.
		assertEquals(View.INVISIBLE, list(c).findViewById(R.id.xlistview_footer_progressbar).getVisibility());

		server.answer("mobileComplaintList", "{\"status\":\"100\",\"data\":[]}");
		((ComplaintsFragment) c.getFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
		settle();
		assertEquals("1", server.fields("mobileComplaintList").get("pageIndex"));
		assertEquals(0, rows(c));
	}

	@Test
	public void refreshingWithTheListItShowsKeepsItsRows() {
		// Refreshing twice with the very list object the adapter already holds leaves the adapter
		// at two rows and the caller's list at two items.
		ArrayList<Complaints> shown = new ArrayList<Complaints>(Arrays.asList(new Complaints(), new Complaints()));
		ComplaintsAdapter adapter = new ComplaintsAdapter(RuntimeEnvironment.getApplication());
		adapter.refresh(shown);
		adapter.refresh(shown);
		assertEquals(2, adapter.getCount());
		assertEquals(2, shown.size());
	}

	@Test
	public void recreatedTheScreenKeepsOneListPerTab() throws Exception {
		signIn();
		// setup runs the full create-start-resume cycle, and the controller allows recreate, which
		// rebuilds the activity from its saved state.
		ActivityController<ComplaintsActivity> screen = Robolectric.buildActivity(ComplaintsActivity.class, new Intent()).setup();
		settle();
		screen.get().findViewById(R.id.tab3).performClick();
		settle();
		screen.recreate();
		settle();
		ComplaintsActivity c = screen.get();
		// After recreation the fragment manager holds two fragments, the one tagged "3" is hidden,
		// and the shown list still has its three rows.
		assertEquals(2, c.getFragmentManager().getFragments().size());
		assertTrue(c.getFragmentManager().findFragmentByTag("3").isHidden());
		assertEquals(3, rows(c));
	}
}
