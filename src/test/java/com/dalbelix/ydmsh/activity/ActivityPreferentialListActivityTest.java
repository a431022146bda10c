/*
 * Checks promotions by type: the merchant list of ActivityPreferentialActivity2, the expandable
 * groups of ActivityPreferentialActivity, the paged ActivityPreferentialListActivity for eventtype
 * 1 and 2, and the shop page's promotions tab. Rows are built with getView past any header, and
 * rows takes the count of extra adapter entries, 0 for a plain list and 2 for an XListView.
 * Opening a list is checked through the intent a click started, not by running it.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Promotions by type: the merchant and platform lists, the paged list of one type, and the shop page's promotions tab. */
public class ActivityPreferentialListActivityTest extends AppTest {

	private static View row(ListView list, int position) {
		// Adds the header count, so position 0 is the first data row.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/** Waits until the list shows this many rows (an XListView counts a header and a footer more). */
	private static void rows(ListView list, int count, int extra) throws Exception {
		// E.g. an XListView holding 3 rows reports 5 with extra 2.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() - extra == count);
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.name)).getText().toString();
	}

	private static void assertOpensList(String eventtype) {
		Intent open = nextStarted();
		assertEquals(ActivityPreferentialListActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(eventtype, open.getStringExtra("eventtype"));
	}

	@Test
	public void theMerchantListOpensItsTypePageByPageAndARowOpensItsDetail() throws Exception {
		signIn();
		// nothing in the program starts ActivityPreferentialActivity2
		Activity types = launch(ActivityPreferentialActivity2.class, new Intent());
		ListView merchant = (ListView) types.findViewById(R.id.xListView);
		// extra 0: this list's adapter counts only rows.
		rows(merchant, 3, 0);
		assertEquals("会员日全场满500减100", name(row(merchant, 2)));
		assertTrue(types.findViewById(R.id.more).isShown());
		assertFalse(types.findViewById(R.id.tv_more).isShown());
		// The title starts the list for eventtype 1.
		types.findViewById(R.id.root_title).performClick();
		assertOpensList("1");

		ActivityPreferentialListActivity list = launch(ActivityPreferentialListActivity.class,
				new Intent().putExtra("eventtype", "1"));
		ListView events = (ListView) list.findViewById(R.id.xListView);
		rows(events, 2, 2);
		// A footer click asks for page 2, sent as pageindex.
		events.findViewById(R.id.xlistview_footer_content).performClick();
		rows(events, 3, 2);
		assertEquals("2", server.fields("pageQueryNewMobileEvent").get("pageindex"));
		assertEquals("会员日全场满500减100", name(row(events, 2)));
		// With the last page loaded the footer is hidden.
		assertFalse(events.findViewById(R.id.xlistview_footer_content).isShown());

		// The row's own click opens the detail with id and title.
		row(events, 0).performClick();
		Intent detail = nextStarted();
		assertEquals(ActivityDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("5001", detail.getStringExtra("id"));
		assertEquals("春季焕颜护理八折", detail.getStringExtra("title"));
	}

	@Test
	public void theGroupedListShowsEveryTypeOpenAndItsPlatformHeaderOpensThePlatformList() throws Exception {
		signIn();
		// nothing in the program starts ActivityPreferentialActivity
		Activity types = launch(ActivityPreferentialActivity.class, new Intent());
		ExpandableListView groups = (ExpandableListView) types.findViewById(R.id.expandableListView);
		// The flat adapter counts groups plus the children of expanded groups, 5 here.
		until(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 5);
		assertTrue(groups.isGroupExpanded(0) && groups.isGroupExpanded(1));
		types.findViewById(R.id.root_title).performClick();
		// The platform header starts the list for eventtype 2.
		assertOpensList("2");

		ActivityPreferentialListActivity list = launch(ActivityPreferentialListActivity.class,
				new Intent().putExtra("eventtype", "2"));
		ListView events = (ListView) list.findViewById(R.id.xListView);
		rows(events, 2, 2);
		assertEquals("平台新人礼：预约即送面膜", name(row(events, 1)));
		// A single page leaves the footer hidden.
		assertFalse(events.findViewById(R.id.xlistview_footer_content).isShown());
	}

	@Test
	public void theShopPagesPromotionsTabOpensBothLists() throws Exception {
		signIn();
		ShopHomeActivity shop = launch(ShopHomeActivity.class, new Intent());
		shop.findViewById(R.id.tab3).performClick();
		// root_title shows only once the tab's content has loaded.
		until(() -> shop.findViewById(R.id.root_title) != null && shop.findViewById(R.id.root_title).isShown());
		// rl_root opens eventtype 2 and root_title eventtype 1.
		shop.findViewById(R.id.rl_root).performClick();
		assertOpensList("2");
		shop.findViewById(R.id.root_title).performClick();
		assertOpensList("1");
	}

	@Test
	public void aRefusedListShowsTheServersMessage() throws Exception {
		signIn();
		// The list request now answers with status 101; its msg should appear as a toast.
		server.answer("pageQueryNewMobileEvent", "{\"status\":\"101\",\"msg\":\"暂无权限\"}");
		launch(ActivityPreferentialListActivity.class, new Intent().putExtra("eventtype", "1"));
		until(() -> "暂无权限".equals(ShadowToast.getTextOfLatestToast()));
	}
}
