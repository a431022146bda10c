/*
 * Shared path and helpers for the diary tests. openDiary signs in, touches the home archive tile,
 * waits for the customer list, opens the first customer's hub and then its beauty diary.
 * openCalendar goes one step further to the calendar. The remaining helpers find a day's cell in
 * the 6x7 grid, read its four marks as a 0/1 string, and bind a list row at a data position.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;

import java.util.Calendar;

/** The way to a customer's beauty diary (home, customer archives, the customer's hub) and the diary tests' helpers. */
public abstract class DiaryTest extends AppTest {

	/** The first customer of the archive list's data. */
	protected static final String CUSTOMER = "3469237";

	/**
	 * WEEKS gives the grid's rows and DAYS its columns, with Sunday first, so together they reach
	 * all 42 day cells.
	 */
	private static final int[] WEEKS = { R.id.week_one, R.id.week_two, R.id.week_three, R.id.week_four, R.id.week_five, R.id.week_six };
	private static final int[] DAYS = { R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday };

	/** Signs in, opens the customer archives from home, the first customer's hub, and its beauty diary. */
	protected static BeautyDiaryActivity openDiary() throws Exception {
		MainActivity main = signIn();
		View files = main.findViewById(R.id.home_pager_beautyFiles_id);
		// The home tile reacts to touch events rather than performClick, so a down and an up are
		// dispatched at (0,0).
		files.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		files.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		MoreCustomerArchivesActivity customers = launchNext(MoreCustomerArchivesActivity.class);
		final ListView list = (ListView) customers.findViewById(R.id.xListView);
		// The customer list loads asynchronously, so the test waits until there is at least one
		// row besides the header and footer.
		until(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		// The header count is the adapter position of the first customer.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		launchNext(BeautifulArchivesActivity.class).findViewById(R.id.beautiful_calendar).performClick();
		return launchNext(BeautyDiaryActivity.class);
	}

	/** The diary's calendar of the customer. */
	protected static CalendarActivity openCalendar() throws Exception {
		openDiary().findViewById(R.id.beautiful_calendar).performClick();
		return launchNext(CalendarActivity.class);
	}

	/** yyyy-MM-dd of a day of this month, the calendar's first month. */
	protected static String day(int day) {
		Calendar c = Calendar.getInstance();
		// %<tm reuses the same Calendar argument as %tY, and %02d pads the day, so day(3) gives
		// this year, this month as two digits, then 03.
		return String.format("%tY-%<tm-%02d", c, day);
	}

	/** The shown cell of a day of the month on the calendar screen. */
	protected static View cell(Activity calendar, int day) {
		// Only visible cells are matched, and the first match in row-major order wins.
		for (int week : WEEKS)
			for (int d : DAYS) {
				View cell = calendar.findViewById(week).findViewById(d);
				if (cell.getVisibility() == View.VISIBLE
						&& ((TextView) cell.findViewById(R.id.gregorian)).getText().toString().equals("" + day))
					return cell;
			}
		// An AssertionError makes a missing day fail the test, not error it.
		throw new AssertionError("no day " + day);
	}

	/** The cell's four note marks as "1"/"0" (course plan, follow-up, feedback, done project). */
	protected static String marks(View cell) {
		String s = "";
		for (int id : new int[] { R.id.view1, R.id.view2, R.id.view3, R.id.view4 })
			s += cell.findViewById(id).getVisibility() == View.VISIBLE ? "1" : "0";
		return s;
	}

	/** The bound row view of a list's adapter at a data position (after any header). */
	protected static View row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// A null convertView makes the adapter build a fresh row, and the header offset turns a
		// data position into an adapter position.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

}
