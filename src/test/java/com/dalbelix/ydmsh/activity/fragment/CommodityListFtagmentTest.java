/*
 * Hosts the points-mall fragment in a bare activity and checks its exchange button, its filter
 * popups and sort, and paging by pulling up. open signs in, adds the fragment and waits for the
 * first grid rows. It keeps the host activity in a field that pick and the tests reuse, so open
 * must run first. sent reads the last queryScoreCommodityListForApp request, so each check follows
 * a settle or a wait.
 */
package com.dalbelix.ydmsh.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.wight.pulltorefresh.PullToRefreshBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The older points-mall grid, which nothing in the app hosts: here in a bare activity. */
public class CommodityListFtagmentTest extends AppTest {

	private Activity host;

	private GridView open() throws Exception {
		signIn();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		host.getFragmentManager().beginTransaction().add(android.R.id.content, new CommodityListFtagment()).commit();
		// Runs the commit at once so the fragment's views exist before findViewById.
		host.getFragmentManager().executePendingTransactions();
		GridView grid = (GridView) host.findViewById(R.id.gridview);
		// Waits for the first answer to fill the grid.
		until(() -> grid.getCount() > 0);
		return grid;
	}

	private Map<String, String> sent() {
		return server.fields("queryScoreCommodityListForApp");
	}

	/** Picks a row of the filter popup the tap opened, then lets the answer come. */
	private void pick(int tab, int position) throws Exception {
		host.findViewById(tab).performClick();
		// The tab's tap opens a popup, and the latest popup is taken as its list.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) pop.getContentView().findViewById(R.id.type_list);
		list.performItemClick(null, position, position);
		settle();
	}

	private static void pullUp(PullToRefreshBase view) {
		// A touch that starts low and ends 800 pixels higher is an upward pull, delivered straight
		// to onTouchEvent.
		float[] ys = { 900, 800, 100 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++)
			view.onTouchEvent(MotionEvent.obtain(0, 0, actions[i], 0, ys[i], 0));
	}

	@Test
	public void aGiftsExchangeOpensItsFormAndTheFiltersQueryAgain() throws Exception {
		GridView grid = open();
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.exchange).performClick();
		assertEquals("502", nextStarted().getStringExtra("ID"));

		pick(R.id.commodityType, 1);
		assertEquals("7", sent().get("commodityTypeID"));
		// Score row 4 is sent as minScore 5000, and the type picked before is kept.
		pick(R.id.score, 4);
		assertEquals("5000", sent().get("minScore"));
		assertEquals("7", sent().get("commodityTypeID"));
		host.findViewById(R.id.scorePriceOrder).performClick();
		settle();
		// Tapping the price sort sends order 2.
		assertEquals("2", sent().get("scorePriceOrder"));
	}

	@Test
	public void pullingUpLoadsEachFurtherPage() throws Exception {
		// Every page answers with one gift and three pages in all, so each pull adds exactly one
		// cell.
		server.answer("queryScoreCommodityListForApp", "{\"status\":\"100\",\"totalPageNum\":3,\"data\":"
				+ "[{\"ID\":\"501\",\"URL\":\"\",\"SCORE_PRICE\":\"300\"}],\"commodityType\":[]}");
		GridView grid = open();
		PullToRefreshBase scroll = (PullToRefreshBase) host.findViewById(R.id.scrollview);
		pullUp(scroll);
		until(() -> grid.getCount() == 2);
		pullUp(scroll);
		until(() -> grid.getCount() == 3);
		// The second pull asked for page 3, the last.
		assertEquals("3", sent().get("pageIndex"));
	}
}
