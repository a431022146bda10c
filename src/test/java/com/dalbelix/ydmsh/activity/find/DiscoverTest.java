/*
 * Reaches each Discover row from the main screen after signing in, then checks what the opened
 * screen shows and starts. row binds a list row by data position, skipping XListView's header, so
 * tests can read and tap rows that are not laid out. Refused and empty answers are queued on the
 * test server before a screen is launched directly, since they must be in place before its first
 * request.
 */
package com.dalbelix.ydmsh.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.FindStoreActivity;
import com.dalbelix.ydmsh.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Discover tab's jobs: recommended stores, guide news, the message centre. */
public class DiscoverTest extends AppTest {

	/** Signs in, opens the Discover tab and taps the row with the given id. */
	private void openFromDiscover(int row) throws Exception {
		MainActivity main = signIn();
		main.findViewById(R.id.find_item).performClick();
		settle();
		// The started screen is picked up by the caller.
		main.findViewById(row).performClick();
	}

	/** The bound row view of the list's adapter at a data position (after XListView's header). */
	private static View row(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		ListAdapter adapter = list.getAdapter();
		// Adding the header count turns data position 0 into the first row after the header.
		return adapter.getView(position + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void recommendedStoresShowThreeARowAndOpenTheirLink() throws Exception {
		openFromDiscover(R.id.rl_fx);
		FindStoreActivity stores = launchNext(FindStoreActivity.class);
		// One row holds several stores side by side, read through tab_text and tab_text1.
		View first = row(stores, 0);
		assertEquals("丽人美容会所", ((TextView) first.findViewById(R.id.tab_text)).getText().toString());
		assertEquals("花漾美肤中心", ((TextView) first.findViewById(R.id.tab_text1)).getText().toString());
		first.findViewById(R.id.tab_root).performClick();
		Intent link = nextStarted();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		// A store opens a view intent for the server base plus the merchant share page, with store
		// id 2001 in the query.
		assertEquals(server.base() + "appweb/share/merchant.do?id=2001", link.getDataString());
	}

	@Test
	public void guideNewsListsAndOpensTheDetailOfARow() throws Exception {
		openFromDiscover(R.id.rl_ydmmsg);
		AdvisoryActivity list = launchNext(AdvisoryActivity.class);
		// Row 1 carries news id 32 into the detail intent, and the detail then sends it to
		// mobileNewsDetail.
		row(list, 1).performClick();
		Intent open = nextStarted();
		assertEquals("32", open.getStringExtra("id"));
		AdvisoryDetailsActivity detail = launch(AdvisoryDetailsActivity.class, open);
		assertEquals("32", server.fields("mobileNewsDetail").get("id"));
		assertEquals("春季焕颜护理月", ((TextView) detail.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void guideNewsShowsTheServersMessageWhenRefused() throws Exception {
		signIn();
		server.answer("mobileNewsList", "{\"status\":\"101\",\"msg\":\"登录已过期\"}");
		// Launched directly after the refusal is queued, so the first list request gets it.
		launch(AdvisoryActivity.class, new Intent());
		assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageCentreListsMessagesOrRemindsWhenThereAreNone() throws Exception {
		openFromDiscover(R.id.rl_mymsg);
		MessageManageActivity centre = launchNext(MessageManageActivity.class);
		assertEquals("新订单提醒", ((TextView) row(centre, 0).findViewById(R.id.title)).getText().toString());

		// A total of 0 with no data shows the reminder instead of rows.
		server.answer("mobileMessageList", "{\"status\":\"100\",\"totalCount\":0,\"data\":[]}");
		MessageManageActivity empty = launch(MessageManageActivity.class, new Intent());
		assertTrue(empty.findViewById(R.id.reminder_root).isShown());
	}
}
