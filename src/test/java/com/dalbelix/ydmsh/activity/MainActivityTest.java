/*
 * Checks the main screen after sign-in. The bottom bar turns the four-page pager and marks one tab
 * icon as selected, and the last tab shows the shop's name. A newer version from
 * mobileVersionCheck brings up an update dialog, and the same version shows none. One back press
 * warns with a toast, and a second one finishes the screen and kills the process.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	@Test
	public void theBottomBarTurnsTheFourTabs() throws Exception {
		MainActivity main = signIn();
		ViewPager pager = (ViewPager) main.findViewById(R.id.content_pager);
		int[] items = { R.id.first_page_item, R.id.standard_item, R.id.find_item, R.id.myself_item };
		int[] icons = { R.id.first_page_iv, R.id.standard_iv, R.id.find_iv, R.id.myself_iv };
		// Walking from the last tab down means every click must move the pager off its previous
		// page, so a tab that did nothing fails the assertion.
		for (int i = items.length - 1; i >= 0; i--) {
			main.findViewById(items[i]).performClick();
			settle();
			assertEquals(i, pager.getCurrentItem());
			// Exactly one icon, the clicked tab's, is selected at a time.
			for (int j = 0; j < icons.length; j++)
				assertEquals(i == j, main.findViewById(icons[j]).isSelected());
		}
		main.findViewById(R.id.myself_item).performClick();
		settle();
		assertEquals("美丽体验店", ((TextView) main.findViewById(R.id.fullname)).getText().toString());
	}

	@Test
	public void aNewerVersionOffersTheUpdate() throws Exception {
		// Version 2.0 is treated as newer; the dialog title joins a prefix with the VERSION value,
		// and the message is the TIP text.
		server.answer("mobileVersionCheck", "{\"status\":\"100\",\"VERSION\":\"2.0\",\"URL\":\"{{base}}upload/app.apk\",\"TIP\":\"修复预约提醒\"}");
		signIn();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
		assertEquals("修复预约提醒", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void theSameVersionOffersNothing() throws Exception {
		// An equal version ("1.0") brings up no alert dialog at all.
		server.answer("mobileVersionCheck", "{\"status\":\"100\",\"VERSION\":\"1.0\",\"URL\":\"\",\"TIP\":\"\"}");
		signIn();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backOnceWarnsAndBackTwiceLeaves() throws Exception {
		MainActivity main = signIn();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The second back press finishes the screen and kills the app's own process.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
