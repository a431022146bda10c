/*
 * Checks the help list reached from Settings and the help page that each title opens. The page
 * requests its entry by title id and shows the text. The video image is shown when the entry has a
 * video URL and hidden when it has none.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static com.dalbelix.ydmsh.activity.myshop.MeViews.row;
import static com.dalbelix.ydmsh.activity.myshop.MeViews.rows;
import static com.dalbelix.ydmsh.activity.myshop.MeViews.settings;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;

public class HelpListActivityTest extends AppTest {

	@Test
	public void aHelpTitleOpensItsVideoAndText() throws Exception {
		settings().findViewById(R.id.rl_help).performClick();
		HelpListActivity list = launchNext(HelpListActivity.class);
		until(() -> rows(list) == 3);
		View second = row(list, 1);
		assertEquals("如何为顾客预约项目", text(second, R.id.title));
		second.performClick();
		HelpActivity help = launchNext(HelpActivity.class);
		// The web view turning visible marks the entry's answer as applied.
		until(() -> help.findViewById(R.id.web).getVisibility() == View.VISIBLE);
		assertEquals("62", server.fields("titleDetailsForApp").get("titleid"));
		assertEquals(View.VISIBLE, help.findViewById(R.id.videoImg).getVisibility());
	}

	@Test
	public void anEntryWithoutAVideoHidesIt() throws Exception {
		signIn();
		// The URL is the text "null", not a JSON null, and it still counts as no video.
		server.answer("titleDetailsForApp", "{\"status\":\"100\",\"data\":{\"URL\":\"null\",\"CONTENT\":\"<p>text</p>\"}}");
		HelpActivity help = launch(HelpActivity.class, new Intent().putExtra("id", "63"));
		until(() -> help.findViewById(R.id.web).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, help.findViewById(R.id.videoImg).getVisibility());
	}
}
