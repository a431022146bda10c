/*
 * Drives the customer form through three entries: the plus icon on the customer archive list, an
 * offline check from the check start screen, and an online number typed on the inquiry screen.
 * Each test signs in, clicks through the real screens, and then reads back the server fields and
 * toasts. The offline test scripts two replies in a row with server.answer, so the same form is
 * submitted once refused and once accepted. The refusal has to come first, because an accepted
 * form closes.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.archives.MoreCustomerArchivesActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 3: add a customer, new or by the ID of an offline or online check. */
public class AddBaseInfoActivityTest extends AppTest {

	/**
	 * Sets the text of the TextView with the given id on a, so EditText inputs are filled the same
	 * way.
	 */
	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	@Test
	public void thePlusOfTheListAddsANewCustomer() throws Exception {
		signIn();
		MoreCustomerArchivesActivity list = launch(MoreCustomerArchivesActivity.class, new Intent());
		list.findViewById(R.id.iv_right_addfile).performClick();
		AddBaseInfoActivity add = launchNext(AddBaseInfoActivity.class);
		// A new customer has no ID yet, so the ID line stays hidden.
		assertFalse(add.findViewById(R.id.tv_id).isShown());

		// The submit checks the name before the phone. An empty form shows the name prompt, and
		// the phone prompt appears only after a name is typed.
		add.findViewById(R.id.addvaseinfo_submit).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(add, R.id.NAME, "周婷");
		add.findViewById(R.id.addvaseinfo_submit).performClick();
		assertEquals(add.getString(R.string.phone_is_null), ShadowToast.getTextOfLatestToast());
		// Once pending work has settled, submitUserMsgAdd still has no fields, because both
		// refusals happen before any request is made.
		settle();
		assertEquals(null, server.fields("submitUserMsgAdd"));

		type(add, R.id.TELPHONE, "13000000006");
		type(add, R.id.BIRTHDAY, "1993-05-20");
		((RadioButton) add.findViewById(R.id.female)).setChecked(true);
		add.findViewById(R.id.addvaseinfo_submit).performClick();
		eventually(true, add::isFinishing);
		Map<String, String> sent = server.fields("submitUserMsgAdd");
		// The six fields are joined with spaces so that one comparison covers them all. merchantId
		// and recommendId are never typed on the form; recommendId matches the one the offline
		// check sends.
		assertEquals("周婷 13000000006 女 1993-05-20 1001 10001", sent.get("name") + " " + sent.get("telephone") + " "
				+ sent.get("sex") + " " + sent.get("birthday") + " " + sent.get("merchantId") + " " + sent.get("recommendId"));
		assertEquals("资料提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOfflineCheckGivesTheIdThatTheFormSubmitsBeforeTheNeedsCheck() throws Exception {
		signIn();
		InterrogationActivity start = launch(InterrogationActivity.class, new Intent());
		start.findViewById(R.id.offline_users).performClick();
		// The offline check runs before any form is shown. The test waits until the start screen
		// has started the form, then reads what the check sent.
		eventually(AddBaseInfoActivity.class.getName(),
				() -> shadowOf(start.getApplication()).peekNextStartedActivity().getComponent().getClassName());
		assertEquals("10001", server.fields("checkOfflineUser").get("recommendId"));
		AddBaseInfoActivity add = launchNext(AddBaseInfoActivity.class);
		// The ID returned by the check is shown here, later sent as Id, and then passed on as
		// customerID.
		assertEquals("客户ID：8800021", text(add, R.id.tv_id));
		type(add, R.id.NAME, "周婷");
		type(add, R.id.TELPHONE, "13000000006");

		// A status other than 100 leaves the form open with the server's msg as the toast. Status
		// 100 on the next submit closes the form.
		server.answer("submitUserMsg", "{\"status\":\"101\",\"msg\":\"手机号已被使用\"}");
		add.findViewById(R.id.addvaseinfo_submit).performClick();
		eventually("手机号已被使用", ShadowToast::getTextOfLatestToast);
		assertFalse(add.isFinishing());

		server.answer("submitUserMsg", "{\"status\":\"100\"}");
		add.findViewById(R.id.addvaseinfo_submit).performClick();
		eventually(true, add::isFinishing);
		assertEquals("8800021", server.fields("submitUserMsg").get("Id"));
		// An accepted form goes on to the needs-type screen, carrying the same ID.
		Intent next = nextStarted();
		assertEquals(InterrogationTypeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("8800021", next.getStringExtra("customerID"));
	}

	@Test
	public void anOnlineNumberBringsTheCustomersDataIntoTheForm() throws Exception {
		signIn();
		InterrogationActivity start = launch(InterrogationActivity.class, new Intent());
		start.findViewById(R.id.online_user).performClick();
		InquiryActivity inquiry = launchNext(InquiryActivity.class);
		type(inquiry, R.id.editText, "3469237");
		inquiry.findViewById(R.id.bottom_buy).performClick();
		eventually(true, inquiry::isFinishing);
		// The online check is sent without a checkType field.
		assertFalse(server.fields("checkOnlineUser").containsKey("checkType"));
		// The customer found by the number fills the name, sex and recommender, so the form opens
		// prefilled rather than blank.
		AddBaseInfoActivity add = launchNext(AddBaseInfoActivity.class);
		assertEquals("客户ID：3469237", text(add, R.id.tv_id));
		assertEquals("李明", text(add, R.id.NAME));
		assertTrue(((RadioButton) add.findViewById(R.id.female)).isChecked());
		assertEquals("体验店长", text(add, R.id.RECOMMEND_NAME));
	}
}
