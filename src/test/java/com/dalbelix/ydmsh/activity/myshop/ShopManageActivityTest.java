/*
 * Exercises the branch list, which is opened straight from an intent. One test opens a branch's
 * details. The other runs the add flow: AddShopActivity refuses to send until the legal-person
 * name is filled, then posts the name and licence to addBranchMerchant. GenerateActivity then
 * takes a safety code, rejects a wrong one with a toast, and on the right one sends
 * becomeBranchMerchant with the shop name.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static com.dalbelix.ydmsh.activity.myshop.MeViews.row;
import static com.dalbelix.ydmsh.activity.myshop.MeViews.rows;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Nothing in the app starts the branch list: it runs from an intent here. */
public class ShopManageActivityTest extends AppTest {

	@Test
	public void aBranchRowOpensItsDetails() throws Exception {
		signIn();
		ShopManageActivity manage = launch(ShopManageActivity.class, new Intent());
		// The stub answers with two branches, and the test waits until both are bound before
		// clicking the first.
		until(() -> rows(manage) == 2);
		row(manage, 0).performClick();
		BranchShopDetailsActivity details = launchNext(BranchShopDetailsActivity.class);
		assertEquals("美丽体验店(南湖分店)", text(details, R.id.shopname));
		// The details screen shows the landline and the mobile number in one view, joined by a
		// newline.
		assertEquals("021-62340001\n13900000011", text(details, R.id.phone));
	}

	@Test
	public void addingABranchGivesASafetyCodeThatMakesTheShopABranch() throws Exception {
		signIn();
		ShopManageActivity manage = launch(ShopManageActivity.class, new Intent());
		manage.findViewById(R.id.bottom_add).performClick();
		AddShopActivity add = launchNext(AddShopActivity.class);
		((EditText) add.findViewById(R.id.id)).setText("1002");
		((EditText) add.findViewById(R.id.code)).setText("310105000654321");
		add.findViewById(R.id.bottom_add).performClick();
		// The name check is read right after the click, with no wait, because the refusal comes
		// before any request.
		assertEquals("请输入法人姓名", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.name)).setText("王丽");
		add.findViewById(R.id.bottom_add).performClick();
		until(() -> "发送成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("王丽", server.fields("addBranchMerchant").get("legalpeoplename"));
		assertEquals("310105000654321", server.fields("addBranchMerchant").get("merchantlicense"));

		GenerateActivity generate = launchNext(GenerateActivity.class);
		((EditText) generate.findViewById(R.id.code)).setText("836270");
		generate.findViewById(R.id.add).performClick();
		// The two codes differ only in the last digit, and only the second is accepted.
		assertEquals("安全码错误", ShadowToast.getTextOfLatestToast());
		((EditText) generate.findViewById(R.id.code)).setText("836271");
		generate.findViewById(R.id.add).performClick();
		until(() -> "成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("美丽体验店", server.fields("becomeBranchMerchant").get("shopname"));
	}
}
