/*
 * Drives AddProjectActivity the way a caller that wants a result opens it, with a merchant id
 * extra. It checks that taps in the category tree and in search results build the selection, and
 * that sort, price and search settings reach the project-category query. The buy button must
 * return RESULT_OK and leave the picks in the app-wide project list. open() signs in, discards
 * what the sign-in started, launches the screen and waits for its first render; tree() hands back
 * one section's list with its rows built. Assertions read the fields of the latest request the
 * fake server recorded for an endpoint.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.industryproject.IndustryProjectDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Opened as the course plan's "add" (CoursePlanFragment) opens it, for a result. */
public class AddProjectActivityTest extends AppTest {

	/**
	 * Returns the screen only once its root holds two category sections, so callers can index its
	 * children without racing the first load.
	 */
	private AddProjectActivity open() throws Exception {
		signIn();
		// Empties the queue of started activities so a later nextStarted() sees only what this
		// screen starts.
		while (nextStarted() != null)
			;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProjectActivity.class);
		intent.putExtra("merchantID", "1001");
		AddProjectActivity add = launch(AddProjectActivity.class, intent);
		until(() -> ((ViewGroup) add.findViewById(R.id.root)).getChildCount() == 2);
		return add;
	}

	private static ExpandableListView tree(ViewGroup section, int i) {
		ExpandableListView tree = (ExpandableListView) section.getChildAt(i).findViewById(R.id.expandableListView);
		// Robolectric lays out no rows by itself; populateItems makes the list create its row
		// views so getChildAt(i) returns them instead of null.
		shadowOf(tree).populateItems();
		return tree;
	}

	@Test
	public void projectsPickedInTheTreeAndTheSearchReplaceTheSelection() throws Exception {
		AddProjectActivity add = open();
		ViewGroup root = (ViewGroup) add.findViewById(R.id.root);
		ViewGroup platform = (ViewGroup) add.findViewById(R.id.root_platform);
		assertEquals("美容", ((TextView) root.getChildAt(0).findViewById(R.id.groupview_text)).getText().toString());
		assertEquals(View.VISIBLE, platform.getVisibility());

		ExpandableListView zone = tree(platform, 0);
		// A row in the platform zone opens that project's details rather than adding it to the
		// selection.
		zone.getChildAt(1).performClick();
		assertEquals(IndustryProjectDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());

		ExpandableListView beauty = tree(root, 0);
		// Expanding group 0 adds its child rows, so the list is populated again; flat position 0
		// is then the group header and position 1 is the group's first project.
		beauty.expandGroup(0);
		shadowOf(beauty).populateItems();
		beauty.getChildAt(1).performClick(); // 水动力活泉补水

		((EditText) add.findViewById(R.id.search_et)).setText("补水");
		add.findViewById(R.id.search_btn).performClick();
		// The search replaces the category tree with result rows, so the wait also requires a
		// result row's add button to exist.
		until(() -> root.getChildCount() == 2 && root.getChildAt(0).findViewById(R.id.root_btn) != null);
		assertEquals("玻尿酸深层补水", ((TextView) root.getChildAt(1).findViewById(R.id.project_name)).getText().toString());
		// The platform zone is hidden while search results are shown.
		assertEquals(View.GONE, platform.getVisibility());
		root.getChildAt(1).findViewById(R.id.root_btn).performClick();

		add.findViewById(R.id.tab2).performClick(); // by sales, the other sorts off
		until(() -> "1".equals(server.fields("queryProjectCategoryListForApp").get("salesCountOrder")));
		// The sort request still carries the search text, so sorting works within the current
		// search.
		assertEquals("补水", server.fields("queryProjectCategoryListForApp").get("projectName"));
		add.findViewById(R.id.tab4).performClick();
		// The first price cell of the popup selects the 501 to 1000 range checked next, both in
		// the request and in the tab label.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pic1).performClick();
		until(() -> "501".equals(server.fields("queryProjectCategoryListForApp").get("minPrice")));
		assertEquals("1000", server.fields("queryProjectCategoryListForApp").get("maxPrice"));
		assertEquals("501-1000", ((TextView) add.findViewById(R.id.tab_item)).getText().toString());

		add.findViewById(R.id.bottom_buy).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertTrue(add.isFinishing());
		// The returned list holds the tree pick first and the search pick second.
		assertEquals(2, AppContext.getInstance().projects.size());
		assertEquals("P101", AppContext.getInstance().projects.get(0).getId());
		assertEquals("P104", AppContext.getInstance().projects.get(1).getId());
	}

	/**
	 * An inverted price range is refused before any request is sent. A maximum too large for an
	 * int is sent as text. An empty maximum passes without the order check, and a failed list
	 * shows the server's own message.
	 */
	@Test
	public void aPriceRangeMustRunUpwardsAndAFailedListShowsTheServersMessage() throws Exception {
		AddProjectActivity add = open();
		add.findViewById(R.id.tab4).performClick();
		View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) pop.findViewById(R.id.pic_et)).setText("800");
		((EditText) pop.findViewById(R.id.pic_et1)).setText("300");
		pop.findViewById(R.id.btn_buy).performClick();
		assertEquals("最低价不能大于最高价", ShadowToast.getTextOfLatestToast());
		// minPrice is still the empty value from the first load, which shows that the refused
		// range sent no new query.
		assertEquals("", server.fields("queryProjectCategoryListForApp").get("minPrice"));
		((EditText) pop.findViewById(R.id.pic_et1)).setText("30000000000"); // longer than an int
		pop.findViewById(R.id.btn_buy).performClick();
		settle();
		assertEquals("30000000000", server.fields("queryProjectCategoryListForApp").get("maxPrice"));

		// Scripts a failing reply (status 101 with a message) for the next category query.
		server.answer("queryProjectCategoryListForApp", "{\"status\":\"101\",\"msg\":\"门店暂无项目\"}");
		((EditText) pop.findViewById(R.id.pic_et1)).setText("");
		pop.findViewById(R.id.btn_buy).performClick(); // an open upper bound needs no check
		until(() -> "门店暂无项目".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("800", server.fields("queryProjectCategoryListForApp").get("minPrice"));
		assertEquals("800-", ((TextView) add.findViewById(R.id.tab_item)).getText().toString());
	}
}
