/*
 * Covers a customer's archive hub. The hub is opened from the customer list with the row's extras,
 * reads the archive from the stub, shows the blessing state, and opens screens from its rows. It
 * can also be reached by typing an ID or phone that the server must first confirm. The opens
 * helper checks that each row passes the same customerID on.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.interrogation.InterrogationTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 2: a customer's archive hub, opened from the list or by ID/phone. */
public class BeautifulArchivesActivityTest extends AppTest {

	/**
	 * Clicks a hub row, checks that the started intent carries the archive's customerID, and
	 * returns the target's bare class name. The greedy pattern removes everything up to the last
	 * dot, so ".activity.archives.FollowUpActivity" becomes "FollowUpActivity".
	 */
	private static String opens(android.app.Activity a, int id) {
		a.findViewById(id).performClick();
		Intent next = nextStarted();
		assertEquals("3469237", next.getStringExtra("customerID"));
		return next.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	@Test
	public void tappingACustomerOpensTheArchiveAndItsScreens() throws Exception {
		signIn();
		MoreCustomerArchivesActivity list = launch(MoreCustomerArchivesActivity.class, new Intent());
		// The names are awaited until all four appear before any row is tapped.
		eventually("李明 林华 吴芳 Amy", () -> MoreCustomerArchivesActivityTest.names(list));
		((ListView) list.findViewById(R.id.xListView)).performItemClick(null, 1, 0);
		// Item position 1 is the first customer shown; the row's follow-up date and name travel as
		// extras.
		Intent open = nextStarted();
		assertEquals("2015-03-06", open.getStringExtra("trackdata"));
		assertEquals("李明", open.getStringExtra("userName"));
		BeautifulArchivesActivity hub = launch(BeautifulArchivesActivity.class, open);
		eventually("李明", () -> text(hub, R.id.beautiful_name));
		assertEquals("3469237", server.fields("customerArchivesInfoForApp").get("customerID"));
		assertEquals("电话号码：13000000001", text(hub, R.id.TELPHONE));
		assertEquals("送祝福", text(hub, R.id.tv_yizhufu));
		// The follow-up date extra is shown as month and day with a follow-up note.
		assertEquals("3月6日需跟进", text(hub, R.id.trackdataStr));

		hub.findViewById(R.id.ll_birthday).performClick();
		Intent bless = nextStarted();
		assertEquals("13000000001", bless.getStringExtra("TELPHONE"));
		// A customer not yet blessed gets no flagBless extra.
		assertEquals(null, bless.getStringExtra("flagBless"));
		assertEquals("FollowProjectActivity", opens(hub, R.id.ll_project_follow));
		assertEquals("BeautyDiaryActivity", opens(hub, R.id.beautiful_calendar));
		assertEquals("ReportAndInquiryActivity", opens(hub, R.id.beautiful_plan));
		assertEquals("InterrogationTypeActivity", opens(hub, R.id.beautiful_demand));
		assertEquals("FollowUpActivity", opens(hub, R.id.beautiful_follow_up));
	}

	@Test
	public void aCustomerAlreadyBlessedAndWithoutFollowUpShowsSo() throws Exception {
		signIn();
		MoreCustomerArchivesActivity list = launch(MoreCustomerArchivesActivity.class, new Intent());
		eventually("李明 林华 吴芳 Amy", () -> MoreCustomerArchivesActivityTest.names(list));
		((ListView) list.findViewById(R.id.xListView)).performItemClick(null, 2, 0); // 林华
		// Item position 2 is the second customer, who is already blessed.
		BeautifulArchivesActivity hub = launch(BeautifulArchivesActivity.class, nextStarted());
		assertEquals("已祝福", text(hub, R.id.tv_yizhufu));
		// This customer has no follow-up, so the project follow row is not shown.
		assertFalse(hub.findViewById(R.id.ll_project_follow).isShown());
		hub.findViewById(R.id.ll_birthday).performClick();
		Intent bless = nextStarted();
		assertEquals("1", bless.getStringExtra("flagBless"));
		assertEquals("MN1002", bless.getStringExtra("wishId"));
	}

	@Test
	public void anIdOrPhoneOpensTheArchiveOnceTheServerKnowsIt() throws Exception {
		signIn();
		MoreCustomerArchivesActivity list = launch(MoreCustomerArchivesActivity.class, new Intent());
		list.findViewById(R.id.bottom_btn).performClick();
		EnterCustomerIDActivity enter = launchNext(EnterCustomerIDActivity.class);

		// With the field empty, the next button sends no check.
		enter.findViewById(R.id.next).performClick(); // nothing typed: nothing sent
		settle();
		assertEquals(null, server.fields("checkOnlineUser"));

		server.answer("checkOnlineUser", "{\"status\":\"101\",\"msg\":\"该客户不存在\"}");
		((TextView) enter.findViewById(R.id.editText)).setText(" 999 ");
		// The stub refuses the padded ID; its msg becomes a toast, and the entry screen stays
		// open.
		enter.findViewById(R.id.next).performClick();
		eventually("该客户不存在", ShadowToast::getTextOfLatestToast);
		assertFalse(enter.isFinishing());

		server.answer("checkOnlineUser", "{\"status\":\"100\"}");
		((TextView) enter.findViewById(R.id.editText)).setText("3469237");
		enter.findViewById(R.id.next).performClick();
		// On a confirmed ID, the entry screen finishes and starts the hub.
		eventually(true, enter::isFinishing);
		// The check for this input goes out with checkType 2 and the typed string as checkStr.
		assertEquals("2", server.fields("checkOnlineUser").get("checkType"));
		assertEquals("3469237", server.fields("checkOnlineUser").get("checkStr"));
		BeautifulArchivesActivity hub = launchNext(BeautifulArchivesActivity.class);
		eventually("李明", () -> text(hub, R.id.beautiful_name));
		assertEquals("客户ID：3469237", text(hub, R.id.beautiful_num));
		// Opened by ID, the hub hides the birthday row.
		assertFalse(hub.findViewById(R.id.ll_birthday).isShown());
	}

	@Test
	public void theArchiveShowsTheServersMessageWhenRefused() throws Exception {
		signIn();
		// Refusing the archive request with status 101 makes the hub show its msg as a toast.
		server.answer("customerArchivesInfoForApp", "{\"status\":\"101\",\"msg\":\"无权查看该客户\"}");
		Intent open = new Intent().putExtra("customerID", "3469237");
		launch(BeautifulArchivesActivity.class, open);
		eventually("无权查看该客户", ShadowToast::getTextOfLatestToast);
	}
}
