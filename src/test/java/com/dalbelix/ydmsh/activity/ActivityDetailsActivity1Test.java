/*
 * Checks both detail screens against the stub server: ActivityDetailsActivity1 opened with commeId
 * and mType, first as an event (1) and then as a coupon (2), and ActivityDetailsActivity opened
 * with id and title. Each test signs in, launches the screen straight with those extras, polls
 * until the answer shows, then checks texts, grid counts, sent fields or the next started
 * activity.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.wight.ShareDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Activity and coupon details: the channel list's detail with its countdown, and the detail with related projects. */
public class ActivityDetailsActivity1Test extends AppTest {

	private static ActivityDetailsActivity1 open(String commeId, String mType) throws Exception {
		Intent intent = new Intent().putExtra("commeId", commeId).putExtra("mType", mType);
		return launch(ActivityDetailsActivity1.class, intent);
	}

	@Test
	public void anEventShowsItsTextTimeLeftImagesAndVideoAndSharesAndACouponShowsItsOwn() throws Exception {
		signIn();
		ActivityDetailsActivity1 event = open("5001", "1");
		// Polls because the title arrives with an answer handled on the main looper after launch.
		until(() -> "春季焕颜护理八折".equals(text(event, R.id.details_title)));
		assertEquals("发布时间：2015-03-01 09:00:00", text(event, R.id.details_time));
		// Only the pattern is checked, since the days and hours left follow the current clock.
		until(() -> text(event, R.id.details_end_time).matches("\\d+天\\d+小时"));
		// The event's grid holds two images; the coupon below holds one.
		assertEquals(2, ((GridView) event.findViewById(R.id.gv_details)).getAdapter().getCount());
		assertTrue(event.findViewById(R.id.videoImg).isShown());
		event.findViewById(R.id.active_details_share).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

		// A second launch in the same test; the first screen stays open.
		ActivityDetailsActivity1 coupon = open("6001", "2");
		until(() -> "新客立减50元优惠券".equals(text(coupon, R.id.details_title)));
		assertEquals("发布时间：2015-03-05 09:00:00", text(coupon, R.id.details_time));
		assertEquals(1, ((GridView) coupon.findViewById(R.id.gv_details)).getAdapter().getCount());
	}

	@Test
	public void aPastEndSaysEndedAndARefusalShowsTheServersMessage() throws Exception {
		signIn();
		ActivityDetailsActivity1 ended = open("5002", "1");
		until(() -> "已结束".equals(text(ended, R.id.details_end_time)));

		// The detail request now answers with status 101, and the test expects its msg as a toast.
		server.answer("eventCouponDetailForB", "{\"status\":\"101\",\"msg\":\"活动已下架\"}");
		open("5003", "1");
		until(() -> "活动已下架".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theDetailFromAListRowShowsItsRelatedProjectsWhichOpenTheirOwnDetail() throws Exception {
		signIn();
		Intent intent = new Intent().putExtra("id", "5001").putExtra("title", "春季焕颜护理八折");
		ActivityDetailsActivity detail = launch(ActivityDetailsActivity.class, intent);
		GridView projects = (GridView) detail.findViewById(R.id.mHomeGridView);
		// The grid's adapter exists only once the answer arrives, hence the null check.
		until(() -> projects.getAdapter() != null && projects.getAdapter().getCount() == 2);
		// The id extra leaves as eventid.
		assertEquals("5001", server.fields("pageQueryMobileEventDetail").get("eventid"));
		assertEquals("春季焕颜护理八折", text(detail, R.id.title));
		assertTrue(text(detail, R.id.content).startsWith("春天到来"));
		assertTrue(detail.findViewById(R.id.web1).isShown());
		// getView builds the second cell; its own click, not an item click, opens the project.
		projects.getAdapter().getView(1, null, projects).performClick();
		Intent open = nextStarted();
		assertEquals(ProjectDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("302", ((Project) open.getSerializableExtra("project")).getId());
	}
}
