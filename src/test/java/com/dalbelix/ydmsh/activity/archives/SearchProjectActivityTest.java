/*
 * Opens the search from the done-projects screen and checks three things. A search sends just the
 * customer and the typed name, without the list's sort fields. A blank name never reaches the
 * server. A result opens its orders with no date range. The answer is queued before searching, so
 * the result row is the one asserted.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbelix.ydmsh.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job: searching the customer's done projects by name. */
public class SearchProjectActivityTest extends DiaryTest {

	@Test
	public void searchSendsOnlyTheNameRefusesAnEmptyOneAndOpensAResultsOrders() throws Exception {
		signIn();
		launch(ProjectDoneActivity.class, new Intent().putExtra("customerID", CUSTOMER)).findViewById(R.id.search).performClick();
		SearchProjectActivity search = launchNext(SearchProjectActivity.class);
		server.answer("listProjectDoneByCustomerIDForApp", "{\"status\":\"100\",\"projectList\":[{\"PROJECT_ID\":\"3102\","
				+ "\"PROJECT_NAME\":\"水果美白体膜\",\"SUM_PRICE\":\"580.00\",\"T_COUNT\":\"2\"}]}");
		// Kept to prove later that no new request replaced it.
		Map<String, String> listed = server.fields("listProjectDoneByCustomerIDForApp");
		EditText name = (EditText) search.findViewById(R.id.search);
		// A name made only of spaces is refused like an empty one.
		name.setText("  ");
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		assertEquals("搜索内容不能为空!", ShadowToast.getTextOfLatestToast());
		// The same map object means the server recorded no new search.
		assertSame(listed, server.fields("listProjectDoneByCustomerIDForApp"));

		name.setText("美白");
		name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		Map<String, String> sent = server.fields("listProjectDoneByCustomerIDForApp");
		assertEquals("美白", sent.get("projectName"));
		assertEquals(CUSTOMER, sent.get("customerID"));
		// The done list's sort fields are left out of a search.
		assertFalse(sent.containsKey("frequencyOrder"));
		assertEquals("水果美白体膜", text(row(search, R.id.search_history_list, 0), R.id.PROJECT_NAME));

		((ListView) search.findViewById(R.id.search_history_list)).performItemClick(null, 0, 0);
		SingleProjectListActivity orders = launchNext(SingleProjectListActivity.class);
		assertEquals("3102", server.fields("projectDoneByIdForApp").get("projectID"));
		// Opened from a search, the orders query sends an empty minDate.
		assertEquals("", server.fields("projectDoneByIdForApp").get("minDate"));
		assertEquals("水果美白体膜", text(orders, R.id.ab_title));
	}
}
