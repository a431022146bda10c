/*
 * Checks the treatment follow-up reminder, reached from a customer's hub. For a customer with a
 * plan due, it fetches getNoteListDetail for that date and prefills the project, a greeting and
 * two pictures. Sending posts addMessageNotice with type 2, finishes, and starts the archive list
 * again. For a customer already followed up, the notice is loaded by id and shown read-only.
 * Launched without a customer name, a send makes no request.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 6, first half: the treatment follow-up reminder. */
public class FollowProjectActivityTest extends AppTest {

	/**
	 * row is an adapter position, so 1 is the first customer after the header.
	 */
	private FollowProjectActivity fromArchive(int row) throws Exception {
		signIn();
		MoreCustomerArchivesActivity list = launch(MoreCustomerArchivesActivity.class, new Intent());
		eventually("李明 林华 吴芳 Amy", () -> MoreCustomerArchivesActivityTest.names(list));
		((ListView) list.findViewById(R.id.xListView)).performItemClick(null, row, 0);
		BeautifulArchivesActivity hub = launch(BeautifulArchivesActivity.class, nextStarted());
		hub.findViewById(R.id.ll_project_follow).performClick();
		return launchNext(FollowProjectActivity.class);
	}

	@Test
	public void theDuePlanIsPrefilledAndSent() throws Exception {
		FollowProjectActivity follow = fromArchive(1); // 李明, due 2015-03-06
		// The due date appears only after the detail answer arrives, and the query must carry the
		// customer and that date.
		eventually("2015-03-06", () -> text(follow, R.id.tv_date));
		assertEquals("3469237 2015-03-06", server.fields("getNoteListDetail").get("userid") + " "
				+ server.fields("getNoteListDetail").get("notedate"));
		assertTrue(text(follow, R.id.tv_project).startsWith("水动力活泉补水 第2次"));
		// The editable text holds only the greeting and date, and the project name is added when
		// sending, as the content check below shows.
		assertEquals("尊敬的顾客:\n根据您的疗程计划,2015-03-06您需要做:\n", text(follow, R.id.et_content));
		assertEquals(2, ((GridView) follow.findViewById(R.id.gv_send_img)).getAdapter().getCount());

		follow.findViewById(R.id.btn_send_project).performClick();
		eventually(true, follow::isFinishing);
		Map<String, String> sent = server.fields("addMessageNotice");
		assertEquals("2 3469237 李明 2015-03-06", sent.get("paramMap.type") + " " + sent.get("paramMap.customer_id") + " "
				+ sent.get("paramMap.custName") + " " + sent.get("paramMap.notedate"));
		// The content sent ends with the project name that is also sent in its own field.
		assertTrue(sent.get("paramMap.content").endsWith("您需要做:\n" + sent.get("paramMap.project_name")));
		// The image sent is the grid's follow-up picture, matched by its file name ending.
		assertTrue(sent.get("paramMap.img").endsWith("archives_follow_2.png"));
		assertEquals("疗程跟进计划已经发送成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(MoreCustomerArchivesActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aSentFollowUpIsShownReadOnlyAndNoNameMeansNoSend() throws Exception {
		FollowProjectActivity follow = fromArchive(3); // 吴芳, followed up as MN2001
		// A sent follow-up shows its send time in place of the due date.
		eventually("2015-03-02 10:20", () -> text(follow, R.id.tv_date));
		assertEquals("MN2001", server.fields("getMessageNoticegById").get("id"));
		assertFalse(follow.findViewById(R.id.et_content).isFocusable());
		assertFalse(follow.findViewById(R.id.btn_send_project).isShown());

		// Without a customer name in the intent, the send button does nothing.
		FollowProjectActivity unnamed = launch(FollowProjectActivity.class,
				new Intent().putExtra("customerID", "3469237").putExtra("trackdata", "2015-03-06"));
		unnamed.findViewById(R.id.btn_send_project).performClick();
		settle();
		// A null field map means no addMessageNotice request was recorded.
		assertEquals(null, server.fields("addMessageNotice"));
	}
}
