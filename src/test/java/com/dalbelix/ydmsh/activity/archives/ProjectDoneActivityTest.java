/*
 * Drives the done-projects screen from a signed-in diary and checks the fields the test server
 * recorded for listProjectDoneByCustomerIDForApp. Each sort, type filter and confirmed date range
 * must reach the server as a new query. pickDate works the wheel dialog that a date field opens.
 * sent reads the last request's fields, so each check follows a settle that lets the query finish.
 * The second test queues a refused answer only after the first list has loaded, so the old rows
 * must stay on screen.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.wight.wheel.WheelView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job: the customer's done projects, sorted, filtered by beauty type and date range, opening one project's orders. */
public class ProjectDoneActivityTest extends DiaryTest {

	/** Turns the wheels of the date dialog that the field opens to a year, month and day, then to a later month, and confirms. */
	private static void pickDate(View field, int year, int month, int day, int laterMonth) {
		// The tap opens the dialog, so getLatestDialog returns this field's wheels. Month and day
		// are one-based here and are turned into zero-based wheel items; year is passed as it
		// stands. Setting the month again after the day checks that the day is kept within the new
		// month.
		field.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(R.id.time_year)).setCurrentItem(year);
		((WheelView) dialog.findViewById(R.id.time_month)).setCurrentItem(month - 1);
		((WheelView) dialog.findViewById(R.id.time_day)).setCurrentItem(day - 1);
		((WheelView) dialog.findViewById(R.id.time_month)).setCurrentItem(laterMonth - 1);
		// The sure button writes the picked date back into the field, as the text check after a
		// pick shows.
		dialog.findViewById(R.id.txt_sure).performClick();
	}

	private Map<String, String> sent() {
		return server.fields("listProjectDoneByCustomerIDForApp");
	}

	@Test
	public void doneProjectsSortFilterByTypeAndDatesAndOpenAProjectsOrders() throws Exception {
		openDiary().findViewById(R.id.project_done).performClick();
		ProjectDoneActivity done = launchNext(ProjectDoneActivity.class);
		assertEquals(CUSTOMER, sent().get("customerID"));
		// Both sorts start at 2 on the first load.
		assertEquals("2", sent().get("frequencyOrder"));
		assertEquals("2", sent().get("moneyOrder"));
		View first = row(done, R.id.listview, 0);
		assertEquals("蕾琳美白肽雪肤面护", text(first, R.id.PROJECT_NAME));
		assertEquals("¥1160", text(first, R.id.sum_price));
		assertEquals("数量: 4", text(first, R.id.t_count));

		done.findViewById(R.id.frequencyOrder).performClick();
		settle();
		// The two sorts exclude each other: choosing one sends it as 1 and the other as an empty
		// string.
		assertEquals("1", sent().get("frequencyOrder"));
		assertEquals("", sent().get("moneyOrder"));
		done.findViewById(R.id.moneyOrder).performClick();
		settle();
		assertEquals("", sent().get("frequencyOrder"));
		assertEquals("1", sent().get("moneyOrder"));

		done.findViewById(R.id.beautyType).performClick();
		PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView typeList = (ListView) types.getContentView().findViewById(R.id.type_list);
		// Four types, the first being the 全部 row.
		assertEquals(4, typeList.getAdapter().getCount());
		assertEquals("全部", text(typeList.getAdapter().getView(0, null, typeList), R.id.text_beauty_type));
		// Position 2 is sent as beautyType 2, and the sort chosen before is kept in the same
		// request.
		typeList.performItemClick(null, 2, 2);
		settle();
		assertEquals("2", sent().get("beautyType"));
		assertEquals("1", sent().get("frequencyOrder"));

		pickDate(done.findViewById(R.id.minDate), 2026, 11, 1, 11);
		pickDate(done.findViewById(R.id.maxDate), 2026, 12, 31, 12);
		// The field shows the picked day, zero-padded, before confirm is tapped.
		assertEquals("2026-11-01", text(done, R.id.minDate));
		done.findViewById(R.id.confirm).performClick();
		settle();
		assertEquals("2026-11-01", sent().get("minDate"));
		assertEquals("2026-12-31", sent().get("maxDate"));

		((ListView) done.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// The row opens the project's orders and passes the date range on under the lowercase keys
		// mindate and maxdate.
		Intent orders = nextStarted();
		assertEquals(SingleProjectListActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("3101", orders.getStringExtra("PROJECT_ID"));
		assertEquals("蕾琳美白肽雪肤面护", orders.getStringExtra("PROJECT_NAME"));
		assertEquals(CUSTOMER, orders.getStringExtra("customerID"));
		assertEquals("2026-11-01", orders.getStringExtra("mindate"));
		assertEquals("2026-12-31", orders.getStringExtra("maxdate"));
	}

	@Test
	public void theDateKeepsWithinTheChosenMonthAndARefusedListIsShown() throws Exception {
		signIn();
		// Launched directly with a customer id rather than from the diary.
		ProjectDoneActivity done = launch(ProjectDoneActivity.class, new Intent().putExtra("customerID", CUSTOMER));
		View minDate = done.findViewById(R.id.minDate);
		// Day 31 followed by a later month is clamped to that month's last day: 29 for February in
		// a leap year, 28 otherwise, and 30 for April.
		pickDate(minDate, 2028, 1, 31, 2);
		assertEquals("2028-02-29", text(done, R.id.minDate));
		pickDate(minDate, 2027, 1, 31, 2);
		assertEquals("2027-02-28", text(done, R.id.minDate));
		pickDate(minDate, 2027, 1, 31, 4);
		assertEquals("2027-04-30", text(done, R.id.minDate));

		// A refusal with status 101 is queued before confirm, so the new query gets it.
		server.answer("listProjectDoneByCustomerIDForApp", "{\"status\":\"101\",\"msg\":\"登录已过期\"}");
		done.findViewById(R.id.confirm).performClick();
		settle();
		assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
		// The three rows from the first load stay after the refusal.
		assertEquals(3, ((ListView) done.findViewById(R.id.listview)).getCount());
	}
}
