/*
 * Tests the needs-check table, where symptoms are picked per body part for one or more beauty
 * types and collected into a JSON string for the beauty plan screen. symptom finds one cell in
 * nested views, since each row of the content list holds a grid of symptom cells. table opens the
 * screen directly with a customer and a type, then waits for the title to be filled before any
 * cell is touched. The second test also shows that a customer's earlier picks come back selected
 * and that a failed type list shows the server's message.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BeautifulProgramActivity;
import com.dalbelix.ydmsh.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InterrogationTableActivityTest extends AppTest {

	/**
	 * row indexes the list's laid-out children and cell indexes that row's grid children. content2
	 * is the clickable part of the cell.
	 */
	private static View symptom(InterrogationTableActivity table, int row, int cell) {
		ListView rows = (ListView) table.findViewById(R.id.content_list);
		ViewGroup grid = (ViewGroup) rows.getChildAt(row).findViewById(R.id.interrogation_table_grid);
		return grid.getChildAt(cell).findViewById(R.id.content2);
	}

	/**
	 * Both extras are strings, and the screen is launched with this intent instead of through the
	 * type list.
	 */
	private static InterrogationTableActivity table(String customerID, String beautyTypeID) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterrogationTableActivity.class);
		intent.putExtra("beautyTypeID", beautyTypeID);
		intent.putExtra("customerID", customerID);
		InterrogationTableActivity table = launch(InterrogationTableActivity.class, intent);
		// Cells are looked up only after the title has text, so every use of the table waits here
		// first.
		until(() -> ((TextView) table.findViewById(R.id.ab_title)).length() > 0);
		return table;
	}

	@Test
	public void theHomeTileLeadsThroughTypeAndSymptomsToTheBeautyPlan() throws Exception {
		MainActivity main = signIn();
		((GridView) main.findViewById(R.id.mHomeGridView)).getChildAt(0).findViewById(R.id.image).performClick();
		InterrogationTypeActivity type = launchNext(InterrogationTypeActivity.class);
		ListView types = (ListView) type.findViewById(R.id.listview);
		// The type list fills asynchronously. Two rows are expected, and the second one is the
		// body-type needs.
		until(() -> types.getChildCount() == 2);
		assertEquals("美体类需求", ((TextView) types.getChildAt(1).findViewById(R.id.beauty_name)).getText().toString());
		types.getChildAt(0).performClick();

		InterrogationTableActivity table = launchNext(InterrogationTableActivity.class);
		until(() -> ((TextView) table.findViewById(R.id.ab_title)).length() > 0);
		assertEquals("美容", ((TextView) table.findViewById(R.id.ab_title)).getText().toString());
		assertEquals(2, ((ViewGroup) table.findViewById(R.id.top_list)).getChildCount());
		symptom(table, 0, 1).performClick(); // 易出油
		((EditText) table.findViewById(R.id.content)).setText("T区出油");
		AdapterView<?> bottom = (AdapterView<?>) table.findViewById(R.id.bottom_list);
		// Switching type with the bottom list keeps the first type's pick and note; the JSON below
		// holds both types.
		bottom.performItemClick(bottom.getChildAt(0), 0, 0); // 美体
		settle();
		assertEquals("美体", ((TextView) table.findViewById(R.id.ab_title)).getText().toString());
		symptom(table, 0, 0).performClick(); // 肩颈酸痛
		table.findViewById(R.id.bottom_submit).performClick();

		Intent plan = nextStarted();
		assertEquals(BeautifulProgramActivity.class.getName(), plan.getComponent().getClassName());
		// Keys are beauty type IDs. Each entry names the body part, the picked symptom IDs and the
		// note typed for that type, which is empty for the second type.
		assertEquals("{\"1\":[{\"bodyPartId\":\"11\",\"symptomIds\":\"1112\",\"content\":\"T区出油\"}],"
				+ "\"2\":[{\"bodyPartId\":\"21\",\"symptomIds\":\"2111\",\"content\":\"\"}]}", plan.getStringExtra("symptomIds"));
		// Reached from the home tile there is no customer, so an empty customerID goes on.
		assertEquals("", plan.getStringExtra("customerID"));
	}

	@Test
	public void aSubmitNeedsASymptomTheCustomersSavedPicksCountAndAFailedTypeListSaysWhy() throws Exception {
		signIn();
		// Drains the activities the sign-in started, so the null check below sees only what the
		// table starts.
		while (nextStarted() != null)
			;
		InterrogationTableActivity table = table("C1001", "1");
		assertEquals("C1001", server.fields("initDiagnoseSymptoms").get("customerId"));
		symptom(table, 1, 0).performClick(); // picked and dropped again: nothing to send
		symptom(table, 1, 0).performClick();
		// With every pick undone, the submit refuses and starts nothing.
		table.findViewById(R.id.bottom_submit).performClick();
		assertEquals("请选择症状问题！", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		table = table("C1002", "2"); // a customer with earlier picks: they come back selected and are sent again
		assertEquals("久坐", ((EditText) table.findViewById(R.id.content)).getText().toString());
		assertTrue(symptom(table, 0, 1).isSelected());
		table.findViewById(R.id.bottom_submit).performClick();
		assertEquals("{\"2\":[{\"bodyPartId\":\"21\",\"symptomIds\":\"2112\",\"content\":\"久坐\"}]}",
				nextStarted().getStringExtra("symptomIds"));

		// A status other than 100 on the type list shows its msg as the toast.
		server.answer("queryDiagnoseBeautyType", "{\"status\":\"101\",\"msg\":\"暂无需求类型\"}");
		launch(InterrogationTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(), InterrogationTypeActivity.class));
		until(() -> "暂无需求类型".equals(ShadowToast.getTextOfLatestToast()));
	}
}
