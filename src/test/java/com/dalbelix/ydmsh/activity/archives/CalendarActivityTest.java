/*
 * Checks the beauty diary menu and the calendar it opens. The diary writes today's note directly,
 * or opens the calendar for the customer. The calendar loads mobileNoteList and marks each day
 * from its four-flag TAG. A cell click starts that day's note for a result, and three buttons open
 * the card lists for types 1, 2 and 4. Further tests cover a refused note list, a saved note's
 * returned TAG marking its cell without another query, and paging one month forward and back.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dalbelix.ydmsh.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs: the diary menu, and the calendar that marks the days with notes and opens them and the card lists. */
public class CalendarActivityTest extends DiaryTest {

	@Test
	public void theDiaryOpensTodaysNoteAndTheCalendarWhichMarksNoteDaysAndOpensThem() throws Exception {
		// Each TAG is four flags in the order of the cell's marks, so the third day expects the
		// first and last marks shown and the fourteenth expects the middle two.
		server.answer("mobileNoteList", "{\"status\":\"100\",\"totalCount\":2,\"data\":[{\"NOTEDATE\":\"" + day(3)
				+ "\",\"TAG\":\"1001\"},{\"NOTEDATE\":\"" + day(14) + "\",\"TAG\":\"0110\"}]}");
		BeautyDiaryActivity diary = openDiary();
		diary.findViewById(R.id.write_beautiful_calendar).performClick();
		Intent today = nextStarted();
		assertEquals(BeautifulCalendarActivity.class.getName(), today.getComponent().getClassName());
		// Writing today's note skips the calendar and passes today's date in yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), today.getStringExtra("notedate"));
		assertEquals(CUSTOMER, today.getStringExtra("customerID"));

		diary.findViewById(R.id.beautiful_calendar).performClick();
		CalendarActivity calendar = launchNext(CalendarActivity.class);
		assertEquals(CUSTOMER, server.fields("mobileNoteList").get("userid"));
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + "年", text(calendar, R.id.show_year_view));
		// Calendar.MONTH is zero-based, hence the +1 before comparing with the shown month.
		assertEquals(now.get(Calendar.MONTH) + 1 + "月", text(calendar, R.id.show_month_view));
		assertEquals("1001", marks(cell(calendar, 3)));
		assertEquals("0110", marks(cell(calendar, 14)));
		// A day absent from the answer shows all four marks hidden.
		assertEquals("0000", marks(cell(calendar, 5)));

		cell(calendar, 14).performClick();
		Intent note = shadowOf(calendar).getNextStartedActivityForResult().intent;
		assertEquals(BeautifulCalendarActivity.class.getName(), note.getComponent().getClassName());
		assertEquals(day(14), note.getStringExtra("notedate"));
		assertEquals(CUSTOMER, note.getStringExtra("customerID"));

		// The three list buttons map in order to card types 1, 2 and 4. Feedback, the remaining
		// card, opens its own screen below instead.
		int[] lists = { R.id.coursePlan, R.id.followUpRecord, R.id.doPro };
		String[] types = { "1", "2", "4" };
		for (int i = 0; i < lists.length; i++) {
			calendar.findViewById(lists[i]).performClick();
			Intent list = nextStarted();
			assertEquals(BeautifulCalendarListActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(types[i], list.getStringExtra("cardType"));
			assertEquals(CUSTOMER, list.getStringExtra("customerID"));
		}
		calendar.findViewById(R.id.demandAndFeedback).performClick();
		assertEquals(CUSTOMER, launchNext(CustomerFeedbackActivity.class).customerID);
	}

	@Test
	public void aSavedNoteMarksItsDayAndARefusedListIsShown() throws Exception {
		signIn();
		// With the note list refused, the calendar still opens and works, just with no marks.
		server.answer("mobileNoteList", "{\"status\":\"101\",\"msg\":\"登录已过期\"}");
		CalendarActivity calendar = launch(CalendarActivity.class, new Intent().putExtra("customerID", CUSTOMER));
		assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
		assertEquals("0000", marks(cell(calendar, 9)));

		cell(calendar, 9).performClick();
		Intent note = shadowOf(calendar).getNextStartedActivityForResult().intent;
		// The note screen returns its date and new TAG, and the calendar updates that one cell
		// from them, so the day's marks go from all hidden to the first one shown.
		shadowOf(calendar).receiveResult(note, Activity.RESULT_OK, new Intent().putExtra("notedate", day(9)).putExtra("TAG", "1000"));
		assertEquals("1000", marks(cell(calendar, 9)));
	}

	@Test
	public void swipingShowsTheNextMonthAcrossTheYearEndAndBack() throws Exception {
		signIn();
		CalendarActivity calendar = launch(CalendarActivity.class, new Intent().putExtra("customerID", CUSTOMER));
		ViewPager pager = (ViewPager) calendar.findViewById(R.id.viewpager);
		Calendar next = Calendar.getInstance();
		// Calendar.add rolls a December into January of the next year, so the expected header
		// follows the year end in whichever month the test runs.
		next.add(Calendar.MONTH, 1);
		// Moving the pager item is what changes the year and month headers, both forward and back.
		pager.setCurrentItem(pager.getCurrentItem() + 1);
		assertEquals(next.get(Calendar.YEAR) + "年", text(calendar, R.id.show_year_view));
		assertEquals(next.get(Calendar.MONTH) + 1 + "月", text(calendar, R.id.show_month_view));
		pager.setCurrentItem(pager.getCurrentItem() - 1);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + "年", text(calendar, R.id.show_year_view));
		assertEquals(now.get(Calendar.MONTH) + 1 + "月", text(calendar, R.id.show_month_view));
	}
}
