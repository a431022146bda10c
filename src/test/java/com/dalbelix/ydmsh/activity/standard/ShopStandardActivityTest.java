/*
 * Checks the shop rules (type 3, tile 0) and the specifications (type 2, tile 3). Both are
 * expandable group lists whose children open StandardServiceActivity with a desc id and a tjName
 * built from the menu path. The home dashboard's tile reopens the rules with one group expanded.
 * Entries opened from the rules hide the share button, while entries from the specifications open
 * a ShareDialog. A refusal shows its msg, and a failed request shows the network view.
 */
package com.dalbelix.ydmsh.activity.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.wight.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shop rules (店务规范) and specifications (标准规范), and the entry they open. */
public class ShopStandardActivityTest extends StandardTest {

	/**
	 * The groups arrive with the answer, so this waits for the adapter before returning the list.
	 */
	private static ExpandableListView groups(android.app.Activity screen) throws Exception {
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableListView);
		until(() -> list.getExpandableListAdapter() != null);
		return list;
	}

	@Test
	public void shopRulesOpenAnEntryAndTheHomeTileExpandsItsGroup() throws Exception {
		MainActivity main = tapStandardTile(0);
		ShopStandardActivity rules = launchNext(ShopStandardActivity.class);
		sent("qryBeautyStandard", "beautyStandardTypeId", "3");
		ExpandableListView list = groups(rules);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		// Opened from the standards tile, the third group starts collapsed.
		assertFalse(list.isGroupExpanded(2));

		// the home dashboard's 环境设备 tile opens the same screen with its group (id 56) open
		page(main, 0).findViewById(R.id.home_pager_right12_id).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		list = groups(launchNext(ShopStandardActivity.class));
		assertTrue(list.isGroupExpanded(2));
		View child = list.getExpandableListAdapter().getChildView(2, 0, false, null, list);
		assertEquals("店面环境卫生", text(child, R.id.groupview_text));
		child.performClick();
		// The child's click starts an intent with the entry's desc id and a tjName joining the
		// standards, rules and group names.
		Intent open = nextStarted();
		assertEquals("5601", open.getStringExtra("beautyStandardDescId"));
		assertEquals("美标准-店务规范-环境设备", open.getStringExtra("tjName"));

		StandardServiceActivity entry = launch(StandardServiceActivity.class, open);
		shows(entry, R.id.ab_title, "店面环境卫生");
		assertTrue(shadowOf((WebView) entry.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("一客一换"));
		// Entries reached from the shop rules hide the share button but keep its space.
		assertEquals(View.INVISIBLE, entry.findViewById(R.id.right).getVisibility());
	}

	@Test
	public void specificationsOpenAnEntryThatCanBeShared() throws Exception {
		tapStandardTile(3);
		SpecificationActivity specs = launchNext(SpecificationActivity.class);
		sent("qryBeautyStandard", "beautyStandardTypeId", "2");
		ExpandableListView list = groups(specs);
		assertEquals("法律法规", text(list.getExpandableListAdapter().getGroupView(0, false, null, list), R.id.groupview_text));
		list.getExpandableListAdapter().getChildView(0, 0, false, null, list).performClick();
		StandardServiceActivity entry = launchNext(StandardServiceActivity.class);
		shows(entry, R.id.ab_title, "消费者权益保护法");
		entry.findViewById(R.id.right).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
	}

	@Test
	public void aRefusedListShowsTheMessageAndAFailedOneTheNetworkView() throws Exception {
		signIn();
		server.answer("qryBeautyStandard", "{\"status\":\"101\",\"msg\":\"暂无店务规范\"}");
		launch(ShopStandardActivity.class, new Intent());
		eventually("暂无店务规范", ShadowToast::getTextOfLatestToast);

		// With the stub server stopped the request fails, and the screen swaps content_root for
		// network_root.
		server.stop();
		SpecificationActivity specs = launch(SpecificationActivity.class, new Intent());
		eventually(View.VISIBLE, () -> specs.findViewById(R.id.network_root).getVisibility());
		assertEquals(View.GONE, specs.findViewById(R.id.content_root).getVisibility());
	}
}
