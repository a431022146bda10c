package com.dalbelix.ydmsh.activity.store;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ShopHomeActivity;
import com.dalbelix.ydmsh.wight.viewflow.ViewFlow;

import org.junit.Test;

/** The retail store behind the shop home's store button, and a goods detail. */
public class RetallStoreActivityTest extends AppTest {

	@Test
	public void storeButtonListsTheGoodsAndOpensADetail() throws Exception {
		signIn();
		ShopHomeActivity home = launch(ShopHomeActivity.class, new Intent());
		while (nextStarted() != null)
			; // what the sign-in started
		home.findViewById(R.id.store_btn).performClick();
		RetallStoreActivity store = launchNext(RetallStoreActivity.class);
		GridView grid = (GridView) store.findViewById(R.id.my_retall_store_gridview);
		assertEquals(4, grid.getAdapter().getCount());
		View goods = grid.getAdapter().getView(1, null, grid);
		assertEquals("美皙精致面膜", text(goods.findViewById(R.id.retalla_store_item_name)));
		assertEquals("￥1180", text(goods.findViewById(R.id.retalla_store_item_money)));
		assertEquals("已售:880", text(goods.findViewById(R.id.retalla_store_item_BuyMoney)));

		goods.performClick();
		RetallStoreDetailActivity detail = launchNext(RetallStoreDetailActivity.class);
		assertEquals("美皙精致面膜", text(detail.findViewById(R.id.ab_title)));
		assertEquals("美皙精致面膜", text(detail.findViewById(R.id.name)));
		ViewFlow pictures = (ViewFlow) detail.findViewById(R.id.retall_store_amViewflow);
		assertEquals(R.drawable.retalla_store_img1, pictures.getAdapter().getItem(1));
	}
}
