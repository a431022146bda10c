/*
 * Hosts VerificationFragment in a bare support FragmentActivity and types 1 then 2 on its keypad.
 * It checks that the checkOrder request carries "12" as the order password, and that the opened
 * VerificationDetailActivity shows the order number, schedule and bed returned by the server.
 */
package com.dalbelix.ydmsh.activity.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.VerificationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The order check by its password, which nothing in the app hosts: here in a bare activity. */
public class VerificationFragmentTest extends AppTest {

	@Test
	public void aCheckedOrderOpensItsDetails() throws Exception {
		signIn();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VerificationFragment()).commit();
		// Runs the commit now so the fragment's keypad views exist before findViewById looks for
		// them.
		host.getSupportFragmentManager().executePendingTransactions();
		host.findViewById(R.id.num1).performClick();
		host.findViewById(R.id.num2).performClick();
		host.findViewById(R.id.verification_btn).performClick();
		settle();
		assertEquals("12", server.fields("checkOrder").get("orderPassword"));
		VerificationDetailActivity detail = launchNext(VerificationDetailActivity.class);
		assertEquals("201906160002", text(detail, R.id.tv_order_number));
		assertEquals("2030-06-16 14:00-14:45", text(detail, R.id.tv_schedule_time));
		assertEquals("2号床", text(detail, R.id.tv_bed_name));
	}
}
