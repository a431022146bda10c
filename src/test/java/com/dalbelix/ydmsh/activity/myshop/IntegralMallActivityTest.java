package com.dalbelix.ydmsh.activity.myshop;

import static com.dalbelix.ydmsh.activity.myshop.ShopInfoActivityTest.tapMeRow;
import static com.dalbelix.ydmsh.activity.myshop.ShopInfoActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class IntegralMallActivityTest extends AppTest {

	/** The bound row of an XListView's adapter at a data position (after its header). */
	static View row(android.app.Activity a, int position) {
		ListView list = (ListView) a.findViewById(R.id.xListView);
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void theScoreRowListsTheShopsScoreRecords() throws Exception {
		tapMeRow(signIn(), R.id.rl_integral);
		IntegralFindActivity find = launchNext(IntegralFindActivity.class);
		until(() -> text(find, R.id.integral).length() > 0);
		assertEquals("1280", text(find, R.id.integral));
		assertEquals("1001", server.lastFields("queryScoreRecordListForApp").get("userID"));
		assertEquals("接单反应速度积分", ((android.widget.TextView) row(find, 1).findViewById(R.id.integral_text)).getText().toString());
	}

	@Test
	public void theMallsTabsShowGiftsScoresRecordsAndRules() throws Exception {
		tapMeRow(signIn(), R.id.rl_jfsc);
		IntegralMallActivity mall = launchNext(IntegralMallActivity.class);
		until(() -> ((ListView) mall.findViewById(R.id.xListView)).getAdapter().getCount() > 2);
		View gifts = row(mall, 1);
		assertEquals("1500", ((android.widget.TextView) gifts.findViewById(R.id.itme_code_1)).getText().toString());
		assertEquals(View.INVISIBLE, gifts.findViewById(R.id.item_2).getVisibility());
		gifts.findViewById(R.id.mall_exchange_1).performClick();
		assertEquals("503", nextStarted().getStringExtra("ID"));

		mall.findViewById(R.id.tab2).performClick();
		until(() -> text(mall, R.id.REST_SCORE).length() > 0);
		assertEquals("980", text(mall, R.id.REST_SCORE));
		mall.findViewById(R.id.tab3).performClick();
		settle();
		assertEquals("1", server.lastFields("queryExchangeRecordListForApp").get("pageIndex"));
		mall.findViewById(R.id.tab4).performClick();
		until(() -> text(mall, R.id.UNIT).length() > 0);
		assertEquals("积分规则：1元=1积分", text(mall, R.id.UNIT));
	}
}
