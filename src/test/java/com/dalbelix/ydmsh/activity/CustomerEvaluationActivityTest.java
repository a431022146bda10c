/*
 * Launches the project evaluation screen with project and merchant ids and checks that both ids
 * reach queryProjectComment. The summary score, rater count and three sub-ratings come from the
 * reply, and each comment row fills its own photo grid. A second case answers with zero scores and
 * an empty list, so the no-comments notice shows and the count reads zero.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.archives.DiaryTest;

import org.junit.Test;

/** Job: a project's customer evaluations: scores, raters, comments with photos. */
public class CustomerEvaluationActivityTest extends DiaryTest {

	/**
	 * Reads a RatingBar's value; callers compare it with a 0.01 tolerance because ratings are
	 * floats.
	 */
	private static float rating(CustomerEvaluationActivity screen, int id) {
		return ((RatingBar) screen.findViewById(id)).getRating();
	}

	@Test
	public void evaluationsShowTheScoresRatersAndCommentsWithTheirOwnPhotos() throws Exception {
		signIn();
		CustomerEvaluationActivity screen = launch(CustomerEvaluationActivity.class,
				new Intent().putExtra("projectId", "3101").putExtra("merchantId", "1001"));
		assertEquals("3101", server.fields("queryProjectComment").get("projectId"));
		assertEquals("1001", server.fields("queryProjectComment").get("merchantId"));
		assertEquals("4.6", text(screen, R.id.tv_score));
		assertEquals("3人评价", text(screen, R.id.tv_score_person));
		assertEquals(4.5f, rating(screen, R.id.rb_shop), 0.01f);
		assertEquals(4.4f, rating(screen, R.id.rb_product), 0.01f);
		assertEquals(4.6f, rating(screen, R.id.rb_project), 0.01f);

		ListView list = (ListView) screen.findViewById(R.id.lv_beatiful_evaluation);
		// Builds the row directly through the adapter, so no layout pass is needed to inspect it.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("丽丽", text(row, R.id.tv_evaluation_title));
		assertEquals(5f, ((RatingBar) row.findViewById(R.id.rb_evalution_score)).getRating(), 0.01f);
		assertEquals(2, ((GridView) row.findViewById(R.id.gv_photo)).getAdapter().getCount());
		// Reuses the first row as the convert view. The second comment has no photos, so its grid
		// adapter must be cleared to null rather than keep the two photos from the previous
		// comment.
		list.getAdapter().getView(2, row, list);
		assertEquals("娜娜", text(row, R.id.tv_evaluation_title));
		assertNull(((GridView) row.findViewById(R.id.gv_photo)).getAdapter());
	}

	@Test
	public void withoutCommentsTheNoticeShows() throws Exception {
		signIn();
		// A reply with all scores at "0" and an empty projectCommentList.
		server.answer("queryProjectComment", "{\"status\":\"100\",\"SCORE\":\"0\",\"PEOPLES\":\"0\",\"SUB_SCORE1\":\"0\",\"SUB_SCORE2\":\"0\","
				+ "\"SUB_SCORE3\":\"0\",\"SUB_SCORE5\":\"0\",\"SUB_SCORE6\":\"0\",\"projectCommentList\":[]}");
		CustomerEvaluationActivity screen = launch(CustomerEvaluationActivity.class,
				new Intent().putExtra("projectId", "3104").putExtra("merchantId", "1001"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_no_notice).getVisibility());
		assertEquals("0人评价", text(screen, R.id.tv_score_person));
	}
}
