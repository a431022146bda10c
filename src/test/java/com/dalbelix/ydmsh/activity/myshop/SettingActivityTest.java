/*
 * Drives the settings screen and checks log-out, the password change and replaying the guide. The
 * settings() helper signs in with an account that owns two shops, picks the first shop from the
 * chooser dialog, then goes Main, Me tab, settings, so tests that need a real account start there.
 * Tests that only need the demo account call signIn() and launch the screen directly. Requests are
 * checked through server.fields, which gives the fields of the last request to the named endpoint.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.LoginActivity;
import com.dalbelix.ydmsh.activity.LoginActivity3;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.WelcomeActivity1;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTest {

	/** Signs in with the two-shop account (its first shop) and opens the settings from the Me tab. */
	private SettingActivity settings() throws Exception {
		LoginActivity3 login = launch(LoginActivity3.class, new Intent());
		((EditText) login.findViewById(R.id.username)).setText("13800000001");
		((EditText) login.findViewById(R.id.password)).setText("888888");
		login.findViewById(R.id.login_btn).performClick();
		// The shop chooser exists only once the login answer has been handled, so pending work is
		// settled before the latest dialog is read.
		settle();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// The login screen finishes itself once the chosen shop is stored, so the test waits for
		// that before taking the next started screen.
		until(login::isFinishing);
		MainActivity main = launchNext(MainActivity.class);
		main.findViewById(R.id.myself_item).performClick();
		settle();
		main.findViewById(R.id.rl_setting).performClick();
		return launchNext(SettingActivity.class);
	}

	/**
	 * Fills old, new and repeated password, then presses confirm. It does not settle, so local
	 * validation toasts can be read at once, while server answers need a settle() after the call.
	 */
	private static void type(UpdatePasswordActivity a, String old, String pwd, String again) {
		((EditText) a.findViewById(R.id.oldpwd)).setText(old);
		((EditText) a.findViewById(R.id.newpwd)).setText(pwd);
		((EditText) a.findViewById(R.id.newpwd1)).setText(again);
		a.findViewById(R.id.define_btn).performClick();
	}

	@Test
	public void logOutReturnsToTheDemoAccount() throws Exception {
		SettingActivity settings = settings();
		// The current main screen is kept before log-out so the test can check that log-out
		// finishes it and starts a fresh MainActivity.
		MainActivity old = MainActivity.mainActivity;
		settings.findViewById(R.id.dropout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.define).performClick();
		until(settings::isFinishing);
		AppContext app = AppContext.getInstance();
		// After log-out the session falls back to the demo account and its shop, and the stored
		// account becomes the empty string.
		assertEquals("13000000000", app.user.getAccount());
		assertEquals("1001", app.getLoginInfo(app).getShopId());
		assertEquals("", app.getAccount(app));
		assertTrue(old.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void theDemoAccountCannotLogOutOrChangeThePassword() throws Exception {
		signIn();
		SettingActivity settings = launch(SettingActivity.class, new Intent());
		// INVISIBLE keeps the log-out button's space in the layout, while GONE removes the
		// change-password row entirely.
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.dropout).getVisibility());
		assertEquals(View.GONE, settings.findViewById(R.id.rl_update).getVisibility());
	}

	@Test
	public void aChangedPasswordAsksForANewLogin() throws Exception {
		SettingActivity settings = settings();
		settings.findViewById(R.id.rl_update).performClick();
		UpdatePasswordActivity a = launchNext(UpdatePasswordActivity.class);
		type(a, "888888", "999999", "999999");
		settle();
		// The request carries the old password, the new one and the token of the signed-in
		// session.
		assertEquals("888888", server.fields("mobileModifyPassword").get("psw"));
		assertEquals("999999", server.fields("mobileModifyPassword").get("newpsw"));
		assertEquals("stub-token-20001-2001", server.fields("mobileModifyPassword").get("token"));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// A successful change clears the stored user id, starts LoginActivity, and finishes both
		// the settings and the password screens.
		assertEquals("", AppContext.getInstance().getLoginInfo(a).getUsetId());
		assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(settings.isFinishing());
		assertTrue(a.isFinishing());
	}

	@Test
	public void aPasswordChangeChecksTheFieldsAndShowsARefusal() throws Exception {
		signIn();
		UpdatePasswordActivity a = launch(UpdatePasswordActivity.class, new Intent());
		type(a, "123456", "12345", "12345");
		// A new password shorter than six characters is refused with a toast, checked right after
		// the click with no wait.
		assertEquals(a.getString(R.string.pwd_is_six), ShadowToast.getTextOfLatestToast());
		type(a, "123456", "654321", "654320");
		assertEquals(a.getString(R.string.affirm_pwd_not_same), ShadowToast.getTextOfLatestToast());
		// A refusal answer makes the screen toast the server's msg and stay open.
		server.answer("mobileModifyPassword", "{\"status\":\"101\",\"msg\":\"原密码错误\"}");
		type(a, "000000", "654321", "654321");
		settle();
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(!a.isFinishing());
	}

	@Test
	public void theGuideCanBeSeenAgain() throws Exception {
		signIn();
		SettingActivity settings = launch(SettingActivity.class, new Intent());
		settings.findViewById(R.id.rl_welcome).performClick();
		WelcomeActivity1 guide = launchNext(WelcomeActivity1.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.welcome_main_viewpager);
		// The guide has four pages and the start button sits on the last one, index 3, so the
		// pager is moved and settled before the click.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		settle();
		guide.findViewById(R.id.wlecome_guide3_start).performClick();
		assertTrue(guide.isFinishing());
	}
}
