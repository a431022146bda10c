/*
 * Opens the screen listing the projects of one customer order, fetched from getCustomerOrderList
 * by order id. Each row shows the project name, service time and whether it has been rated.
 * Tapping a rated project starts CustomerEvaluationActivity with its merchant and project ids,
 * while an unrated one only shows a toast.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.archives.DiaryTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job: an order's projects, rated or not; a rated one opens its evaluations. Nothing in the app starts this screen. */
public class CustomerMoreEvaluationActivityTest extends DiaryTest {

	@Test
	public void anOrdersProjectsShowWhetherRatedAndOnlyARatedOneOpensItsEvaluations() throws Exception {
		signIn();
		CustomerMoreEvaluationActivity screen = launch(CustomerMoreEvaluationActivity.class, new Intent().putExtra("customerOrderId", "70021"));
		assertEquals("70021", server.fields("getCustomerOrderList").get("customerOrderId"));
		// The evaluation block stays hidden on this screen.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_evaluation).getVisibility());
		View first = row(screen, R.id.lv_beatiful_evaluation, 0);
		assertEquals("蕾琳美白肽雪肤面护", text(first, R.id.tv_project_name));
		assertEquals("服务时间：2026-12-14 14:00-16:00", text(first, R.id.tv_project_time));
		assertEquals("已评价", text(first, R.id.mEvaluationStatue));
		assertEquals("未评价", text(row(screen, R.id.lv_beatiful_evaluation, 1), R.id.mEvaluationStatue));

		ListView list = (ListView) screen.findViewById(R.id.lv_beatiful_evaluation);
		// Item positions run one ahead of the row helper's indexes: position 1 is the rated first
		// project, whose merchant and project ids are passed on.
		list.performItemClick(null, 1, 1);
		Intent open = nextStarted();
		assertEquals(CustomerEvaluationActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("2001", open.getStringExtra("merchantId"));
		assertEquals("3101", open.getStringExtra("projectId"));

		// Empties the started-intent queue so the null check below concerns only the next tap.
		while (nextStarted() != null)
			;
		// Position 2 is the unrated second project, so nothing starts and a toast explains why.
		list.performItemClick(null, 2, 2);
		assertNull(nextStarted());
		assertEquals("暂时没有评价", ShadowToast.getTextOfLatestToast());
	}
}
