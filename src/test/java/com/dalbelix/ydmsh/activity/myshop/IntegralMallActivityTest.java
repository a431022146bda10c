/*
 * Walks all four tabs of the score mall: gifts with their exchange buttons and score-range filter,
 * then the score history with the rest score, the exchange records, and the rules text. Each tab's
 * rows are read through MeViews, which picks the list in the visible tab.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static com.dalbelix.ydmsh.activity.myshop.MeViews.row;
import static com.dalbelix.ydmsh.activity.myshop.MeViews.rows;
import static com.dalbelix.ydmsh.activity.myshop.MeViews.tapMeRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IntegralMallActivityTest extends AppTest {

	@Test
	public void theMallsTabsShowGiftsScoresRecordsAndRules() throws Exception {
		tapMeRow(signIn(), R.id.rl_jfsc);
		IntegralMallActivity mall = launchNext(IntegralMallActivity.class);
		until(() -> rows(mall) == 2);
		View gifts = row(mall, 1);
		assertEquals("1500", text(gifts, R.id.itme_code_1));
		// Each row holds two gift slots; a row with only one gift makes its second slot invisible,
		// so that slot still keeps its space.
		assertEquals(View.INVISIBLE, gifts.findViewById(R.id.item_2).getVisibility());
		gifts.findViewById(R.id.mall_exchange_1).performClick();
		// The first slot's button passes that gift's id to the exchange form.
		assertEquals("503", launchNext(CommodityExchangeActivity.class).getIntent().getStringExtra("ID"));
		mall.findViewById(R.id.mall_integral_filter).performClick();
		PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The 101–500 choice in the filter popup becomes the minScore and maxScore fields of the
		// next gift request.
		filter.getContentView().findViewById(R.id.code_101_500).performClick();
		settle();
		assertEquals("101", server.fields("queryScoreCommodityListForApp").get("minScore"));
		assertEquals("500", server.fields("queryScoreCommodityListForApp").get("maxScore"));

		mall.findViewById(R.id.tab2).performClick();
		until(() -> rows(mall) == 3);
		assertEquals("980", text(mall, R.id.REST_SCORE));
		assertEquals("分享积分", text(row(mall, 1), R.id.SOURCE));
		mall.findViewById(R.id.tab3).performClick();
		until(() -> rows(mall) == 2);
		assertEquals("美容院专用热敷仪", text(row(mall, 1), R.id.COMMODITY_NAME));
		mall.findViewById(R.id.tab4).performClick();
		until(() -> text(mall, R.id.UNIT).length() > 0);
		assertEquals("积分规则：1元=1积分", text(mall, R.id.UNIT));
	}
}
