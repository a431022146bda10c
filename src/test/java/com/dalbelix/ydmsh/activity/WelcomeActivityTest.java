/*
 * Pages through the first-start guide and checks that its start button clears the first-start
 * flag, signs in the demo account through mobileLogin, and opens the main screen.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WelcomeActivityTest extends AppTest {

	@Test
	public void theGuideEndsInTheDemoAccountAndIsNotShownAgain() throws Exception {
		WelcomeActivity guide = launch(WelcomeActivity.class, new Intent());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.welcome_main_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// The start button sits on the last of the four pages, index 3.
		pager.setCurrentItem(3);
		settle();
		guide.findViewById(R.id.wlecome_guide3_start).performClick();
		// Waiting until the guide finishes lets the sign-in request complete before the flag,
		// request and user are checked.
		until(guide::isFinishing);
		assertFalse(PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).isFirstStart());
		assertEquals("13000000000", server.fields("mobileLogin").get("userName"));
		assertEquals("1001", AppContext.getInstance().user.getShopId());
		assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
	}
}
