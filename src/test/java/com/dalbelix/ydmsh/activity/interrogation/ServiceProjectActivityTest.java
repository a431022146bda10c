/*
 * Tests the service project list and its grid twin. Ticking projects updates a running total, and
 * the sort tabs, the category strip and the filter popup each re-request addOrderProjectList with
 * their own fields. Immediate_Orders hands the chosen project IDs to the booking screen. The
 * checks read the fields of the latest request, so each step waits with until for the field it
 * changed. The second test pins that a refresh keeps the sales sort and starts from page 1. The
 * third shows the grid's own total, its refusal to order nothing, and that a filter survives a
 * later sort.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ServiceProjectActivityTest extends AppTest {

	/**
	 * The row is built anew rather than taken from the screen, yet clicking its check still
	 * changes the total. The selection is therefore kept in the adapter's data.
	 */
	private static void toggle(ListAdapter adapter, ViewGroup parent, int position) {
		adapter.getView(position, null, parent).findViewById(R.id.check_service_project).performClick();
	}

	@Test
	public void theHomeTileListsFiltersAndOrdersServices() throws Exception {
		MainActivity main = signIn();
		tap(main.findViewById(R.id.home_pager_right4_id), 5, 5);
		ServiceProjectActivity list = launchNext(ServiceProjectActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.xListView);
		until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5); // 3 projects, header, footer
		View row = rows.getAdapter().getView(2, null, rows);
		assertEquals("深层清洁控油护理", text(row.findViewById(R.id.service_project_Name)));
		assertEquals("￥198", text(row.findViewById(R.id.CurrentPrice))); // offline: the cost price
		toggle(rows.getAdapter(), rows, 1);
		toggle(rows.getAdapter(), rows, 2);
		settle();
		// Positions 1 and 2 together come to 366.00, the sum before the shop's 20 off seen on the
		// booking screen.
		assertEquals("总价 ￥366.00", text(list.findViewById(R.id.Total_money)));

		list.findViewById(R.id.tab1).performClick(); // price, ascending
		// Each sort tab sends its own field set to 1 for ascending.
		until(() -> "1".equals(server.fields("addOrderProjectList").get("currentPrice")));
		ViewGroup strip = (ViewGroup) list.findViewById(R.id.listview_service_project);
		strip.getChildAt(2).findViewById(R.id.service_project_top_listview_item_text).performClick(); // 美体
		until(() -> "2".equals(server.fields("addOrderProjectList").get("beautType")));

		list.findViewById(R.id.tab4).performClick(); // the filter: a preset range and a category
		// Opening the filter first loads its categories for the current beauty type, which is 2
		// after the strip pick.
		until(() -> server.fields("addOrderQueryProjectCFGListSelect") != null);
		assertEquals("2", server.fields("addOrderQueryProjectCFGListSelect").get("beautyType"));
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView types = (GridView) filter.findViewById(R.id.type_layout);
		until(() -> types.getChildCount() == 3);
		// The two_money preset sends minPrice 201 and maxPrice 500, and the first category sends
		// solveSchemes 11.
		filter.findViewById(R.id.two_money).performClick();
		types.getChildAt(0).findViewById(R.id.type_item_layout).performClick();
		filter.findViewById(R.id.sure).performClick();
		until(() -> "11".equals(server.fields("addOrderProjectList").get("solveSchemes")));
		Map<String, String> sent = server.fields("addOrderProjectList");
		assertEquals("201", sent.get("minPrice"));
		assertEquals("500", sent.get("maxPrice"));
		assertEquals("2", sent.get("beautType"));
		list.findViewById(R.id.tab2).performClick(); // a sort after the filter keeps it
		until(() -> "1".equals(server.fields("addOrderProjectList").get("saleAmount")));
		assertEquals("11", server.fields("addOrderProjectList").get("solveSchemes"));

		list.findViewById(R.id.Immediate_Orders).performClick();
		Intent order = nextStarted();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		// Only the two projects ticked at the start are ordered; the sorts and the filter did not
		// clear them.
		assertEquals("P101,P102", order.getStringExtra("projectIds"));
	}

	@Test
	public void aRefreshAfterTheSalesTabKeepsItsDirection() throws Exception {
		MainActivity main = signIn();
		tap(main.findViewById(R.id.home_pager_right4_id), 5, 5);
		ServiceProjectActivity list = launchNext(ServiceProjectActivity.class);
		list.findViewById(R.id.tab2).performClick(); // sales, ascending
		until(() -> "1".equals(server.fields("addOrderProjectList").get("saleAmount")));
		settle();
		list.onRefresh(); // what the list's pulled-down header calls
		settle();
		assertEquals("1", server.fields("addOrderProjectList").get("saleAmount"));
		// A refresh starts again at page 1 with the same sort field.
		assertEquals("1", server.fields("addOrderProjectList").get("pageIndex"));
	}

	/** Nothing in the program starts the grid; it is opened as the list is, with a merchant. */
	@Test
	public void theGridKeepsItsOwnTotalAndOrderingNeedsAProject() throws Exception {
		signIn();
		// Drains what the sign-in started, so nextStarted below sees only the grid's intents.
		while (nextStarted() != null)
			;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceProjectGridViewActivity.class);
		intent.putExtra("merchantId", "1001");
		intent.putExtra("customerId", "C1001");
		ServiceProjectGridViewActivity grid = launch(ServiceProjectGridViewActivity.class, intent);
		GridView cells = (GridView) grid.findViewById(R.id.gridview);
		// The grid has no header or footer, so its count is the three projects and position 2 is
		// the third one.
		until(() -> cells.getAdapter() != null && cells.getAdapter().getCount() == 3);
		toggle(cells.getAdapter(), cells, 2);
		settle();
		assertEquals("总价 ￥238.00", text(grid.findViewById(R.id.Total_money)));
		toggle(cells.getAdapter(), cells, 2);
		settle();
		grid.findViewById(R.id.Immediate_Orders).performClick();
		// With the only pick undone, ordering shows a prompt and starts nothing.
		assertEquals("请先添加项目", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		toggle(cells.getAdapter(), cells, 2);
		// The image opens a details screen for a result, carrying the grid's customerId.
		cells.getAdapter().getView(2, null, cells).findViewById(R.id.service_project_showImg).performClick();
		Intent details = shadowOf(grid).getNextStartedActivityForResult().intent;
		assertEquals("C1001", details.getStringExtra("customerId"));
		grid.findViewById(R.id.Immediate_Orders).performClick();
		assertEquals("P103", nextStarted().getStringExtra("projectIds"));

		((ViewGroup) grid.findViewById(R.id.listview_service_project)).getChildAt(2)
				.findViewById(R.id.service_project_top_listview_item_text).performClick(); // the filter needs a category
		// The category pick must land before the filter opens, because the filter loads categories
		// for it.
		settle();
		grid.findViewById(R.id.tab4).performClick();
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView types = (GridView) filter.findViewById(R.id.type_layout);
		until(() -> types.getChildCount() == 3);
		types.getChildAt(0).findViewById(R.id.type_item_layout).performClick();
		filter.findViewById(R.id.sure).performClick();
		until(() -> "11".equals(server.fields("addOrderProjectList").get("solveSchemes")));
		grid.findViewById(R.id.tab2).performClick(); // a sort after the filter keeps it
		until(() -> "1".equals(server.fields("addOrderProjectList").get("saleAmount")));
		assertEquals("11", server.fields("addOrderProjectList").get("solveSchemes"));
	}
}
