/*
 * Tests the health-beauty standards flow under Robolectric: the grouped grid screen, a standard's
 * detail with its web-view tabs and recommended projects, a refused detail, and a recreated
 * detail. Inherited helpers open screens and check the request fields the server recorded, while
 * web content is checked through Robolectric's record of the last HTML loaded into each WebView.
 */
package com.dalbelix.ydmsh.activity.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ProjectDetailsActivity;
import com.dalbelix.ydmsh.bean.Project;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Healthy-beauty standards (健康美): groups of grids, a standard's detail and its recommended projects. */
public class HealthStandardActivityTest extends StandardTest {

	/** Whether the web view's loaded page holds the text. */
	private static boolean holds(StandardDetailsActivity detail, int id, String text) {
		// Reads the data of the last loadDataWithBaseURL call; if the view has loaded nothing that
		// record is null, as the refused test asserts, so call this only after content has
		// arrived.
		return shadowOf((WebView) detail.findViewById(id)).getLastLoadDataWithBaseURL().data.contains(text);
	}

	@Test
	public void aStandardShowsItsTabsAndOpensARecommendedProject() throws Exception {
		// Tile index 2 leads to the health screen, whose query sends beautyStandardTypeId 1.
		tapStandardTile(2);
		HealthStandardActivity health = launchNext(HealthStandardActivity.class);
		sent("qryBeautyStandard", "beautyStandardTypeId", "1");
		ExpandableListView list = (ExpandableListView) health.findViewById(R.id.expandableListView);
		// The adapter appears once the standards reply arrives, so the test waits for it before
		// building group and child views straight from it.
		until(() -> list.getExpandableListAdapter() != null);
		assertEquals("肤质标准", text(list.getExpandableListAdapter().getGroupView(0, false, null, list), R.id.groupview_text));
		// The child view of group 0 holds a grid with three standards.
		GridView grid = (GridView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.gridView);
		assertEquals(3, grid.getAdapter().getCount());
		// The first tile's bottom button opens that standard's detail, which requests id 4101.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.bottom_btn).performClick();

		StandardDetailsActivity detail = launchNext(StandardDetailsActivity.class);
		sent("lookBeautyStandardDesc", "beautyStandardDescId", "4101");
		shows(detail, R.id.ab_title, "中性皮肤");
		// The top web view fills asynchronously, so it is polled; the main web view is then
		// checked directly, and tab2 swaps its page.
		eventually(true, () -> holds(detail, R.id.top_content, "有健康光泽度"));
		assertEquals(true, holds(detail, R.id.web, "最理想的肌肤状态"));
		detail.findViewById(R.id.tab2).performClick();
		assertEquals(true, holds(detail, R.id.web, "维生素C"));

		// Recommended projects are requested with merchantId 1001.
		sent("queryRecommondProject", "merchantId", "1001");
		View row = row(detail, 0);
		assertEquals("钻石嫩肤仪器单项", text(row, R.id.project_name));
		((ListView) detail.findViewById(R.id.xListView)).performItemClick(row, 1, 0);
		Intent open = nextStarted();
		assertEquals(ProjectDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("301", ((Project) open.getSerializableExtra("project")).getId());
	}

	@Test
	public void aRefusedStandardShowsTheMessageAndItsTabsStayInert() throws Exception {
		signIn();
		server.answer("lookBeautyStandardDesc", "{\"status\":\"101\",\"msg\":\"该标准已下架\"}");
		StandardDetailsActivity detail = launch(StandardDetailsActivity.class,
				new Intent().putExtra("beautyStandardDescId", "4102").putExtra("title", "干性皮肤"));
		eventually("该标准已下架", ShadowToast::getTextOfLatestToast);
		// With the detail refused, tapping tab3 loads nothing into the web view, so its last-load
		// record stays null.
		detail.findViewById(R.id.tab3).performClick();
		assertNull(shadowOf((WebView) detail.findViewById(R.id.web)).getLastLoadDataWithBaseURL());
	}

	@Test
	public void recreatedAStandardStillListsItsRecommendedProjects() throws Exception {
		signIn();
		ActivityController<StandardDetailsActivity> screen = Robolectric.buildActivity(StandardDetailsActivity.class,
				new Intent().putExtra("beautyStandardDescId", "4101").putExtra("title", "中性皮肤")).setup();
		settle();
		screen.recreate();
		settle();
		StandardDetailsActivity detail = screen.get();
		// The recreated activity still requests recommended projects with the id from its intent.
		sent("queryRecommondProject", "beautyStandardDescId", "4101");
		assertEquals("钻石嫩肤仪器单项", text(row(detail, 0), R.id.project_name));
	}
}
