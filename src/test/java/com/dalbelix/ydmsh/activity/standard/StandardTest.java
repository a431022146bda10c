/*
 * Helpers shared by the standards tests. page and tapStandardTile reach the main screen's pager
 * and the standards grid. shows and sent wait until a title or a request field equals the expected
 * value. answered waits until the screen's loading dialogs are gone. rows and row read data rows
 * of a screen's xListView, leaving out the header and footer views. Every list helper looks up the
 * view with the id xListView.
 */
package com.dalbelix.ydmsh.activity.standard;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** What the beauty-standard tests share. Answers arrive on other threads, so checks wait for them (eventually). */
public abstract class StandardTest extends AppTest {

	/** The root view of the main screen's page at the given index (0 home, 1 美标准). */
	public static View page(MainActivity main, int index) {
		ViewPager pager = (ViewPager) main.findViewById(R.id.content_pager);
		// instantiateItem on the pager's own adapter yields the fragment of that page, and its
		// root view is returned.
		return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
	}

	/** Signs in, opens the 美标准 tab and taps its tile at the position; returns the main screen. */
	public static MainActivity tapStandardTile(int position) throws Exception {
		MainActivity main = signIn();
		// The standards tab is selected first so that page 1's grid can be read.
		main.findViewById(R.id.standard_item).performClick();
		GridView grid = (GridView) page(main, 1).findViewById(R.id.mHomeGridView);
		// getView with no recycled view binds the tile at that position, and its image takes the
		// click.
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.image).performClick();
		return main;
	}

	public static void shows(Activity activity, int id, String expected) throws Exception {
		// The text is searched under the window's decor view, so title bars outside the content
		// view are found too.
		eventually(expected, () -> text(activity.getWindow().getDecorView(), id));
	}

	/** Checks a field of the last request to <name>.do, waiting for the request to come. */
	public void sent(String name, String field, String expected) throws Exception {
		// Retried through eventually until the last request's field equals the expected value.
		eventually(expected, () -> server.fields(name).get(field));
	}

	/** Waits until the screen shows no loading dialog, that is until the answers it asked for have been handled. */
	public static void answered(Activity screen) throws Exception {
		until(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs())
				if (d.getOwnerActivity() == screen && d.isShowing() && d.findViewById(R.id.load_msg) != null)
					return false;
			return true;
		});
	}

	/** Data rows in the screen's xListView (without XListView's header and footer), 0 before any. */
	public static int rows(Activity activity) {
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		if (list.getAdapter() == null)
			return 0;
		// For example, an adapter count of 4 with one header and one footer gives 2 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The bound row view at a data position of the screen's xListView, once that row has come. */
	public static View row(Activity activity, int position) throws Exception {
		// Waits until the data position exists, then shifts it past the header views to get the
		// adapter position.
		until(() -> rows(activity) > position);
		ListView list = (ListView) activity.findViewById(R.id.xListView);
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}
}
