/*
 * Tests ShopHomeActivity: the header, its four tabs (profile, services, promotions, reviews), the
 * services tab's cart, sorting, price filter and search, and buying the cart. openFromShopDialog()
 * shows ShopDialog with the signed-in user's counts and taps one of its cells. tab() finds a
 * fragment's view by class. project() builds one child row of the services category tree.
 * servicesTab() opens the shop home through an ActivityController kept in the shop field, so a
 * test can pause, resume or recreate it. Cart totals are read from the tv_pic text, which each
 * toggle or returned result updates.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.fragment.ActivityPreferentialFragment2;
import com.dalbelix.ydmsh.activity.fragment.CompanyProfileFragment;
import com.dalbelix.ydmsh.activity.fragment.ServicesProjectFragment;
import com.dalbelix.ydmsh.activity.fragment.ShopAssessFragment;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;
import com.dalbelix.ydmsh.activity.store.RetallStoreActivity;
import com.dalbelix.ydmsh.bean.User;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.dalbelix.ydmsh.wight.ShopDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The shop home: header, its four tabs, the services tab's cart and filters, buying. */
public class ShopHomeActivityTest extends AppTest {

	/**
	 * Signs in and taps a cell of the shop dialog (0 shop home, 1 branches, 2 vehicles) as the user's shop
	 * sets it up. Nothing in the program shows ShopDialog, so the test opens it.
	 */
	public static MainActivity openFromShopDialog(int cell) throws Exception {
		MainActivity main = signIn();
		User user = AppContext.getInstance().user;
		// The dialog's cells depend on the merchant type, the branch count and the vehicle count,
		// all taken from the signed-in user.
		ShopDialog dialog = new ShopDialog(main, user.getMerchantType(), user.getBranchMerchantCount(), user.getMobilecartCount());
		dialog.show();
		GridView grid = (GridView) dialog.findViewById(R.id.mHomeGridView);
		// The cell is built by the grid's adapter and clicked directly, with no layout pass
		// needed.
		grid.getAdapter().getView(cell, null, grid).performClick();
		return main;
	}

	/** The view of the activity's fragment of the given class. */
	public static View tab(Activity activity, Class<? extends Fragment> cls) {
		// Uses the framework fragment manager and returns the first fragment of the class. A
		// missing fragment fails the test with an AssertionError instead of a null view.
		for (Fragment f : activity.getFragmentManager().getFragments())
			if (cls.isInstance(f))
				return f.getView();
		throw new AssertionError("no " + cls.getSimpleName());
	}

	/** The child row of the services tab's category tree (category, scheme, project). */
	public static View project(View services, int category, int scheme, int position) {
		LinearLayout root = (LinearLayout) services.findViewById(R.id.root);
		ExpandableListView list = (ExpandableListView) root.getChildAt(category).findViewById(R.id.expandableListView);
		// Builds a fresh child row from the adapter with isLastChild false, so no group needs to
		// be expanded or populated first.
		return list.getExpandableListAdapter().getChildView(scheme, position, false, null, list);
	}

	/**
	 * Set by servicesTab(). Tests that did not call it must not use it.
	 */
	private ActivityController<ShopHomeActivity> shop;

	/** Signs in and opens the shop home's services tab from the intent the shop dialog sends. */
	private ShopHomeActivity servicesTab() throws Exception {
		signIn();
		// Built through a controller rather than launch(), keeping pause, resume and recreate
		// available. The empty Intent matches what the shop dialog sends.
		shop = Robolectric.buildActivity(ShopHomeActivity.class, new Intent()).setup();
		settle();
		ShopHomeActivity home = shop.get();
		home.findViewById(R.id.tab2).performClick();
		settle();
		// Without draining, the empty-cart test's check that nothing was started would see the
		// sign-in's MainActivity.
		while (nextStarted() != null)
			; // what the sign-in started
		return home;
	}

