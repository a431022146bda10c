/*
 * Checks the home page inside the main screen's pager: its title, banners, badges and the grid of
 * tiles built from the user's rights. It also covers cached banners when offline, the branch
 * popup, and switching between an own shop and the demo shop. home climbs from a known view to the
 * pager's direct child, which is the page root. badge reads the view placed next to a target. Some
 * tests set rights on AppContext's user before launching a fresh MainActivity, because the grid is
 * built from those rights. Switching shop changes the user's shop id and reloads the title, counts
 * and grid.
 */
package com.dalbelix.ydmsh.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.LoginActivity3;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.adapter.GalleryViewflowAdapter;
import com.dalbelix.ydmsh.activity.interrogation.InterrogationTypeActivity;
import com.dalbelix.ydmsh.activity.myshop.OrderManageActivity;
import com.dalbelix.ydmsh.bean.HomeBanner;
import com.dalbelix.ydmsh.db.dao.HomeBannerDao;
import com.dalbelix.ydmsh.wight.viewflow.ViewFlow;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeFragment2Test extends AppTest {

	/** The home page's root in the main screen's pager. */
	private static View home(MainActivity main) {
		View v = main.findViewById(R.id.home_pager_appointment_id);
		// Stops at the view whose parent is the ViewPager.
		while (!(v.getParent() instanceof ViewPager))
			v = (View) v.getParent();
		return v;
	}

	/** The badge BadgeView put beside the view with this id. */
	private static TextView badge(View page, int id) {
		// The badge is the second child of the target's parent, at index 1.
		return (TextView) ((ViewGroup) page.findViewById(id).getParent()).getChildAt(1);
	}

	@Test
	public void theDashboardShowsBannersBadgesAndTheGrid() throws Exception {
		View home = home(signIn());
		assertEquals("美丽体验店", text(home, R.id.ab_title));
		GalleryViewflowAdapter banners = (GalleryViewflowAdapter) ((ViewFlow) home.findViewById(R.id.mHomeViewflow)).getAdapter();
		assertTrue(((HomeBanner) banners.getItem(1)).getPictureUrl().endsWith("banner_home_2.png"));
		// The three banners were also saved through HomeBannerDao, which the offline test relies
		// on.
		assertEquals(3, new HomeBannerDao(RuntimeEnvironment.getApplication()).find().size());
		int[] targets = { R.id.home_pager_right1_id, R.id.home_pager_right2_id, R.id.home_pager_right7_id, R.id.home_pager_right8_id };
		// Badge texts expected for the four targets, in the same order.
		String[] counts = { "3", "2", "1", "4" };
		for (int i = 0; i < targets.length; i++) {
			assertEquals(counts[i], badge(home, targets[i]).getText().toString());
			assertEquals(View.VISIBLE, badge(home, targets[i]).getVisibility());
		}
		assertEquals(View.GONE, badge(home, R.id.home_pager_right9_id).getVisibility());
		// Counts are reloaded for the signed-in shop 1001.
		assertEquals("1001", server.fields("reloadCustomerDataCount").get("merchantId"));
		assertEquals(4, ((GridView) home.findViewById(R.id.mHomeGridView)).getAdapter().getCount());
	}

	@Test
	public void theGridHoldsTheTilesOfTheUsersRightsInItsOwnOrder() throws Exception {
		signIn();
		// Rights 103 then 101 give two tiles in that order: the first opens the inquiry type
		// screen, the second opens order management.
		AppContext.getInstance().user.setRightids(Arrays.asList("103", "101"));
		View home = home(launch(MainActivity.class, new Intent()));
		GridView grid = (GridView) home.findViewById(R.id.mHomeGridView);
		assertEquals(2, grid.getAdapter().getCount());
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image).performClick();
		assertEquals(InterrogationTypeActivity.class.getName(), nextStarted().getComponent().getClassName());
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.image).performClick();
		assertEquals(OrderManageActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void offlineTheBannersComeFromTheCache() throws Exception {
		signIn();
		// The server is stopped and the active network cleared, so the banners have to come from
		// what signIn's load saved.
		server.stop();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		View home = home(launch(MainActivity.class, new Intent()));
		GalleryViewflowAdapter banners = (GalleryViewflowAdapter) ((ViewFlow) home.findViewById(R.id.mHomeViewflow)).getAdapter();
		// The third cached banner is still there.
		assertTrue(((HomeBanner) banners.getItem(2)).getPictureUrl().endsWith("banner_home_3.png"));
	}

	@Test
	public void theBranchPopupSwitchesTheShop() throws Exception {
		View home = home(signIn());
		home.findViewById(R.id.left_back).performClick();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.xListView);
		// The popup's list wraps its adapter with header and footer views, and the wrapped adapter
		// counts only the three shops.
		ListAdapter shops = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(3, shops.getCount());
		// Tapping shop 1 switches the user to shop 1002 and reloads the title and the counts for
		// it.
		shops.getView(1, null, list).performClick();
		settle();
		assertEquals("1002", AppContext.getInstance().user.getShopId());
		assertEquals("美丽体验店(南湖分店)", text(home, R.id.ab_title));
		assertEquals("1002", server.fields("reloadCustomerDataCount").get("merchantId"));
	}

	@Test
	public void anOwnShopSwitchesToTheDemoAndBack() throws Exception {
		LoginActivity3 login = launch(LoginActivity3.class, new Intent());
		((EditText) login.findViewById(R.id.username)).setText("13800000001");
		((EditText) login.findViewById(R.id.password)).setText("888888");
		login.findViewById(R.id.login_btn).performClick();
		settle();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 1, 1);
		until(login::isFinishing);
		AppContext.getInstance().user.setRightids(Arrays.asList("103")); // each switch rebuilds the grid from the new user's rights
		View home = home(launchNext(MainActivity.class));
		// The floating view stays hidden on this home page.
		assertEquals(View.GONE, home.findViewById(R.id.suspension).getVisibility());
		home.findViewById(R.id.tv_switch_to_tiyan).performClick();
		settle();
		// Switching to the demo shop uses shop 1001 with all four tiles and shows the button back
		// to the own shop.
		assertEquals("1001", AppContext.getInstance().user.getShopId());
		assertEquals("美丽体验店", text(home, R.id.ab_title));
		assertEquals(4, ((GridView) home.findViewById(R.id.mHomeGridView)).getAdapter().getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.tv_switch_to_myshop).getVisibility());
		// Kept to show that switching back builds a new grid adapter.
		ListAdapter demoTiles = ((GridView) home.findViewById(R.id.mHomeGridView)).getAdapter();
		home.findViewById(R.id.tv_switch_to_myshop).performClick();
		settle();
		// Going back logs in again with merchant 2002.
		assertEquals("2002", server.fields("mobileLogin").get("merchantId"));
		assertEquals("2002", AppContext.getInstance().user.getShopId());
		assertEquals("丽颜美容(西城店)", text(home, R.id.ab_title));
		assertNotSame(demoTiles, ((GridView) home.findViewById(R.id.mHomeGridView)).getAdapter());
	}
}
