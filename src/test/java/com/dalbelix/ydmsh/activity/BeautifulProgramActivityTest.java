/*
 * Covers the beauty plan screen. It is launched with symptom JSON and a customer id, loads its
 * schemes into a horizontal strip and splits them into products and services tabs. Toggling
 * services sums their prices into a footer total, and buying starts OrderActivity with the ids of
 * the toggled services only. Other cases cover a failed load leaving the tabs inert, and the same
 * plan reached through a customer's inquiry history, which BeautifulProgramTwoActivity loads by
 * customer id.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.archives.HistoricalInquiryDetailsActivity;
import com.dalbelix.ydmsh.activity.archives.ReportAndInquiryActivity;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BeautifulProgramActivityTest extends AppTest {

	/**
	 * Shared setup: signs in, empties the queue of started intents and launches with the symptom
	 * JSON and customer id. It returns once the strip shows two schemes, which the tab checks rely
	 * on.
	 */
	private BeautifulProgramActivity plan() throws Exception {
		signIn();
		// Drains intents queued by signing in so a later nextStarted() sees only what this screen
		// starts.
		while (nextStarted() != null)
			;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautifulProgramActivity.class);
		intent.putExtra("symptomIds", "{\"1\":[{\"bodyPartId\":\"11\",\"symptomIds\":\"1112\",\"content\":\"\"}]}");
		intent.putExtra("customerID", "C1001");
		BeautifulProgramActivity plan = launch(BeautifulProgramActivity.class, intent);
		until(() -> ((ViewGroup) plan.findViewById(R.id.horizontal)).getChildCount() == 2);
		return plan;
	}

	@Test
	public void thePlanShowsSchemesProductsAndServicesAndOrdersThePickedOnesOnly() throws Exception {
		BeautifulProgramActivity plan = plan();
		// The symptom JSON from the intent is forwarded to the server unchanged.
		assertEquals("{\"1\":[{\"bodyPartId\":\"11\",\"symptomIds\":\"1112\",\"content\":\"\"}]}",
				server.fields("getBeautyRecordInfoByIdForApp").get("symptomIds"));
		ViewGroup root = (ViewGroup) plan.findViewById(R.id.root);

		plan.findViewById(R.id.tab2).performClick(); // products of type 5, and the platform zone (right 803)
		assertEquals(1, root.getChildCount());
		assertEquals("玻尿酸修护精华", text(root.getChildAt(0), R.id.project_name));
		// Product rows hide the toggle bar that service rows use for picking.
		assertEquals(View.GONE, root.getChildAt(0).findViewById(R.id.root_tb).getVisibility());
		assertEquals(1, ((ViewGroup) plan.findViewById(R.id.root_platform)).getChildCount());

		plan.findViewById(R.id.tab3).performClick(); // services with toggles and the total
		assertEquals(View.VISIBLE, plan.findViewById(R.id.footroot).getVisibility());
		plan.findViewById(R.id.bottom_buy).performClick();
		// With no service toggled, buying is refused with a toast and no activity starts.
		assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
		assertEquals(2, root.getChildCount());
		root.getChildAt(0).findViewById(R.id.toggle_Atnight).performClick();
		root.getChildAt(1).findViewById(R.id.toggle_Atnight).performClick();
		assertEquals("366.00", text(plan.findViewById(R.id.tv_pic), R.id.tv_pic)); // 168 + cost 198 (no current price)
		root.getChildAt(0).findViewById(R.id.toggle_Atnight).performClick();
		// Untoggling the first service removes its 168 from 366, leaving 198.00, the second
		// service's cost price.
		assertEquals("198.00", text(plan.findViewById(R.id.tv_pic), R.id.tv_pic));
		plan.findViewById(R.id.bottom_buy).performClick();
		Intent order = nextStarted();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		// The order receives P102, the only service still toggled, plus the diagnosis report id
		// taken from the loaded plan.
		assertEquals("P102", order.getStringExtra("projectIds"));
		assertEquals("DR3001", order.getStringExtra("diagnosisRepartId"));

		AdapterView<?> strip = (AdapterView<?>) plan.findViewById(R.id.horizontal);
		// Picking the second scheme in the strip asks the server again with solveSchemeId S2.
		strip.performItemClick(strip.getChildAt(1), 1, 1);
		until(() -> "S2".equals(server.fields("getBeautyRecordInfoByIdForApp").get("solveSchemeId")));

		// A status 102 reply makes the screen show the server's msg as a toast instead of a plan.
		server.answer("getBeautyRecordInfoByIdForApp", "{\"status\":\"102\",\"msg\":\"该顾客暂无诊断结果\"}");
		launch(BeautifulProgramActivity.class, new Intent(RuntimeEnvironment.getApplication(), BeautifulProgramActivity.class));
		until(() -> "该顾客暂无诊断结果".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tabsAreIgnoredWhenThePlanDidNotLoad() throws Exception {
		signIn();
		while (nextStarted() != null)
			;
		server.answer("getBeautyRecordInfoByIdForApp", "{\"status\":\"102\",\"msg\":\"x\"}");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautifulProgramActivity.class);
		intent.putExtra("customerID", "C1001");
		BeautifulProgramActivity plan = launch(BeautifulProgramActivity.class, intent);
		until(() -> "x".equals(ShadowToast.getTextOfLatestToast()));
		// Tab clicks after a failed load must leave the list empty and the footer hidden.
		plan.findViewById(R.id.tab2).performClick(); // threw a NullPointerException before
		plan.findViewById(R.id.tab3).performClick();
		assertEquals(0, ((ViewGroup) plan.findViewById(R.id.root)).getChildCount());
		assertEquals(View.GONE, plan.findViewById(R.id.footroot).getVisibility());
	}

	@Test
	public void theCustomersPlanFromAnEarlierInquiryIsHers() throws Exception {
		signIn();
		while (nextStarted() != null)
			;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportAndInquiryActivity.class);
		intent.putExtra("customerID", "C1001");
		ReportAndInquiryActivity report = launch(ReportAndInquiryActivity.class, intent);
		report.findViewById(R.id.inquiry).performClick();
		until(() -> report.findViewById(R.id.historical_inquiry_listview) != null
				&& ((ListView) report.findViewById(R.id.historical_inquiry_listview)).getAdapter().getCount() == 4); // 2 rows, header, footer
		ListView history = (ListView) report.findViewById(R.id.historical_inquiry_listview);
		// Position 1 is the first history row, since position 0 is the header counted in the four
		// entries.
		history.getAdapter().getView(1, null, history).performClick();
		HistoricalInquiryDetailsActivity details = launchNext(HistoricalInquiryDetailsActivity.class);
		details.findViewById(R.id.beautiful_program).performClick();

		BeautifulProgramTwoActivity plan = launchNext(BeautifulProgramTwoActivity.class);
		until(() -> server.fields("getBeautyRecordInfoByCustomerIdForApp") != null);
		assertEquals("C1001", server.fields("getBeautyRecordInfoByCustomerIdForApp").get("customerId"));
		until(() -> ((ViewGroup) plan.findViewById(R.id.horizontal)).getChildCount() == 2);
		plan.findViewById(R.id.tab3).performClick();
		ViewGroup root = (ViewGroup) plan.findViewById(R.id.root);
		// Toggling only the second service gives the same 198.00 total and P102 id as on the first
		// plan screen.
		root.getChildAt(1).findViewById(R.id.toggle_Atnight).performClick();
		assertEquals("198.00", text(plan.findViewById(R.id.tv_pic), R.id.tv_pic));
		plan.findViewById(R.id.bottom_buy).performClick();
		Intent order = nextStarted();
		assertEquals("P102", order.getStringExtra("projectIds"));
		// This screen also hands the customer id to the order.
		assertEquals("C1001", order.getStringExtra("customerId"));
	}
}
