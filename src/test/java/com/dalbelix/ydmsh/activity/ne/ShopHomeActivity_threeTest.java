/*
 * Covers the home tile's shop page, its first reviews and the full review list. The grid tile at
 * index 2 is only checked for the intent it starts. The actual screen is opened through the
 * dashboard tile with a raw touch. From the shop page, "more" opens AssessActivity, which is paged
 * by calling onLoadMore. Both screens read merchantHomeComponentForB, so one refusal answer covers
 * both. A last test checks that two variant shop homes show the header and the profile tab.
 */
package com.dalbelix.ydmsh.activity.ne;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.ShopHomeActivityTest;
import com.dalbelix.ydmsh.activity.find.AssessActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My shop: the home tile's shop page with its first reviews, and the full review list. */
public class ShopHomeActivity_threeTest extends AppTest {

	/** A finger tap, for the home's tiles, which click on ACTION_UP. */
	private static void tap(View view) {
		// Both events share one timestamp, and the point (1,1) lies inside the view. DOWN is sent
		// before UP so the view sees a complete gesture.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** The name on a bound review row (after the list's header views). */
	private static String reviewer(ListView list, int position) {
		// getView takes adapter positions, which count the list's header views, so the data
		// position is shifted by the header count. A fresh row is bound because no recycled view
		// is passed.
		View row = list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
		return text(row.findViewById(R.id.name));
	}

	@Test
	public void myShopTileShowsTheShopWithItsFirstReviewsAndMoreOpensThemAll() throws Exception {
		MainActivity main = signIn();
		GridView grid = (GridView) main.findViewById(R.id.mHomeGridView);
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.image).performClick(); // 我的店铺, a shop (type "1")
		assertEquals(ShopHomeActivity_three.class.getName(), nextStarted().getComponent().getClassName());

		// The dashboard tile starts the shop page itself, and the request must carry the signed-in
		// shop's id.
		tap(main.findViewById(R.id.home_pager_myshop_id));
		ShopHomeActivity_three shop = launchNext(ShopHomeActivity_three.class);
		assertEquals("1001", server.fields("merchantHomeComponentForB").get("merchantId"));
		assertEquals("美丽体验店", text(shop.findViewById(R.id.tv_storeName)));
		assertEquals("0731-88886666", text(shop.findViewById(R.id.tv_telphone)));
		assertEquals("长沙市芙蓉区五一大道88号", text(shop.findViewById(R.id.tv_address)));
		assertEquals("4.6", text(shop.findViewById(R.id.scoreNum)));
		assertEquals("4评价", text(shop.findViewById(R.id.appraisal)));
		ListView first = (ListView) shop.findViewById(R.id.xListView);
		// The shop page holds only its first reviews. The reviewer is read at data position 1.
		assertEquals(2, first.getAdapter().getCount());
		assertEquals("赵女士", reviewer(first, 1));

		shop.findViewById(R.id.btn_wsdp).performClick();
		// The completion button starts a page that is identified only by its title extra.
		assertEquals("完善店铺", nextStarted().getStringExtra("title"));
		shop.findViewById(R.id.rl_more).performClick();
		AssessActivity all = launchNext(AssessActivity.class);
		// onLoadMore is called directly and must request page index 2. Rows 0 and 3 are then read,
		// so both the first page and the appended second page are present, four reviews in all.
		all.onLoadMore();
		settle();
		assertEquals("2", server.fields("merchantHomeComponentForB").get("pageIndex"));
		ListView list = (ListView) all.findViewById(R.id.xListView);
		assertEquals("王女士", reviewer(list, 0));
		assertEquals("李女士", reviewer(list, 3));
	}

	@Test
	public void shopPageAndReviewListShowTheServersRefusal() throws Exception {
		signIn();
		server.answer("merchantHomeComponentForB", "{\"status\":\"101\",\"msg\":\"门店资料未完善\"}");
		launch(ShopHomeActivity_three.class, new Intent());
		assertEquals("门店资料未完善", ShadowToast.getTextOfLatestToast());
		// The toast is reset between the screens so the second check cannot pass on the first
		// screen's toast.
		ShadowToast.reset();
		launch(AssessActivity.class, new Intent());
		assertEquals("门店资料未完善", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void variantShopHomesShowTheHeaderWithProfileAndReviews() throws Exception {
		signIn();
		ShopHomeActivity_new_one one = launch(ShopHomeActivity_new_one.class, new Intent());
		assertEquals("美丽体验店", text(one.findViewById(R.id.ab_title)));
		// The profile tab's view is looked up by its fragment class. Its appraisal label and its
		// three-row list come from the same answer as the header.
		View profile = ShopHomeActivityTest.tab(one, CompanyProfileFragment_new.class);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.web).getVisibility());
		assertEquals("3评价", text(profile.findViewById(R.id.appraisal)));
		assertEquals(3, ((ListView) profile.findViewById(R.id.xListView)).getAdapter().getCount());
		ShopHomeActivity_new other = launch(ShopHomeActivity_new.class, new Intent());
		assertEquals("美丽体验店", text(other.findViewById(R.id.ab_title)));
	}
}
