/*
 * Drives the order lists opened from the dashboard tile, the home grid, or directly. It covers
 * status tabs, day tabs with counts, paging through the list footer, search by name, calling a
 * customer, and opening a detail or a new order. The helpers always read the last child of
 * content_frame, because each tab click adds a fragment there, and count rows by taking 2 off the
 * adapter. Paging and search are checked through the day, pageIndex and searchName fields of the
 * latest queryCustomerOrderNew request.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Order lists: tabs by status, day tabs with counts, paging, name search, the call button and a new order. */
public class OrderManageActivityTest extends AppTest {

	/** The tab shown last (each tab click adds a new fragment to the frame). */
	private static View shownTab(OrderManageActivity orders) {
		ViewGroup frame = (ViewGroup) orders.findViewById(R.id.content_frame);
		// Unlike MeViews.list, visibility is not checked here: the newest child is taken as the
		// shown tab.
		return frame.getChildAt(frame.getChildCount() - 1);
	}

	private static ListView list(OrderManageActivity orders) {
		return (ListView) shownTab(orders).findViewById(R.id.xListView);
	}

	private static int rows(OrderManageActivity orders) {
		// The 2 taken off stand for the list's one header row and one footer row.
		return list(orders).getAdapter().getCount() - 2;
	}

	/** Waits until the shown list has this many rows. */
	private static void rows(OrderManageActivity orders, int count) throws Exception {
		// Settling first lets the click's reload run, so a count left over from before cannot end
		// the wait early.
		settle();
		until(() -> rows(orders) == count);
	}