	@Test
	public void shopDialogOpensTheShopHomeWithItsHeaderTabsImagesStoreAndShare() throws Exception {
		openFromShopDialog(0);
		ShopHomeActivity home = launchNext(ShopHomeActivity.class);
		// The header's title, score and praise count come from the shop's header request.
		assertEquals("美丽体验店", text(home.findViewById(R.id.ab_title)));
		assertEquals("4.6分", text(home.findViewById(R.id.tv_score)));
		assertEquals("128", text(home.findViewById(R.id.praise)));
		// The profile tab shows its web view and hides its native root.
		assertEquals(View.GONE, tab(home, CompanyProfileFragment.class).findViewById(R.id.root).getVisibility());
		assertEquals(View.VISIBLE, tab(home, CompanyProfileFragment.class).findViewById(R.id.web).getVisibility());

		home.findViewById(R.id.tab3).performClick();
		settle();
		View promotions = tab(home, ActivityPreferentialFragment2.class);
		// The promotions tab fills two lists, one with 3 entries and one with 2.
		assertEquals(3, ((ListView) promotions.findViewById(R.id.xListView)).getAdapter().getCount());
		assertEquals(2, ((ListView) promotions.findViewById(R.id.eListView)).getAdapter().getCount());
		home.findViewById(R.id.tab4).performClick();
		settle();
		View reviews = tab(home, ShopAssessFragment.class);
		assertEquals("3评价", text(reviews.findViewById(R.id.appraisal)));
		assertEquals(3, ((ListView) reviews.findViewById(R.id.xListView)).getAdapter().getCount());
		// The cart footer is hidden on the reviews tab, while the services tab shows it.
		assertEquals(View.GONE, home.findViewById(R.id.footroot).getVisibility());

		home.findViewById(R.id.img).performClick();
		Intent images = nextStarted();
		assertEquals(ImageShowActivity.class.getName(), images.getComponent().getClassName());
		// Image paths from the server are prefixed with the server's base URL before being passed
		// on.
		assertEquals(Arrays.asList(server.base() + "upload/shop_home1.png", server.base() + "upload/shop_home2.png"),
				images.getStringArrayListExtra("infos"));
		home.findViewById(R.id.store_btn).performClick();
		assertEquals(RetallStoreActivity.class.getName(), nextStarted().getComponent().getClassName());
		home.findViewById(R.id.right_search).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void servicesTabTogglesProjectsIntoTheCartAndBuysThem() throws Exception {
		ShopHomeActivity home = servicesTab();
		assertEquals(View.VISIBLE, home.findViewById(R.id.footroot).getVisibility());
		View services = tab(home, ServicesProjectFragment.class);
		View p101 = project(services, 0, 0, 0);
		assertEquals("水动力活泉补水", text(p101.findViewById(R.id.project_name)));
		p101.findViewById(R.id.toggle_Atnight).performClick();
		project(services, 0, 1, 0).findViewById(R.id.toggle_Atnight).performClick();
		assertEquals("366.00", text(home.findViewById(R.id.tv_pic))); // 168 (offer) + 198 (no offer: cost)
		p101.findViewById(R.id.toggle_Atnight).performClick();
		// Toggling P101 a second time removes its 168.00, leaving 198.00.
		assertEquals("198.00", text(home.findViewById(R.id.tv_pic)));

		// a project's detail page adds it to the cart through the result it returns
		project(services, 1, 0, 0).findViewById(R.id.root_btn).performClick();
		// The details screen is started for a result; its add button's result is fed back by hand,
		// since Robolectric does not deliver it between the two activities.
		Intent detail = shadowOf(home).getNextStartedActivityForResult().intent;
		ProjectDetailsActivity details = launch(ProjectDetailsActivity.class, detail);
		details.findViewById(R.id.bottom_add).performClick();
		shadowOf(home).receiveResult(detail, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		shop.pause().resume(); // back on the shop home
		// 436.00 is the 198.00 already in the cart plus 238.00 for the project added by the
		// details screen.
		assertEquals("436.00", text(home.findViewById(R.id.tv_pic)));

		home.findViewById(R.id.bottom_buy).performClick();
		Intent order = nextStarted();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("P102,P103", order.getStringExtra("projectIds"));
		// An order started from the shop home carries no customer id.
		assertNull(order.getStringExtra("customerId"));
	}

	@Test
	public void servicesTabSortsFiltersByPriceAndSearches() throws Exception {
		ShopHomeActivity home = servicesTab();
		View services = tab(home, ServicesProjectFragment.class);
		services.findViewById(R.id.tab2).performClick();
		settle();
		// The first tap on the sales tab sorts ascending ("1") and sets the upload-date order to
		// "0".
		assertEquals("1", server.fields("queryProjectCategoryListForApp").get("salesCountOrder"));
		assertEquals("0", server.fields("queryProjectCategoryListForApp").get("uploadDateOrder"));
		services.findViewById(R.id.tab2).performClick();
		settle();
		// A second tap on the same tab flips the order to "2".
		assertEquals("2", server.fields("queryProjectCategoryListForApp").get("salesCountOrder"));

		services.findViewById(R.id.tab4).performClick();
		PopupWindow prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		prices.getContentView().findViewById(R.id.pic).performClick();
		settle();
		// The first price cell sets the range 0 to 500 and shows it as the tab label.
		assertEquals("0-500", text(services.findViewById(R.id.tab_item)));
		assertEquals("500", server.fields("queryProjectCategoryListForApp").get("maxPrice"));

		((EditText) services.findViewById(R.id.search_et)).setText("护理");
		services.findViewById(R.id.search_btn).performClick();
		settle();
		LinearLayout root = (LinearLayout) services.findViewById(R.id.root);
		assertEquals(2, root.getChildCount());
		assertEquals("玻尿酸深层补水护理", text(root.getChildAt(1).findViewById(R.id.project_name)));
		// A search shows the matching project rows, with the current price formatted with the
		// currency sign and two decimals.
		assertEquals("￥268.00", text(root.getChildAt(1).findViewById(R.id.current_price)));
		((EditText) services.findViewById(R.id.search_et)).setText("");
		// Clearing the search text sends a new query without a button tap and brings the category
		// tree back.
		settle();
		assertEquals("", server.fields("queryProjectCategoryListForApp").get("projectName"));
		assertEquals("美容", text(root.getChildAt(0).findViewById(R.id.groupview_text)));
	}

	@Test
	public void shopHomeRefusesAnEmptyCartAnInvertedPriceRangeAndShowsARefusal() throws Exception {
		ShopHomeActivity home = servicesTab();
		home.findViewById(R.id.bottom_buy).performClick();
		// An empty cart refuses to buy and starts nothing.
		assertEquals("请先添加项目", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());

		View services = tab(home, ServicesProjectFragment.class);
		services.findViewById(R.id.tab4).performClick();
		View prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) prices.findViewById(R.id.pic_et)).setText("800");
		((EditText) prices.findViewById(R.id.pic_et1)).setText("300");
		prices.findViewById(R.id.btn_buy).performClick();
		assertEquals("最低价不能大于最高价", ShadowToast.getTextOfLatestToast());
		// The refused range leaves the tab label at its default.
		assertEquals("价格", text(services.findViewById(R.id.tab_item)));
		((EditText) prices.findViewById(R.id.pic_et1)).setText("30000000000"); // longer than an int
		prices.findViewById(R.id.btn_buy).performClick();
		settle();
		assertEquals("30000000000", server.fields("queryProjectCategoryListForApp").get("maxPrice"));

		// A failing header reply shows the server's message as a toast and leaves the score empty.
		server.answer("merchantHomeHeadForApp", "{\"status\":\"101\",\"msg\":\"门店已停用\"}");
		ShopHomeActivity refused = launch(ShopHomeActivity.class, new Intent());
		assertEquals("门店已停用", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(refused.findViewById(R.id.tv_score)));
	}

	@Test
	public void recreatedTheShopHomeKeepsOneServicesTabThatStillFillsTheCart() throws Exception {
		servicesTab();
		// Recreating the activity must restore, not duplicate, its services fragment.
		shop.recreate();
		settle();
		ShopHomeActivity home = shop.get();
		home.findViewById(R.id.tab2).performClick();
		settle();
		int services = 0;
		for (Fragment f : home.getFragmentManager().getFragments())
			services += f instanceof ServicesProjectFragment ? 1 : 0;
		assertEquals(1, services);
		View restored = tab(home, ServicesProjectFragment.class);
		project(restored, 0, 0, 0).findViewById(R.id.toggle_Atnight).performClick();
		// The restored tab still feeds the cart total and still starts details for a result.
		assertEquals("168.00", text(home.findViewById(R.id.tv_pic)));
		project(restored, 1, 0, 0).findViewById(R.id.root_btn).performClick();
		assertEquals(ProjectDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
