/*
 * Gives tests ways into the 我的 tab's screens and a way to read list rows without depending on
 * which tab or frame holds the list. tapMeRow starts from a signed-in main screen and settings
 * builds on it. row and rows both go through list, so they always read the same visible list.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static com.dalbelix.ydmsh.AppTest.launchNext;
import static com.dalbelix.ydmsh.AppTest.settle;
import static com.dalbelix.ydmsh.AppTest.signIn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;

/** Ways into the 我的 screens and views the tests read. */
final class MeViews {

	/** Taps the row of the given id on the 我的 tab of the main screen. */
	static void tapMeRow(MainActivity main, int row) throws Exception {
		main.findViewById(R.id.myself_item).performClick();
		settle();
		// other tabs use some of the same ids: look from the settings row, which only 我的 has
		View v = main.findViewById(R.id.rl_setting);
		// Climbs from the settings row until an ancestor contains the wanted id; the loop has no
		// other stop, so an id the tab lacks ends in an exception.
		while (v.findViewById(row) == null)
			v = (View) v.getParent();
		v.findViewById(row).performClick();
	}

	/** Settings, opened from the 我的 tab after signing in. */
	static SettingActivity settings() throws Exception {
		tapMeRow(signIn(), R.id.rl_setting);
		return launchNext(SettingActivity.class);
	}

	/** The list of the tab that shows in content_frame (the hidden tabs' lists have the same id), or the screen's list. */
	static ListView list(Activity a) {
		ViewGroup frame = (ViewGroup) a.findViewById(R.id.content_frame);
		for (int i = 0; frame != null && i < frame.getChildCount(); i++)
			if (frame.getChildAt(i).getVisibility() == View.VISIBLE)
				return (ListView) frame.getChildAt(i).findViewById(R.id.xListView);
		// Without content_frame, or with no visible child in it, the screen's own list is used.
		return (ListView) a.findViewById(R.id.xListView);
	}

	/** The bound row of that list at a data position (after XListView's header). */
	static View row(Activity a, int position) {
		ListView list = list(a);
		// A null convertView makes the adapter build a fresh row for the position.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/** The number of data rows in that list. */
	static int rows(Activity a) {
		ListView list = list(a);
		// No adapter yet counts as 0 rows, so waits can poll before the first load.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
