/*
 * Tests ProjectDetailsActivity as opened from a ServiceProjectActivity row: score, cart total, its
 * four tabs, image viewer, share dialog, ordering, and combo projects opening
 * CollocationProjectaActivity. It also covers loading more reviews, a failed load leaving the tabs
 * empty, and the order-picking mode, where leaving takes the project back out of the app's project
 * list. fromList() waits for the list, taps a row and waits for the details to load.
 * pickedForAnOrder() opens the list with an order's extras. tab() waits for a tab's fragment view
 * to appear in the content frame. The last test opens the twin ProjectDetailsActivity1 with a
 * Project extra.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.fragment.ProjectAssessFragment;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;
import com.dalbelix.ydmsh.activity.interrogation.ServiceProjectActivity;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.wight.ShareDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class ProjectDetailsActivityTest extends AppTest {

	/** The details of the list's first service, opened by a tap on its row. */
	private static ProjectDetailsActivity fromList(ServiceProjectActivity list) throws Exception {
		ListView rows = (ListView) list.findViewById(R.id.xListView);
		// Waits for five adapter entries before tapping.
		until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
		// The row is built by the adapter rather than read from the laid-out list, and its click
		// must start the details screen.
		rows.getAdapter().getView(1, null, rows).performClick();
		ProjectDetailsActivity details = launchNext(ProjectDetailsActivity.class);
		// The score text being filled marks the details request as answered.
		until(() -> text(details.getWindow().getDecorView(), R.id.score_tv).length() > 0);
		return details;
	}

	/** Signs in and opens a project's details from the service list as an order's project row does. */
	private ProjectDetailsActivity pickedForAnOrder() throws Exception {
		signIn();
		// Drains what the sign-in started so that launchNext below picks up the details screen.
		while (nextStarted() != null)
			;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceProjectActivity.class);
		intent.putExtra("merchantId", "1001"); // as OrderActivity's project row sends it
		intent.putExtra("customerId", "C1001");
		// With these extras, the details screen hides its buy bar and removes the project on
		// leaving, as the two order tests check.
		intent.putExtra("typeOrder", "1");
		return fromList(launch(ServiceProjectActivity.class, intent));
	}

	/** The view the tab's fragment added to the details' content frame. */
	private static View tab(ViewGroup frame, int index) throws Exception {
		// Tab fragments add their views to the frame in the order the tabs are first opened, with
		// 0 the initial tab. Tabs 2, 3 and 4 opened in turn land at 1, 2 and 3, while opening tab
		// 3 first puts it at 1.
		until(() -> frame.getChildCount() > index);
		return frame.getChildAt(index);
	}

	@Test
	public void aServiceRowOpensItsDetailsWithTabsCartAndShare() throws Exception {
		MainActivity main = signIn();
		// Tapping the home page's service entry at (5, 5) starts ServiceProjectActivity.
		tap(main.findViewById(R.id.home_pager_right4_id), 5, 5);
		ProjectDetailsActivity details = fromList(launchNext(ServiceProjectActivity.class));
		View screen = details.getWindow().getDecorView();
		assertEquals("P101", server.fields("projectDetailForApp").get("projectID"));
		assertEquals("4.5分", text(screen, R.id.score_tv));
		assertEquals("168.00", text(screen, R.id.tv_pic)); // the opened project is in the cart

		ViewGroup frame = (ViewGroup) details.findViewById(R.id.content_frame);
		details.findViewById(R.id.tab2).performClick();
		ViewGroup effect = (ViewGroup) tab(frame, 1).findViewById(R.id.root);
		assertEquals("效果对比", text(effect.getChildAt(0), R.id.name));
		details.findViewById(R.id.tab3).performClick();
		View assess = tab(frame, 2);
		assertEquals("2评价", text(assess, R.id.appraisal));
		assertEquals("王女士", text(((ListView) assess.findViewById(R.id.xListView)).getAdapter().getView(1, null, null), R.id.name));
		details.findViewById(R.id.tab4).performClick();
		ExpandableListView combos = (ExpandableListView) tab(frame, 3).findViewById(R.id.expandableListView);
		shadowOf(combos).populateItems();
		combos.getChildAt(2).findViewById(R.id.root_tb).performClick(); // 肩颈舒缓理疗 joins the cart
		// The total grows from 168.00 to 406.00, so the combo project added 238.00.
		assertEquals("406.00", text(screen, R.id.tv_pic));

		details.findViewById(R.id.img).performClick();
		Intent images = nextStarted();
		assertEquals(ImageShowActivity.class.getName(), images.getComponent().getClassName());
		// The image viewer receives the project's two image URLs under infos.
		assertEquals(2, images.getStringArrayListExtra("infos").size());
		details.findViewById(R.id.right).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
		details.findViewById(R.id.bottom_buy).performClick();
		Intent order = nextStarted();
		assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
		// The order receives the cart's project ids joined by commas, in the order they were
		// added.
		assertEquals("P101,P103", order.getStringExtra("projectIds"));

		// Tapping the combo row itself, not its toggle, opens that combo's own details screen.
		combos.getChildAt(1).findViewById(R.id.root).performClick(); // a combo's own details
		CollocationProjectaActivity combo = launchNext(CollocationProjectaActivity.class);
		until(() -> text(combo.getWindow().getDecorView(), R.id.project_name).length() > 0);
		assertEquals("深层清洁控油护理", text(combo.getWindow().getDecorView(), R.id.project_name));
		combo.findViewById(R.id.tab2).performClick();
		View share = tab((ViewGroup) combo.findViewById(R.id.content_frame), 1);
		assertEquals("T区出油明显减少。", text(((ViewGroup) share.findViewById(R.id.root)).getChildAt(0), R.id.text));
	}

	@Test
	public void moreReviewsAreThoseOfTheShownProject() throws Exception {
		MainActivity main = signIn();
		tap(main.findViewById(R.id.home_pager_right4_id), 5, 5);
		ProjectDetailsActivity details = fromList(launchNext(ServiceProjectActivity.class));
		details.findViewById(R.id.tab3).performClick();
		tab((ViewGroup) details.findViewById(R.id.content_frame), 1);
		((ProjectAssessFragment) ReflectionHelpers.getField(details, "projectAssessFragment")).onLoadMore();
		settle();
		assertEquals("P101", server.fields("listProjectCommentByProjectIdForApp").get("projectID"));
		// Loading more asks for page 2 of the same project's reviews.
		assertEquals("2", server.fields("listProjectCommentByProjectIdForApp").get("pageIndex"));
	}

	@Test
	public void detailsWhoseLoadFailedShowNoShareOrReviewsOfTheOnesBefore() throws Exception {
		MainActivity main = signIn();
		tap(main.findViewById(R.id.home_pager_right4_id), 5, 5);
		ServiceProjectActivity list = launchNext(ServiceProjectActivity.class);
		fromList(list);
		// From here on, the details request fails, so the next details screen must not show the
		// share text or reviews loaded for the first one.
		server.answer("projectDetailForApp", "{\"status\":\"101\",\"msg\":\"项目已下架\"}");
		ListView rows = (ListView) list.findViewById(R.id.xListView);
		rows.getAdapter().getView(1, null, rows).performClick();
		ProjectDetailsActivity refused = launchNext(ProjectDetailsActivity.class);
		ViewGroup frame = (ViewGroup) refused.findViewById(R.id.content_frame);
		refused.findViewById(R.id.tab2).performClick();
		// The share tab's root stays empty and the review list gets no adapter.
		assertEquals(0, ((ViewGroup) tab(frame, 1).findViewById(R.id.root)).getChildCount());
		refused.findViewById(R.id.tab3).performClick();
		assertNull(((ListView) tab(frame, 2).findViewById(R.id.xListView)).getAdapter());
	}

	@Test
	public void pickedForAnOrderTheDetailsOfferNoBuyAndBackTakesTheProjectOut() throws Exception {
		ProjectDetailsActivity details = pickedForAnOrder();
		// In order-picking mode the buy bar is gone, and opening the details already put the
		// project in the list.
		assertEquals(View.GONE, details.findViewById(R.id.bommLayout).getVisibility());
		assertEquals(1, AppContext.getInstance().projects.size());
		details.findViewById(R.id.left_back).performClick();
		// The screen's back button removes that project again.
		assertEquals(0, AppContext.getInstance().projects.size());
	}

	@Test
	public void pickedForAnOrderTheBackKeyTakesTheProjectOutToo() throws Exception {
		ProjectDetailsActivity details = pickedForAnOrder();
		assertEquals(1, AppContext.getInstance().projects.size());
		// The hardware back key goes through onBackPressed and must undo the pick the same way.
		details.onBackPressed();
		assertEquals(0, AppContext.getInstance().projects.size());
	}

	/** Nothing in the program starts ProjectDetailsActivity1; it is opened with a project, as its twin is. */
	@Test
	public void theOtherDetailsScreensTabsShowItsProject() throws Exception {
		signIn();
		Project project = new Project();
		project.setId("P102");
		project.setCost_price("198");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity1.class);
		// The project travels as an extra under the key project, with only its id and cost price
		// set.
		intent.putExtra("project", project);
		ProjectDetailsActivity1 details = launch(ProjectDetailsActivity1.class, intent);
		until(() -> text(details.getWindow().getDecorView(), R.id.score_tv).length() > 0);
		ViewGroup frame = (ViewGroup) details.findViewById(R.id.content_frame);
		details.findViewById(R.id.tab2).performClick();
		assertEquals("T区出油明显减少。", text(((ViewGroup) tab(frame, 1).findViewById(R.id.root)).getChildAt(0), R.id.text));
		details.findViewById(R.id.tab3).performClick();
		assertEquals("1评价", text(tab(frame, 2), R.id.appraisal));
	}
}
