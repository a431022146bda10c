/*
 * Checks ActivityPreferentialActivity1, whose tabs each add a fragment holding an XListView to one
 * frame. Rows are counted as the adapter's count minus the header and footer, and read by building
 * them with getView past the header. The tests page through the footer, switch tabs, open a row's
 * detail, handle an empty channel and a refusal, and check that a pull-down after a refused first
 * load asks for page one.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Promotions by channel: the dashboard's 优惠活动 tile, three tabs of paged rows, a row opens its detail. */
public class ActivityPreferentialActivity1Test extends AppTest {

	/** The list of the tab shown last (each tab click adds a new fragment to the frame). */
	private static ListView shownList(ActivityPreferentialActivity1 promos) {
		ViewGroup frame = (ViewGroup) promos.findViewById(R.id.active_content_frame);
		// The last child belongs to the latest tab click; earlier fragments stay in the frame.
		return (ListView) frame.getChildAt(frame.getChildCount() - 1).findViewById(R.id.lv_active);
	}

	/** Waits until the list shows this many rows. */
	private static void rows(ListView list, int count) throws Exception {
		// Minus 2 for the refresh header and load-more footer, which the adapter counts.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() - 2 == count);
	}

	private static String rowText(ListView list, int position, int id) {
		// Adds the header count, so position 0 is the first data row.
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ActivityPreferentialActivity1 openFromDashboard() throws Exception {
		MainActivity main = signIn();
		View tile = main.findViewById(R.id.home_pager_right6_id);
		// The tile gets raw touch events at 0,0 and time 0 rather than performClick.
		tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		return launchNext(ActivityPreferentialActivity1.class);
	}

	@Test
	public void theDashboardTileListsPromotionsByChannelPageByPageAndARowOpensItsDetail() throws Exception {
		ActivityPreferentialActivity1 promos = openFromDashboard();
		ListView all = shownList(promos);
		rows(all, 2);
		assertEquals("店内活动", rowText(all, 0, R.id.tv_activeType));
		assertEquals("线上活动", rowText(all, 1, R.id.tv_activeType));

		// A footer click asks for the next page; pageIndex 2 is checked below.
		all.findViewById(R.id.xlistview_footer_content).performClick();
		rows(all, 3);
		assertEquals("2", server.fields("queryEventCouAtAllForB").get("pageIndex"));
		assertEquals("三八节补水套餐满300减60", rowText(all, 2, R.id.tv_activeTitle));
		assertEquals("已过期", rowText(all, 2, R.id.tv_active_isIng));
		// After the last page the footer is no longer shown.
		assertFalse(all.findViewById(R.id.xlistview_footer_content).isShown());

		promos.findViewById(R.id.ll_online_active).performClick();
		// Lets the new tab's request answer before its list is looked up.
		settle();
		ListView online = shownList(promos);
		rows(online, 1);
		assertEquals("3", server.fields("queryEventCouAtAllForB").get("queryType"));
		assertEquals("新客立减50元优惠券", rowText(online, 0, R.id.tv_activeTitle));
		// Position 1 is the first data row, as the header holds 0.
		shadowOf(online).performItemClick(1);
		Intent detail = nextStarted();
		assertEquals(ActivityDetailsActivity1.class.getName(), detail.getComponent().getClassName());
		assertEquals("6001", detail.getStringExtra("commeId"));
		assertEquals("2", detail.getStringExtra("mType"));

		promos.findViewById(R.id.ll_shop_active).performClick();
		settle();
		rows(shownList(promos), 2);
		assertEquals("4", server.fields("queryEventCouAtAllForB").get("queryType"));
		assertEquals("春季焕颜护理八折", rowText(shownList(promos), 0, R.id.tv_activeTitle));
	}

	@Test
	public void anEmptyChannelSaysSoAndARefusalShowsTheServersMessage() throws Exception {
		signIn();
		// Status 100 with zero pages and no rows shows the no-notice view.
		server.answer("queryEventCouAtAllForB", "{\"status\":\"100\",\"totalPageNum\":\"0\",\"totalList\":[]}");
		ActivityPreferentialActivity1 promos = launch(ActivityPreferentialActivity1.class, new Intent());
		until(() -> promos.findViewById(R.id.ll_no_notice).isShown());

		server.answer("queryEventCouAtAllForB", "{\"status\":\"101\",\"msg\":\"商家不存在\"}");
		promos.findViewById(R.id.ll_online_active).performClick();
		until(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void pullingDownAfterARefusedFirstLoadLoadsPageOne() throws Exception {
		signIn();
		server.answer("queryEventCouAtAllForB", "{\"status\":\"101\",\"msg\":\"x\"}");
		ActivityPreferentialActivity1 promos = launch(ActivityPreferentialActivity1.class, new Intent());
		ListView all = shownList(promos);
		// A refused first load leaves the list without an adapter.
		assertNull(all.getAdapter());
		// Restores the normal answer from the stub file, read relative to the working directory.
		server.answer("queryEventCouAtAllForB", new String(Files.readAllBytes(Paths.get(
				"stubs/server/data/queryEventCouAtAllForB.json")), StandardCharsets.UTF_8));
		float[] ys = { 10, 600, 600 }; // a finger drags the list's top down far enough and lets go
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++)
			all.onTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0));
		rows(all, 2);
		assertEquals("1", server.fields("queryEventCouAtAllForB").get("pageIndex"));
		assertEquals("春季焕颜护理八折", rowText(all, 0, R.id.tv_activeTitle));
	}
}
