/*
 * Checks browsing and searching the customer archives, all of which query
 * queryCustomerManagerListNewForApp. The home tile lists customers by letter. The side bar scrolls
 * to a letter, and load-more appends page 2. A search sends sName, and a birthday chip sends
 * sBirthday while restarting at page 1 with the name kept. A shop picked from a popup clears both.
 * The birthday tile filters to chip 0 and shows a reminder when nobody matches. Coming back
 * reloads page 1 once, and a canceled archive result also clears the search.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 1: browse and search the customer archives. */
public class MoreCustomerArchivesActivityTest extends AppTest {

	/** The names the list shows, in order (rows after XListView's header). */
	static String names(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		StringBuilder s = new StringBuilder();
		// The loop skips the header and footer rows. The label prefix is then stripped from each
		// name and the trailing space trimmed.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
			s.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_name)).getText()).append(' ');
		return s.toString().replace("姓名：", "").trim();
	}

	/**
	 * Reads one field of the latest customer list query.
	 */
	private String sent(String field) {
		return server.fields("queryCustomerManagerListNewForApp").get(field);
	}

	/**
	 * Dispatches a single event at x 1 and the given y, with the down time, event time and meta
	 * state all 0.
	 */
	static void touch(View v, int action, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, y, 0));
	}

	@Test
	public void theHomeTileListsCustomersByLetterPagesSearchesAndFilters() throws Exception {
		MainActivity main = signIn();
		GridView grid = (GridView) main.findViewById(R.id.mHomeGridView);
		// Adapter position 1 of the home grid is the archive tile, and its image takes the click.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick(); // 美丽档案
		MoreCustomerArchivesActivity archives = launchNext(MoreCustomerArchivesActivity.class);
		eventually("李明 林华 吴芳 Amy", () -> names(archives));
		assertEquals("全部", ((TextView) archives.findViewById(R.id.shop_name)).getText().toString());

		// the side bar jumps to the first customer under W
		View bar = archives.findViewById(R.id.sidrbar);
		ListView list = (ListView) archives.findViewById(R.id.xListView);
		// The bar splits its height into 27 equal letter slots, so 22.5/27 of the height lands in
		// the middle of slot index 22, the W the comment above names.
		touch(bar, MotionEvent.ACTION_DOWN, bar.getHeight() * 22.5f / 27);
		touch(bar, MotionEvent.ACTION_UP, 0);
		settle();
		// Position 3 counts the header row.
		assertEquals(3, list.getFirstVisiblePosition()); // 吴芳, after the header row

		// onLoadMore is called directly and appends page 2 to the rows already shown.
		archives.onLoadMore();
		eventually("李明 林华 吴芳 Amy 张静", () -> names(archives));
		assertEquals("2", sent("pageIndex"));

		((TextView) archives.findViewById(R.id.edittext)).setText("李");
		archives.findViewById(R.id.search_image).performClick();
		eventually("李明", () -> names(archives));

		// Chips send their index minus one, so birthday_3 sends 2 and birthday_1 in the next test
		// sends 0. A chip also resets the page to 1 but keeps the name.
		archives.findViewById(R.id.birthday_3).performClick();
		eventually("2", () -> sent("sBirthday"));
		assertEquals("1 李", sent("pageIndex") + " " + sent("sName"));

		// picking a shop starts that shop's list afresh: no name, no chip
		archives.findViewById(R.id.merchant_list).performClick();
		// The shop picker is a popup window, so its list is reached through the application's
		// latest popup.
		ListView shops = (ListView) shadowOf(archives.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.merchant_list);
		shops.performItemClick(null, 2, 0);
		eventually("1002", () -> sent("sMerchantId"));
		// Both fields are empty, so the joined string is a single space.
		assertEquals(" ", sent("sName") + " " + sent("sBirthday"));
		assertEquals("美丽体验店(南湖分店)", ((TextView) archives.findViewById(R.id.shop_name)).getText().toString());
		assertEquals("", ((TextView) archives.findViewById(R.id.edittext)).getText().toString());
	}

	@Test
	public void theBirthdayTileFiltersToTodayAndRemindsWhenNobodyIsDue() throws Exception {
		MainActivity main = signIn();
		// An empty page with totalPageNum 0 is what brings up the no-birthday reminder.
		server.answer("queryCustomerManagerListNewForApp", "{\"status\":\"100\",\"totalPageNum\":0,\"merchantDatas\":[],\"data\":[]}");
		View tile = main.findViewById(R.id.home_pager_birthday_customer_id);
		// The tile acts on touch events, not on clicks, and starts the archives with type
		// birthday.
		touch(tile, MotionEvent.ACTION_DOWN, 1);
		touch(tile, MotionEvent.ACTION_UP, 1);
		Intent open = nextStarted();
		assertEquals("birthday", open.getStringExtra("type"));
		MoreCustomerArchivesActivity archives = launch(MoreCustomerArchivesActivity.class, open);
		eventually(true, () -> archives.findViewById(R.id.reminder_root).isShown());
		assertEquals("0", sent("sBirthday"));
		// The selected chip shows white text.
		assertEquals(archives.getResources().getColor(R.color.white), ((TextView) archives.findViewById(R.id.birthday_1)).getCurrentTextColor());
		assertFalse(archives.findViewById(R.id.xListView).isShown());

		// a later search that finds someone shows the list in place of the reminder
		server.answer("queryCustomerManagerListNewForApp", "{\"status\":\"100\",\"totalPageNum\":1,\"data\":[{\"customerList\":"
				+ "[{\"ID\":\"3469237\",\"NAME\":\"李明\",\"letter\":\"L\",\"BIRTHDAY\":\"1990-03-08\"}]}]}");
		((TextView) archives.findViewById(R.id.edittext)).setText("李");
		archives.findViewById(R.id.search_image).performClick();
		eventually("李明", () -> names(archives));
		assertFalse(archives.findViewById(R.id.reminder_root).isShown());
	}

	@Test
	public void comingBackReloadsTheFirstPageOnceAndDropsTheSearch() throws Exception {
		signIn();
		// The activity is built through a controller so the test can drive its stop and restart by
		// hand.
		ActivityController<MoreCustomerArchivesActivity> c = Robolectric.buildActivity(MoreCustomerArchivesActivity.class).setup();
		MoreCustomerArchivesActivity archives = c.get();
		eventually("李明 林华 吴芳 Amy", () -> names(archives));
		archives.onLoadMore();
		eventually("李明 林华 吴芳 Amy 张静", () -> names(archives));
		// back from the ID entry (not started for a result): page 1 again, not page 2 appended
		archives.findViewById(R.id.bottom_btn).performClick();
		assertEquals(EnterCustomerIDActivity.class.getName(), nextStarted().getComponent().getClassName());
		// Restarting without a result shows page 1 again: the four first-page names, without the
		// appended fifth.
		c.pause().stop().restart().start().resume();
		eventually("李明 林华 吴芳 Amy", () -> names(archives));

		// back from a searched customer's archive: the search box and its filter are both cleared
		((TextView) archives.findViewById(R.id.edittext)).setText("李");
		archives.findViewById(R.id.search_image).performClick();
		eventually("李明", () -> names(archives));
		ListView list = (ListView) archives.findViewById(R.id.xListView);
		list.performItemClick(null, 1, 0);
		Intent open = nextStarted();
		// The result is delivered while the activity is stopped, before it restarts, and even a
		// canceled result clears the search box and its sName filter.
		c.pause().stop();
		shadowOf(archives).receiveResult(open, Activity.RESULT_CANCELED, null);
		c.restart().start().resume();
		eventually("李明 林华 吴芳 Amy", () -> names(archives));
		assertEquals("", sent("sName"));
	}
}
