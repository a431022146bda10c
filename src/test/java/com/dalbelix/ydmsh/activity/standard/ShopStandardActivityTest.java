package com.dalbelix.ydmsh.activity.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.wight.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop rules (店务规范) and specifications (标准规范), and the entry they open. */
public class ShopStandardActivityTest extends AppTest {

	/** The root view of the main screen's page at the given index (0 home, 1 美标准). */
	static View page(MainActivity main, int index) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.content_pager);
		return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
	}

	/** Signs in, opens the 美标准 tab and taps its tile with the given position; returns the main screen. */
	static MainActivity tapStandardTile(int position) throws Exception {
		MainActivity main = signIn();
		main.findViewById(R.id.standard_item).performClick();
		GridView grid = (GridView) page(main, 1).findViewById(R.id.mHomeGridView);
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.image).performClick();
		return main;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void shopRulesOpenAnEntryAndTheHomeTileExpandsItsGroup() throws Exception {
		MainActivity main = tapStandardTile(0);
		ShopStandardActivity rules = launchNext(ShopStandardActivity.class);
		assertEquals("3", server.fields("qryBeautyStandard").get("beautyStandardTypeId"));
		ExpandableListView list = (ExpandableListView) rules.findViewById(R.id.expandableListView);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertFalse(list.isGroupExpanded(2));

		// the home dashboard's 环境设备 tile opens the same screen with its group (id 56) open
		page(main, 0).findViewById(R.id.home_pager_right12_id).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		rules = launchNext(ShopStandardActivity.class);
		list = (ExpandableListView) rules.findViewById(R.id.expandableListView);
		assertTrue(list.isGroupExpanded(2));
		View child = list.getExpandableListAdapter().getChildView(2, 0, false, null, list);
		assertEquals("店面环境卫生", text(child, R.id.groupview_text));
		child.performClick();
		Intent open = nextStarted();
		assertEquals("5601", open.getStringExtra("beautyStandardDescId"));
		assertEquals("美标准-店务规范-环境设备", open.getStringExtra("tjName"));

		StandardServiceActivity entry = launch(StandardServiceActivity.class, open);
		assertEquals("店面环境卫生", text(entry.getWindow().getDecorView(), R.id.ab_title));
		assertTrue(shadowOf((WebView) entry.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("一客一换"));
		assertEquals(View.INVISIBLE, entry.findViewById(R.id.right).getVisibility());
	}

	@Test
	public void specificationsOpenAnEntryThatCanBeShared() throws Exception {
		tapStandardTile(3);
		SpecificationActivity specs = launchNext(SpecificationActivity.class);
		assertEquals("2", server.fields("qryBeautyStandard").get("beautyStandardTypeId"));
		ExpandableListView list = (ExpandableListView) specs.findViewById(R.id.expandableListView);
		assertEquals("法律法规", text(list.getExpandableListAdapter().getGroupView(0, false, null, list), R.id.groupview_text));
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
		StandardServiceActivity entry = launchNext(StandardServiceActivity.class);
		assertEquals("消费者权益保护法", text(entry.getWindow().getDecorView(), R.id.ab_title));
		entry.findViewById(R.id.right).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
	}

	@Test
	public void aRefusedListShowsTheMessageAndAFailedOneTheNetworkView() throws Exception {
		signIn();
		server.answer("qryBeautyStandard", "{\"status\":\"101\",\"msg\":\"暂无店务规范\"}");
		launch(ShopStandardActivity.class, new Intent());
		assertEquals("暂无店务规范", ShadowToast.getTextOfLatestToast());

		server.stop();
		SpecificationActivity specs = launch(SpecificationActivity.class, new Intent());
		until(() -> specs.findViewById(R.id.network_root).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, specs.findViewById(R.id.content_root).getVisibility());
	}
}
