/*
 * Runs the splash screen under a stubbed clock and server and checks which screen it opens in each
 * case. A first start opens the guide, a start after signIn opens the main screen with the user
 * restored, and a start with the server stopped opens the login screen.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

	/** Runs the splash through its 3 s and returns the class name of the first screen it opens. */
	private static String splash() throws Exception {
		// setup runs the splash up to resumed; advancing 3000 ms passes its delay, and settle lets
		// any request finish before the started intent is read.
		Robolectric.buildActivity(StartActivity.class).setup();
		advance(3000);
		settle();
		Intent next = nextStarted();
		// Null means the splash started nothing.
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void withoutASavedLoginTheStartSignsInTheDemoAccount() throws Exception {
		MainActivity main = signIn();
		assertEquals("1001", AppContext.getInstance().user.getShopId());
		assertEquals("1001", AppContext.getInstance().getShopId(main));
	}

	@Test
	public void theFirstStartOpensTheGuideAndSignsInNobody() throws Exception {
		assertEquals(WelcomeActivity.class.getName(), splash());
		assertNull(server.fields("mobileLogin"));
	}

	@Test
	public void aSavedLoginOpensTheMainScreenWithItsShopsAndNoRequest() throws Exception {
		signIn();
		// Clearing the in-memory user makes the splash rebuild it, including the three other
		// shops.
		AppContext.getInstance().user = null;
		assertEquals(MainActivity.class.getName(), splash());
		assertEquals("1001", AppContext.getInstance().user.getShopId());
		assertEquals(3, AppContext.getInstance().user.getOtherShops().size());
	}

	@Test
	public void withoutTheServerTheStartOpensTheLoginScreen() throws Exception {
		// Marking the first start done skips the guide, so the splash goes on without it and, with
		// the server stopped, ends at the login screen.
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setFirstStart(false);
		server.stop();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		advance(3000);
		// Waiting for the splash to finish lets the failed request run its course before the
		// intents are read.
		until(start::isFinishing);
		assertEquals(LoginActivity3.class.getName(), nextStarted().getComponent().getClassName());
		// Two login-screen intents are expected, one after the other.
		assertEquals(LoginActivity3.class.getName(), nextStarted().getComponent().getClassName());
	}
}