	private static View row(OrderManageActivity orders, int position) {
		ListView list = list(orders);
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	private static OrderManageActivity openFromDashboard(int tile) throws Exception {
		View view = signIn().findViewById(tile);
		// The tile is tapped with a raw DOWN then UP at its corner instead of with performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		return launchNext(OrderManageActivity.class);
	}

	@Test
	public void theNewOrderTileListsTodaysOrdersWithDayCountsPagesCallsAndOpensThem() throws Exception {
		OrderManageActivity orders = openFromDashboard(R.id.home_pager_new_order_id);
		rows(orders, 3);
		assertEquals("100", server.fields("queryCustomerOrderNew").get("status"));
		// The tile opens on new orders (status 100) for today, which is day 0.
		assertEquals("0", server.fields("queryCustomerOrderNew").get("day"));
		until(() -> "2".equals(text(shownTab(orders), R.id.today_count)));
		assertEquals("1", text(shownTab(orders), R.id.tomorrow_count));
		assertEquals("客户姓名：王丽", text(row(orders, 0), R.id.name));

		list(orders).findViewById(R.id.xlistview_footer_content).performClick();
		// After page two has loaded, the footer is no longer shown.
		rows(orders, 4);
		assertEquals("客户姓名：周敏", text(row(orders, 3), R.id.name));
		assertFalse(list(orders).findViewById(R.id.xlistview_footer_content).isShown());

		orders.findViewById(R.id.all).performClick();
		rows(orders, 3);
		// All days is day -1, and switching days starts again at page one.
		assertEquals("-1", server.fields("queryCustomerOrderNew").get("day"));
		assertEquals("1", server.fields("queryCustomerOrderNew").get("pageIndex"));

		row(orders, 0).findViewById(R.id.onekey_phone).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call button dials the row's phone directly with ACTION_CALL.
		assertEquals("tel:13912345678", call.getDataString());

		row(orders, 1).performClick();
		Intent detail = nextStarted();
		assertEquals(OrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("O3002", detail.getStringExtra("customerOrderId"));
		// A row passes its order id and status on to the detail.
		assertEquals("100", detail.getStringExtra("status"));

		orders.findViewById(R.id.iv_top_phone).performClick();
		assertEquals(OrderActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void theHomeGridOpensThePendingTabAndTheOtherTabsShowTheirTimes() throws Exception {
		MainActivity main = signIn();
		GridView grid = (GridView) main.findViewById(R.id.mHomeGridView);
		// Grid item 3 opens the pending orders tab.
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.image).performClick();
		OrderManageActivity orders = launchNext(OrderManageActivity.class);
		rows(orders, 1);
		assertEquals("客户姓名：孙悦", text(row(orders, 0), R.id.name));

		orders.findViewById(R.id.tab3).performClick();
		rows(orders, 2);
		// Finished orders show 完成时间 in the time line, and cancelled ones show 取消时间.
		assertEquals("完成时间：2030-06-10 11:05", text(row(orders, 0), R.id.time));
		orders.findViewById(R.id.tab4).performClick();
		rows(orders, 1);
		assertEquals("取消时间：2030-06-11 20:00", text(row(orders, 0), R.id.time));
	}

	@Test
	public void aRowWithoutAPhoneSaysSoAndAnEmptyDaySaysThereAreNoOrders() throws Exception {
		OrderManageActivity orders = openFromDashboard(R.id.home_pager_new_order_id);
		rows(orders, 3);
		row(orders, 2).findViewById(R.id.onekey_phone).performClick();
		// A row with no phone toasts instead of calling.
		assertEquals("暂无号码！", ShadowToast.getTextOfLatestToast());

		server.answer("queryCustomerOrderNew", "{\"status\":\"100\",\"totalPageNum\":0,\"pageNum\":1,\"data\":[]}");
		orders.findViewById(R.id.tomorrow).performClick();
		// An empty answer shows the tab's reminder rather than an empty list.
		until(() -> shownTab(orders).findViewById(R.id.reminder_root).isShown());
	}

	@Test
	public void afterPagingASearchAndAReturnFromADetailStartAgainAtPageOne() throws Exception {
		signIn();
		// The activity is built by hand, with item 0, so that pause and resume can be driven.
		ActivityController<OrderManageActivity> controller = Robolectric.buildActivity(OrderManageActivity.class,
				new Intent().putExtra("item", 0)).setup();
		OrderManageActivity orders = controller.get();
		rows(orders, 3);
		list(orders).findViewById(R.id.xlistview_footer_content).performClick();
		rows(orders, 4);
		// A pause and resume reloads from page one, so four rows fall back to three.
		controller.pause().resume();
		rows(orders, 3);

		orders.findViewById(R.id.tab3).performClick();
		rows(orders, 2);
		list(orders).findViewById(R.id.xlistview_footer_content).performClick();
		rows(orders, 3);
		// The same holds on tab3.
		controller.pause().resume();
		rows(orders, 2);

		list(orders).findViewById(R.id.xlistview_footer_content).performClick();
		rows(orders, 3);
		((EditText) orders.findViewById(R.id.edt_name)).setText("王丽");
		server.answer("queryCustomerOrderNew", "{\"status\":\"100\",\"totalPageNum\":1,\"pageNum\":1,\"data\":["
				+ "{\"ID\":\"O3201\",\"NAME\":\"王丽\",\"cust\":{\"TELPHONE\":\"13912345678\"},\"UPDATE_DATE\":\"2030-06-10 11:05\"}]}");
		// A search after paging asks for page one, along with the name.
		orders.findViewById(R.id.btn_search).performClick();
		rows(orders, 1);
		assertEquals("王丽", server.fields("queryCustomerOrderNew").get("searchName"));
		assertEquals("1", server.fields("queryCustomerOrderNew").get("pageIndex"));
	}

	@Test
	public void loadingMoreAfterASearchAsksForTheSearchedNamesNextPage() throws Exception {
		OrderManageActivity orders = openFromDashboard(R.id.home_pager_new_order_id);
		rows(orders, 3);
		orders.findViewById(R.id.tab3).performClick();
		rows(orders, 2);
		((EditText) orders.findViewById(R.id.edt_name)).setText("王丽");
		server.answer("queryCustomerOrderNew", "{\"status\":\"100\",\"totalPageNum\":2,\"pageNum\":1,\"data\":["
				+ "{\"ID\":\"O3201\",\"NAME\":\"王丽\",\"cust\":{\"TELPHONE\":\"13912345678\"}}]}");
		// totalPageNum 2 leaves the footer able to load more.
		orders.findViewById(R.id.btn_search).performClick();
		rows(orders, 1);

		list(orders).findViewById(R.id.xlistview_footer_content).performClick();
		settle();
		assertEquals("王丽", server.fields("queryCustomerOrderNew").get("searchName"));
		// Loading more after a search keeps the name and asks for page 2.
		assertEquals("2", server.fields("queryCustomerOrderNew").get("pageIndex"));
	}
}
