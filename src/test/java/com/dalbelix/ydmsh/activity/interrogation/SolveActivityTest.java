/*
 * Tests the solution screen. It takes the symptom JSON and a customer, shows scheme chips and
 * projects grouped by beauty type, and sends queryProjectBySolveScheme again when the picked
 * schemes, price range or price order change. Each check waits on the latest request's fields
 * because the queries run in the background. The bottom add button passes the merchant on to
 * AddProjectActivity.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.AddProjectActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Nothing in the program starts SolveActivity; it is opened with the extras BeautifulProgramActivity reads. */
public class SolveActivityTest extends AppTest {

	@Test
	public void schemesAndAPriceRangeChooseTheProjectsShown() throws Exception {
		signIn();
		// Drains what the sign-in started, so nextStarted later returns the add screen.
		while (nextStarted() != null)
			;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolveActivity.class);
		intent.putExtra("symptomIds", "{\"1\":[{\"bodyPartId\":\"11\",\"symptomIds\":\"1112\",\"content\":\"\"}]}");
		intent.putExtra("customerID", "C1001");
		SolveActivity solve = launch(SolveActivity.class, intent);
		AdapterView<?> chips = (AdapterView<?>) solve.findViewById(R.id.horizontal);
		until(() -> chips.getChildCount() == 3);
		ExpandableListView list = (ExpandableListView) solve.findViewById(R.id.expandableListView);
		// populateItems lays out the expandable list's rows, so getChildCount counts both group
		// and child rows.
		shadowOf(list).populateItems();
		assertEquals(5, list.getChildCount()); // 美容 with two projects, 美体 with one, all expanded

		chips.performItemClick(chips.getChildAt(2), 2, 2); // S1 and S2 come picked; S3 joins them
		until(() -> server.fields("queryProjectBySolveScheme") != null);
		Map<String, String> sent = server.fields("queryProjectBySolveScheme");
		assertEquals("S1,S2,S3", sent.get("solveSchemeIds"));
		// With the checkbox unchecked, the price order is ascending.
		assertEquals("CURRENT_PRICE@asc", sent.get("order"));

		((EditText) solve.findViewById(R.id.minPrice)).setText("100");
		((EditText) solve.findViewById(R.id.maxPrice)).setText("300");
		((CheckBox) solve.findViewById(R.id.picselect)).setChecked(true);
		// Checking picselect flips the order to descending, and the new query also carries the
		// typed bounds.
		until(() -> "CURRENT_PRICE@desc".equals(server.fields("queryProjectBySolveScheme").get("order")));
		assertEquals("100", server.fields("queryProjectBySolveScheme").get("minPrice"));
		assertEquals("300", server.fields("queryProjectBySolveScheme").get("maxPrice"));

		solve.findViewById(R.id.bottom_add).performClick();
		Intent add = nextStarted();
		assertEquals(AddProjectActivity.class.getName(), add.getComponent().getClassName());
		assertEquals("1001", add.getStringExtra("merchantID"));
	}
}
