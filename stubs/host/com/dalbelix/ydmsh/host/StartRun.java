/*
 * The start command's host, not a test: it runs the app's launcher activity (StartActivity, as the
 * manifest names it) under Robolectric, with the backend stand-in on 127.0.0.1, drives the main
 * looper through the splash, and prints each screen that comes up: its activity, its visible texts
 * and any toast. It asserts nothing; `mvn test` leaves it out. On the first start it pages to the
 * guide's end and taps its start button, as a user would.
 *   mvn -q test -Dtest=StartRun
 */
package com.dalbelix.ydmsh.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.StartActivity;
import com.dalbelix.ydmsh.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartRun {

	@Test
	public void run() throws Exception {
		StubServer server = StubServer.startAndPoint();
		try {
			Activity current = show(Robolectric.buildActivity(StartActivity.class).setup().get());
			String toast = null;
			for (int step = 0; step < 150; step++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
				Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				if (next != null) {
					Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
					current = show(Robolectric.buildActivity(cls, next).setup().get());
					ViewPager guide = (ViewPager) current.findViewById(R.id.welcome_main_viewpager);
					if (guide != null) {
						System.out.println("   (paging to the guide's end and tapping its start button)");
						guide.setCurrentItem(guide.getAdapter().getCount() - 1);
						shadowOf(Looper.getMainLooper()).idle();
						current.findViewById(R.id.wlecome_guide3_start).performClick();
					}
				}
				String latest = ShadowToast.getTextOfLatestToast();
				if (latest != null && !latest.equals(toast)) {
					toast = latest;
					System.out.println("   toast: " + toast);
				}
			}
		} finally {
			server.stop();
		}
	}

	private static Activity show(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
		return activity;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
