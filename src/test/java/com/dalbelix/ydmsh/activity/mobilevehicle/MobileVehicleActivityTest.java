/*
 * Covers mobile vehicles. Picking one from the list switches the signed-in shop to it, and its
 * page shows bed and chair timetables, the distance from the phone, a map, and a service cart that
 * starts a booking. The class sets the stub.location properties before any test and clears them
 * after, so every test here sees the same phone position. openFromShopDialog, tab and project are
 * borrowed from ShopHomeActivityTest. Refusals are checked through toasts: a bed list that
 * disagrees with the bed IDs, a missing coordinate, an empty cart, and a refused vehicle list.
 */
package com.dalbelix.ydmsh.activity.mobilevehicle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.LocationActivity;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.ShopHomeActivityTest;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Mobile vehicles: choosing one switches the shop; its page with bed timetable, distance and map. */
public class MobileVehicleActivityTest extends AppTest {

	/** Where the location stand-in says the phone is: 0.05° east and 0.01° south of the vehicle. */
	@BeforeClass
	public static void phoneLocation() {
		// With the vehicle at 39.915, 116.404, the straight distance is about 4.4 km, and the page
		// shows 5KM.
		System.setProperty("stub.location.lat", "39.905");
		System.setProperty("stub.location.lng", "116.354");
	}

	@AfterClass
	public static void noLocation() {
		// Clearing the properties keeps later test classes from seeing this position.
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lng");
	}

	@Test
	public void choosingAVehicleSwitchesTheShopAndShowsItsBedsDistanceAndMap() throws Exception {
		MainActivity main = ShopHomeActivityTest.openFromShopDialog(2);
		MobileVehicleListActivity vehicles = launchNext(MobileVehicleListActivity.class);
		ListView list = (ListView) vehicles.findViewById(R.id.xListView);
		// Position 1 is the first vehicle, past the header row.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("美丽移动车1号", text(row.findViewById(R.id.shopname)));
		row.performClick();
		settle();
		// Choosing the vehicle fetches its details by shopid and replaces the shop ID and name of
		// AppContext's user, so later screens act for the vehicle.
		assertEquals("1003", server.fields("queryBranchMerchantDetail").get("shopid"));
		assertEquals("1003", AppContext.getInstance().user.getShopId());
		assertEquals("美丽移动美容车1号", AppContext.getInstance().user.getName());
		// A freshly built row shows the check mark, so the choice is kept in the list's data.
		assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.check_btn).getVisibility());
		Intent open = nextStarted();
		assertEquals("1003", open.getStringExtra("shopId"));

		MobileVehicleActivity vehicle = launch(MobileVehicleActivity.class, open);
		// The page asks for merchant type 3, the type the home tile later uses to open vehicles.
		assertEquals("3", server.fields("merchantHomeHeadForApp").get("merchantType"));
		assertEquals("美丽移动美容车1号", text(vehicle.findViewById(R.id.ab_title)));
		assertEquals("5KM", text(vehicle.findViewById(R.id.location)));
		// bed B01's overlapping 09:00-10:30 and 10:00-11:00 merge; B02 goes to the chair view
		assertEquals(Arrays.asList("09:00-11:00", "14:00-15:30"), ReflectionHelpers.getField(vehicle.findViewById(R.id.bed), "times"));
		// The chair times are kept apart from the bed's and are not merged with them.
		assertEquals(Arrays.asList("13:00-14:00", "18:30-20:00"), ReflectionHelpers.getField(vehicle.findViewById(R.id.chair), "times"));

		vehicle.findViewById(R.id.location).performClick();
		LocationActivity map = launchNext(LocationActivity.class);
		// The map shows the vehicle's own coordinates, not the phone's.
		assertEquals("纬度 39.915, 经度 116.404", text(map.findViewById(R.id.bmapView)));

		// the home's 我的店铺 tile now opens the vehicle (merchant type "3")
		GridView grid = (GridView) main.findViewById(R.id.mHomeGridView);
		grid.getAdapter().getView(2, null, grid).findViewById(R.id.image).performClick();
		assertEquals(MobileVehicleActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void vehicleServicesGoIntoTheCartAndBuyAHomeVisit() throws Exception {
		signIn();
		MobileVehicleActivity vehicle = launch(MobileVehicleActivity.class, new Intent());
		vehicle.findViewById(R.id.tab2).performClick();
		settle();
		View services = ShopHomeActivityTest.tab(vehicle, com.dalbelix.ydmsh.activity.fragment.ServicesProjectFragment.class);
		// The toggle on the picked project puts it in the cart, and its price becomes the cart
		// total.
		ShopHomeActivityTest.project(services, 1, 0, 0).findViewById(R.id.toggle_Atnight).performClick();
		assertEquals("238.00", text(vehicle.findViewById(R.id.tv_pic)));
		while (nextStarted() != null)
			; // what the sign-in started
		vehicle.findViewById(R.id.bottom_buy).performClick();
		Intent order = nextStarted();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("P103", order.getStringExtra("projectIds"));
		// The vehicle page passes buyType 3 with the cart's projects.
		assertEquals("3", order.getStringExtra("buyType"));
	}

	@Test
	public void wrongBedsNoPlaceAnEmptyCartAndARefusedListAreReported() throws Exception {
		signIn();
		// bedIds lists only B07 while the timetable holds B07 and B08, which the page reports as a
		// bed error. The empty coordinates give 0KM and a failed locate.
		server.answer("merchantHomeHeadForApp", "{\"status\":\"100\",\"data\":{\"NAME\":\"美丽移动美容车2号\",\"SCORE\":\"4\","
				+ "\"PRAISE\":\"3\",\"LONGITUDE\":\"\",\"LATITUDE\":\"\",\"COMPONENT_INTRODUCT_URL\":[]},\"bedIds\":[\"B07\"],"
				+ "\"bedsForBay\":[{\"beds\":[{\"bedId\":\"B07\",\"schedules\":[]},{\"bedId\":\"B08\",\"schedules\":[]}]}]}");
		MobileVehicleActivity vehicle = launch(MobileVehicleActivity.class, new Intent());
		assertEquals("床位错误", ShadowToast.getTextOfLatestToast());
		assertEquals("0KM", text(vehicle.findViewById(R.id.location)));
		vehicle.findViewById(R.id.location).performClick();
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		// An empty cart refuses to start a booking.
		vehicle.findViewById(R.id.bottom_buy).performClick();
		assertEquals("请先添加项目", ShadowToast.getTextOfLatestToast());

		server.answer("listMerchantMobileCartForApp", "{\"status\":\"101\",\"msg\":\"没有可用的移动车\"}");
		launch(MobileVehicleListActivity.class, new Intent());
		assertEquals("没有可用的移动车", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aVehicleWithoutALongitudeCannotBeLocated() throws Exception {
		signIn();
		// Reads the usual reply for merchant type 3 from the file under stubs/server/data and
		// blanks only its longitude. One missing coordinate is enough to refuse the map.
		String stock = new String(Files.readAllBytes(Paths.get("stubs/server/data/merchantHomeHeadForApp@merchantType=3.json")), StandardCharsets.UTF_8);
		server.answer("merchantHomeHeadForApp", stock.replace("\"LONGITUDE\": \"116.404\"", "\"LONGITUDE\": \"\"")); // the latitude stays
		MobileVehicleActivity vehicle = launch(MobileVehicleActivity.class, new Intent());
		while (nextStarted() != null)
			; // what the sign-in started
		vehicle.findViewById(R.id.location).performClick();
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
		// The refusal starts no map screen.
		assertEquals(null, nextStarted());
	}
}
