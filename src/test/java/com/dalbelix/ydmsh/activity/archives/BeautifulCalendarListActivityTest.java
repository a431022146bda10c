/*
 * Checks the card-history list opened from a customer's calendar. The follow-up button queries
 * queryOneCardList with card type 2, the customer and page 1. Each row shows its note's date, card
 * text, project name and a photo grid, and a click starts that day's note for a result. When the
 * note comes back with RESULT_OK, the list queries again and shows the new answer. The second test
 * launches the list directly for card type 4 and expects a refused status to show up as a toast.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job: a card type's history, whose rows open their day's note. */
public class BeautifulCalendarListActivityTest extends DiaryTest {

	@Test
	public void followUpCardsListTheirDaysAndOpenTheNoteOnThatCard() throws Exception {
		openCalendar().findViewById(R.id.followUpRecord).performClick();
		BeautifulCalendarListActivity list = launchNext(BeautifulCalendarListActivity.class);
		assertEquals("跟进计划", text(list, R.id.ab_title));
		assertEquals("2", server.fields("queryOneCardList").get("cardType"));
		assertEquals(CUSTOMER, server.fields("queryOneCardList").get("customerId"));
		assertEquals("1", server.fields("queryOneCardList").get("pageNum"));
		View first = row(list, R.id.xListView, 0);
		assertEquals("2026-12-14", text(first, R.id.NOTEDATE));
		assertEquals("MB24151: 水果美白体膜+磨砂\n今天是第二个疗程的第三次护理[/emoji_01]", text(first, R.id.CARD));
		assertEquals("蕾琳美白肽雪肤面护", text(first, R.id.DOPRONAME));
		assertEquals(2, ((GridView) first.findViewById(R.id.mGridView)).getAdapter().getCount());
		// The third row of the default answer has no pictures, so its grid is expected to be GONE
		// rather than shown empty.
		assertEquals(View.GONE, row(list, R.id.xListView, 2).findViewById(R.id.mGridView).getVisibility());

		first.performClick();
		Intent note = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(BeautifulCalendarActivity.class.getName(), note.getComponent().getClassName());
		assertEquals("2026-12-14", note.getStringExtra("notedate"));
		// A follow-up row opens the note on card index 2, while the done-project list of the next
		// test opens it on index 1 for type 4, so the index is not the card type itself.
		assertEquals(2, note.getIntExtra("cardindex", 0));
		assertEquals(CUSTOMER, note.getStringExtra("customerID"));

		// The new answer must be queued before the result arrives, because receiving RESULT_OK is
		// what makes the list query again.
		server.answer("queryOneCardList", "{\"status\":\"100\",\"totalPageNum\":1,\"pageNum\":1,\"list\":"
				+ "[{\"NOTEDATE\":\"2026-12-15\",\"CARD\":\"回访：皮肤状态稳定\",\"IMG\":\"\",\"DOPRONAME\":\"深层补水护理\"}]}");
		shadowOf(list).receiveResult(note, Activity.RESULT_OK, new Intent());
		settle();
		assertEquals("2026-12-15", text(row(list, R.id.xListView, 0), R.id.NOTEDATE));
	}

	@Test
	public void technicianCardsOpenOnTheFirstCardAndARefusalIsShown() throws Exception {
		signIn();
		Intent intent = new Intent().putExtra("customerID", CUSTOMER).putExtra("cardType", "4");
		BeautifulCalendarListActivity list = launch(BeautifulCalendarListActivity.class, intent);
		assertEquals("已做项目", text(list, R.id.ab_title));
		row(list, R.id.xListView, 0).performClick();
		// For card type 4 the note opens on card index 1.
		assertEquals(1, shadowOf(list).getNextStartedActivityForResult().intent.getIntExtra("cardindex", 0));

		// A status other than 100 has its msg shown as a toast on a fresh launch with the same
		// intent.
		server.answer("queryOneCardList", "{\"status\":\"101\",\"msg\":\"登录已过期\"}");
		launch(BeautifulCalendarListActivity.class, intent);
		assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
	}
}
