package com.dalbelix.ydmsh.activity.myshop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;

import org.junit.Test;

public class ShopInfoActivityTest extends AppTest {

	/** The 我的 tab of the signed-in main screen, with the row of the given id tapped. */
	static void tapMeRow(MainActivity main, int row) throws Exception {
		main.findViewById(R.id.myself_item).performClick();
		settle();
		// other tabs use some of the same ids: look from the settings row, which only 我的 has
		View v = main.findViewById(R.id.rl_setting);
		while (v.findViewById(row) == null)
			v = (View) v.getParent();
		v.findViewById(row).performClick();
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void theShopRowShowsTheShopsInformationWithTheIdNumberMasked() throws Exception {
		tapMeRow(signIn(), R.id.myshop);
		ShopInfoActivity info = launchNext(ShopInfoActivity.class);
		until(() -> text(info, R.id.fullname).length() > 0);
		assertEquals("丽人美容管理有限公司", text(info, R.id.fullname));
		assertEquals("310105*********026", text(info, R.id.peopleId));
		assertEquals("13812345678", text(info, R.id.peoplePhone));
		assertEquals(View.GONE, info.findViewById(R.id.car_ll).getVisibility());
	}
}
