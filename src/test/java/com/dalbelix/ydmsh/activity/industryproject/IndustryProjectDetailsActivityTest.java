/*
 * Tests IndustryProjectDetailsActivity as opened from BeautifulProgramActivity, both from the
 * platform tab and from a recommended product. It covers the header, reviews with paging, the
 * share and combo tabs, and the supplier button, and checks that a failed load shows nothing from
 * the previous project. tab() taps a tab and waits until its fragment view appears at the given
 * frame index. open() taps a row and waits until the details screen has filled its score.
 */
package com.dalbelix.ydmsh.activity.industryproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BeautifulProgramActivity;
import com.dalbelix.ydmsh.activity.standard.project.SupplierInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IndustryProjectDetailsActivityTest extends AppTest {

	/**
	 * The index is the order of first opening, with 0 the initial tab. This test opens tab 3 at 1,
	 * then tab 2 at 2, then tab 4 at 3.
	 */
	private static View tab(IndustryProjectDetailsActivity details, int id, int index) throws Exception {
		details.findViewById(id).performClick();
		ViewGroup frame = (ViewGroup) details.findViewById(R.id.content_frame);
		until(() -> frame.getChildCount() > index);
		return frame.getChildAt(index);
	}

	private static IndustryProjectDetailsActivity open(View row) throws Exception {
		row.performClick();
		IndustryProjectDetailsActivity details = launchNext(IndustryProjectDetailsActivity.class);
		until(() -> text(details.getWindow().getDecorView(), R.id.score_tv).length() > 0);
		return details;
	}

	@Test
	public void thePlansPlatformProjectShowsItsTabsMoreReviewsAndItsSupplier() throws Exception {
		signIn();
		while (nextStarted() != null)
			;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautifulProgramActivity.class);
		// The plan screen is given an empty JSON object as its symptom ids.
		intent.putExtra("symptomIds", "{}");
		BeautifulProgramActivity plan = launch(BeautifulProgramActivity.class, intent);
		// The plan is ready once its horizontal strip holds two children.
		until(() -> ((ViewGroup) plan.findViewById(R.id.horizontal)).getChildCount() == 2);
		plan.findViewById(R.id.tab2).performClick();
		IndustryProjectDetailsActivity details = open(((ViewGroup) plan.findViewById(R.id.root_platform)).getChildAt(0));
		assertEquals("P201", server.fields("projectDetailForApp").get("projectID"));
		assertEquals("平台专区·光子嫩肤", text(details.getWindow().getDecorView(), R.id.project_name));

		ListView reviews = (ListView) tab(details, R.id.tab3, 1).findViewById(R.id.xListView);
		assertEquals(4, reviews.getAdapter().getCount()); // the detail's two reviews, header, footer
		reviews.findViewById(R.id.xlistview_footer_content).performClick(); // more: this project's page 2
		// Page 2 adds two more reviews, taking the adapter count from 4 to 6.
		until(() -> reviews.getAdapter().getCount() == 6);
		assertEquals("P201", server.fields("listProjectCommentByProjectIdForApp").get("projectID"));
		assertEquals("2", server.fields("listProjectCommentByProjectIdForApp").get("pageIndex"));
		assertEquals("效果对比", text(((ViewGroup) tab(details, R.id.tab2, 2).findViewById(R.id.root)).getChildAt(0), R.id.name));
		ExpandableListView combos = (ExpandableListView) tab(details, R.id.tab4, 3).findViewById(R.id.expandableListView);
		shadowOf(combos).populateItems();
		assertEquals(3, combos.getChildCount()); // 搭配护理 and its two projects, shown only

		details.findViewById(R.id.btn).performClick();
		Intent supplier = nextStarted();
		assertEquals(SupplierInfoActivity.class.getName(), supplier.getComponent().getClassName());
		// The supplier screen receives the supplier's id under the key projectID.
		assertEquals("SUP01", supplier.getStringExtra("projectID"));

		// a supplier's recommended product opens the same details without the supplier button
		details = open(((ViewGroup) plan.findViewById(R.id.root)).getChildAt(0).findViewById(R.id.root_btn));
		assertEquals(View.GONE, details.findViewById(R.id.btn).getVisibility());
	}

	@Test
	public void aDetailWhoseLoadFailedShowsNoShareOrReviewsOfTheOneBefore() throws Exception {
		signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BeautifulProgramActivity.class);
		intent.putExtra("symptomIds", "{}");
		BeautifulProgramActivity plan = launch(BeautifulProgramActivity.class, intent);
		until(() -> ((ViewGroup) plan.findViewById(R.id.horizontal)).getChildCount() == 2);
		plan.findViewById(R.id.tab2).performClick();
		View row = ((ViewGroup) plan.findViewById(R.id.root_platform)).getChildAt(0);
		open(row);
		// Only the second opening of the same row gets the failing reply, so empty tabs show that
		// nothing from the first detail is reused.
		server.answer("projectDetailForApp", "{\"status\":\"101\",\"msg\":\"项目已下架\"}");
		row.performClick();
		IndustryProjectDetailsActivity refused = launchNext(IndustryProjectDetailsActivity.class);
		assertEquals(0, ((ViewGroup) tab(refused, R.id.tab2, 1).findViewById(R.id.root)).getChildCount());
		// The share root stays empty and the review list gets no adapter.
		assertNull(((ListView) tab(refused, R.id.tab3, 2).findViewById(R.id.xListView)).getAdapter());
	}
}
