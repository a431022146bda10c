/*
 * Exercises the gift exchange form: the shown rest score, the quantity stepper with its running
 * total, the checks made before sending, and the two ways a send can end. On the success path the
 * form is sent and the success dialog leads into the mall's records. The refusal path clears one
 * check at a time until the server itself refuses.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.EditText;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CommodityExchangeActivityTest extends AppTest {

	/** The exchange form of gift 501, as the mall's 立即兑换 opens it. */
	private CommodityExchangeActivity open() throws Exception {
		signIn();
		CommodityExchangeActivity ex = launch(CommodityExchangeActivity.class, new Intent().putExtra("ID", "501"));
		until(() -> text(ex, R.id.NAME).length() > 0);
		return ex;
	}

	/**
	 * Returns the latest toast after the click settles; if the click raised no toast, this is the
	 * one left over from an earlier step.
	 */
	private static String tap(CommodityExchangeActivity ex, int id) throws Exception {
		ex.findViewById(id).performClick();
		settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void exchangingTwoGiftsSendsTheFormAndLeadsToTheRecords() throws Exception {
		CommodityExchangeActivity ex = open();
		assertEquals("我的可用积分：980", text(ex, R.id.restScore));
		ex.findViewById(R.id.plus).performClick();
		// Quantity starts at 1, so one plus makes 2, and 600 points means 300 per gift, which
		// matches commodityNum 2 below.
		assertEquals("600积分", text(ex, R.id.total_score));
		ex.findViewById(R.id.exchange).performClick();
		// the success dialog follows the loading one
		until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.look_record) != null);
		assertEquals("2", server.fields("saveCommodityExchangeForApp").get("commodityNum"));
		assertEquals("13812345678", server.fields("saveCommodityExchangeForApp").get("principalPhone"));
		ShadowDialog.getLatestDialog().findViewById(R.id.look_record).performClick();
		IntegralMallActivity mall = launchNext(IntegralMallActivity.class);
		// The mall is told by its item extra which tab to show, and 2 goes with the records.
		assertEquals(2, mall.getIntent().getIntExtra("item", 0));
		// the records open in the running mall (its onNewIntent), not in a second one above it
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, mall.getPackageManager().getActivityInfo(mall.getComponentName(), 0).launchMode);
	}

	@Test
	public void anExchangeIsCheckedAgainstTheRestScoreAndTheForm() throws Exception {
		CommodityExchangeActivity ex = open();
		ex.findViewById(R.id.plus).performClick();
		ex.findViewById(R.id.plus).performClick();
		ex.findViewById(R.id.plus).performClick();
		// Three pluses make 4 gifts, 1200 points against 980, so the rest-score check refuses
		// before any field is looked at.
		assertEquals("积分不足,不能兑换！", tap(ex, R.id.exchange));
		// Back to 3 gifts, 900 points, which fits within 980.
		ex.findViewById(R.id.minus).performClick();
		((EditText) ex.findViewById(R.id.principalName)).setText(" ");
		// A lone space counts as no name, so the name is checked after trimming.
		assertEquals("请填写联系人姓名", tap(ex, R.id.exchange));
		((EditText) ex.findViewById(R.id.principalName)).setText("李娜");
		((EditText) ex.findViewById(R.id.principalPhone)).setText("1381234");
		assertEquals("手机号码格式不正确", tap(ex, R.id.exchange));
		((EditText) ex.findViewById(R.id.principalPhone)).setText("13812345678");
		server.answer("saveCommodityExchangeForApp", "{\"status\":\"101\",\"msg\":\"礼品库存不足\"}");
		assertEquals("礼品库存不足", tap(ex, R.id.exchange));
		assertEquals("3", server.fields("saveCommodityExchangeForApp").get("commodityNum"));
	}
}
