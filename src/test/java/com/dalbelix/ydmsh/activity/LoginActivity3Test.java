/*
 * Signs in through LoginActivity3 and its sibling login screens against the fake server. A phone
 * with one shop signs in at once and reaches MainActivity. A phone with two shops gets a dialog
 * listing them, and the chosen shop's id goes into the mobileLogin request. login() launches a
 * screen, fills in both fields, taps the button and settles. next() names the class of the next
 * started activity. The tests also cover the saved account, the local shop table, the absence of a
 * stored password and SelectActivity's path.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.LoginShop;
import com.dalbelix.ydmsh.db.dao.ShopDao;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivity3Test extends AppTest {

	/**
	 * Works for any login screen, because each one is expected to use the same username, password
	 * and login_btn ids.
	 */
	private static <T extends Activity> T login(Class<T> screen, String phone, String password) throws Exception {
		T login = launch(screen, new Intent());
		((EditText) login.findViewById(R.id.username)).setText(phone);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		settle();
		return login;
	}

	/**
	 * Throws NullPointerException when nothing was started, which fails the calling test.
	 */
	private static String next() {
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void aPhoneWithOneShopSignsInAtOnceAndIsSaved() throws Exception {
		LoginActivity3 login = login(LoginActivity3.class, "13000000000", "123456");
		until(login::isFinishing);
		assertEquals(MainActivity.class.getName(), next());
		// With one shop, the login request carries that shop's id without any choice shown.
		assertEquals("1001", server.fields("mobileLogin").get("merchantId"));
		AppContext app = AppContext.getInstance();
		assertEquals("10001", app.getLoginInfo(app).getUsetId());
		assertEquals("13000000000", app.getLoginInfo(app).getAccount());
		// Sign-in leaves three rows in the local shop table.
		assertEquals(3, new ShopDao(app).find().size());
	}

	@Test
	public void aSignInKeepsNoPasswordOnTheDevice() throws Exception {
		LoginActivity3 login = login(LoginActivity3.class, "13000000000", "123456");
		until(login::isFinishing);
		AppContext app = AppContext.getInstance();
		// Mode 0 is MODE_PRIVATE; the check covers the whole LoginInfo preferences file.
		assertFalse(app.getSharedPreferences("LoginInfo", 0).contains("password"));
		LoginActivity again = launch(LoginActivity.class, new Intent());
		assertEquals("13000000000", text(again, R.id.username));
		// The next login screen prefills the account but leaves the password field empty.
		assertEquals("", text(again, R.id.password));
	}

	@Test
	public void aPhoneWithTwoShopsChoosesOne() throws Exception {
		LoginActivity3 login = login(LoginActivity3.class, "13800000001", "888888");
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("丽颜美容(西城店)", ((LoginShop) list.getAdapter().getItem(1)).getNAME());
		// The view can be null for performItemClick; position 1 is the second shop, whose id 2002
		// must reach the login request and the signed-in user.
		list.performItemClick(null, 1, 1);
		until(login::isFinishing);
		assertEquals("2002", server.fields("mobileLogin").get("merchantId"));
		assertEquals("2002", AppContext.getInstance().user.getShopId());
		assertEquals("丽颜美容(西城店)", AppContext.getInstance().user.getName());
	}

	@Test
	public void anEmptyFieldOrAWrongPasswordKeepsTheScreen() throws Exception {
		login(LoginActivity3.class, "13800000001", "");
		assertEquals("账号密码不能为空", ShadowToast.getTextOfLatestToast());
		// An empty password stops the flow before the shop lookup request is sent.
		assertNull(server.fields("getMerchantListByPhone"));
		LoginActivity3 login = login(LoginActivity3.class, "13800000001", "000000");
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		// A wrong password gets past the shop lookup but never reaches mobileLogin, and the screen
		// stays open.
		assertNull(server.fields("mobileLogin"));
		assertFalse(login.isFinishing());
	}

	@Test
	public void theOtherLoginScreensSignInTheSameWay() throws Exception {
		for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, LoginActivity1.class, LoginActivity4.class)) {
			Activity login = login(screen, "13000000000", "123456");
			until(login::isFinishing);
			assertEquals(MainActivity.class.getName(), next());
		}
	}

	@Test
	public void theShopScreenSignsInWithTheTappedShop() throws Exception {
		LoginActivity3 login = login(LoginActivity3.class, "13800000001", "888888");
		// Dismisses the in-screen shop dialog so that the choice is made through SelectActivity
		// instead.
		ShadowDialog.getLatestDialog().dismiss();
		ArrayList<LoginShop> shops = new ArrayList<LoginShop>();
		shops.add(shop("2001", "丽颜美容(东城店)"));
		shops.add(shop("2002", "丽颜美容(西城店)"));
		// An ArrayList goes through the Serializable overload of putExtra, under the key
		// otherShops.
		SelectActivity select = launch(SelectActivity.class, new Intent().putExtra("otherShops", shops));
		((ListView) select.findViewById(R.id.xListView)).performItemClick(null, 1, 1);
		until(select::isFinishing);
		assertEquals("2001", AppContext.getInstance().user.getShopId());
		// Choosing a shop there also finishes the login screen that sent the user on.
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class.getName(), next());
	}

	/**
	 * Builds a shop with the two-shop phone's credentials, which are what SelectActivity signs in
	 * with.
	 */
	private static LoginShop shop(String id, String name) {
		LoginShop s = new LoginShop();
		s.setMERCHANT_ID(id);
		s.setNAME(name);
		s.setLOGIN_NAME("13800000001");
		s.setPASSWORD("888888");
		return s;
	}
}
