/*
 * Opens the score records from the 我的 tab and checks the shop's total, the user id the request
 * carries, and one record's source text.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static com.dalbelix.ydmsh.activity.myshop.MeViews.row;
import static com.dalbelix.ydmsh.activity.myshop.MeViews.tapMeRow;
import static org.junit.Assert.assertEquals;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;

public class IntegralFindActivityTest extends AppTest {

	@Test
	public void theScoreRowListsTheShopsScoreRecords() throws Exception {
		tapMeRow(signIn(), R.id.rl_integral);
		IntegralFindActivity find = launchNext(IntegralFindActivity.class);
		// The total filling in shows that the records' answer has been applied.
		until(() -> text(find, R.id.integral).length() > 0);
		assertEquals("1280", text(find, R.id.integral));
		assertEquals("1001", server.fields("queryScoreRecordListForApp").get("userID"));
		assertEquals("接单反应速度积分", text(row(find, 1), R.id.integral_text));
	}
}
