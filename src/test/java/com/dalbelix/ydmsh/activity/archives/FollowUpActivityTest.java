/*
 * Checks follow-up message templates. The hub opens the follow-up screen, whose list starts a
 * category's templates for a result. Picking a template and pressing back returns its id and
 * content, which fill the message box. The second test toggles edit mode, which relabels the
 * button, shows the bottom bar and each row's selector. A fresh launch is expected to start out of
 * edit mode.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 6, second half: follow-up message templates. */
public class FollowUpActivityTest extends AppTest {

	@Test
	public void aTemplatePickedFromACategoryFillsTheMessage() throws Exception {
		signIn();
		BeautifulArchivesActivity hub = launch(BeautifulArchivesActivity.class, new Intent().putExtra("customerID", "3469237"));
		hub.findViewById(R.id.beautiful_follow_up).performClick();
		FollowUpActivity follow = launchNext(FollowUpActivity.class);
		follow.findViewById(R.id.follow_up_duanxin_layout).performClick();
		// The SMS channel only toasts its label.
		assertEquals("短信", ShadowToast.getTextOfLatestToast());

		((ListView) follow.findViewById(R.id.follow_up_list)).performItemClick(null, 1, 0);
		Intent open = shadowOf(follow).getNextStartedActivityForResult().intent;
		assertEquals("002", open.getStringExtra("id"));
		FollowUpDetailListActivity templates = launch(FollowUpDetailListActivity.class, open);
		assertEquals("护肤", ((TextView) templates.findViewById(R.id.ab_title)).getText().toString());
		((ListView) templates.findViewById(R.id.follow_up_detial_list)).performItemClick(null, 1, 0);
		templates.findViewById(R.id.left_back).performClick();
		assertTrue(templates.isFinishing());

		Intent chosen = shadowOf(templates).getResultIntent();
		assertEquals("002", chosen.getStringExtra("detail_id"));
		// The template screen's own result code and intent are handed back, so the follow-up
		// screen copies detail_content into its message box.
		shadowOf(follow).receiveResult(open, shadowOf(templates).getResultCode(), chosen);
		assertEquals(chosen.getStringExtra("detail_content"), ((TextView) follow.findViewById(R.id.follow_up_edit)).getText().toString());
	}

	@Test
	public void editModeShowsTheSelectorsAndANewListOpensOutOfIt() throws Exception {
		signIn();
		Intent open = new Intent().putExtra("id", "001").putExtra("name", "我的模板");
		FollowUpDetailListActivity templates = launch(FollowUpDetailListActivity.class, open);
		ListView list = (ListView) templates.findViewById(R.id.follow_up_detial_list);
		TextView edit = (TextView) templates.findViewById(R.id.right_text);
		// Edit mode relabels the button, shows the bottom bar, and makes every row's selector
		// visible.
		edit.performClick();
		assertEquals("取消", edit.getText().toString());
		assertTrue(templates.findViewById(R.id.bottom_layout).isShown());
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.item_selecttor).getVisibility());
		templates.findViewById(R.id.left_back).performClick();

		// A new launch with the same intent starts outside edit mode, so the mode is not kept
		// between launches.
		FollowUpDetailListActivity again = launch(FollowUpDetailListActivity.class, open);
		ListView list2 = (ListView) again.findViewById(R.id.follow_up_detial_list);
		assertEquals("编辑", ((TextView) again.findViewById(R.id.right_text)).getText().toString());
		assertFalse(again.findViewById(R.id.bottom_layout).isShown());
		assertEquals(View.GONE, list2.getAdapter().getView(0, null, list2).findViewById(R.id.item_selecttor).getVisibility());
	}
}
