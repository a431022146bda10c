/*
 * Covers switching to a branch shop. A tap in ShopDialog's grid opens OtherShopActivity, which
 * lists the branches. Tapping a branch asks queryBranchMerchantDetail for it, makes it the current
 * user's shop with its merchant type, and opens ShopHomeActivity. A refused reply shows the
 * server's message and keeps the current shop.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.wight.ShopDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OtherShopActivityTest extends AppTest {

	@Test
	public void theShopDialogListsTheBranchesAndATapOpensThatShop() throws Exception {
		MainActivity main = signIn();
		// The dialog is built directly on the main screen rather than reached through the
		// interface.
		ShopDialog dialog = new ShopDialog(main, "1", 1, 0);
		dialog.show();
		GridView grid = (GridView) dialog.findViewById(R.id.mHomeGridView);
		assertEquals(3, grid.getAdapter().getCount());
		// The grid's second entry opens the branch list.
		grid.getAdapter().getView(1, null, grid).performClick();
		OtherShopActivity shops = launchNext(OtherShopActivity.class);
		ListView list = (ListView) shops.findViewById(R.id.xListView);
		// Unwraps the header adapter so that indexes count branch rows only; index 1 is the second
		// branch.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("美丽体验店(南湖分店)", ((TextView) rows.getView(1, null, list).findViewById(R.id.shopname)).getText().toString());
		rows.getView(1, null, list).performClick();
		settle();
		// The tapped branch's id is sent as "shopid" and then replaces the user's shop id and
		// merchant type.
		assertEquals("1002", server.fields("queryBranchMerchantDetail").get("shopid"));
		assertEquals("1002", AppContext.getInstance().user.getShopId());
		assertEquals("2", AppContext.getInstance().user.getMerchantType());
		assertEquals(ShopHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aRefusedDetailShowsItsMessageAndKeepsTheShop() throws Exception {
		signIn();
		// A status 101 reply: its msg becomes the toast and the user keeps shop 1001.
		server.answer("queryBranchMerchantDetail", "{\"status\":\"101\",\"msg\":\"该分店已停用\"}");
		OtherShopActivity shops = launch(OtherShopActivity.class, new Intent());
		ListView list = (ListView) shops.findViewById(R.id.xListView);
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, null, list).performClick();
		settle();
		assertEquals("该分店已停用", ShadowToast.getTextOfLatestToast());
		assertEquals("1001", AppContext.getInstance().user.getShopId());
	}
}
