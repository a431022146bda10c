/*
 * Checks the customer's feedback list and adding to it. The calendar's feedback button queries
 * queryCustomerFkListByMerchantIdForApp with the customer and merchant ids. Each row shows the
 * note's date with its weekday, the writer and the third card's text. Add opens today's note on
 * the feedback card, and saving sends mobileNoteUp with card index 3 before starting the calendar
 * again. The second test loads a second page through the footer, then checks that a recycled row
 * is fully rebound.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbelix.ydmsh.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** Job: the customer's feedback list, paged, and adding feedback on the note's third card. */
public class CustomerFeedbackActivityTest extends DiaryTest {

	@Test
	public void feedbackListsTheCustomersNotesAndAddsOneOnTheThirdCard() throws Exception {
		openCalendar().findViewById(R.id.demandAndFeedback).performClick();
		CustomerFeedbackActivity feedback = launchNext(CustomerFeedbackActivity.class);
		assertEquals(CUSTOMER, server.fields("queryCustomerFkListByMerchantIdForApp").get("customerId"));
		assertEquals("1001", server.fields("queryCustomerFkListByMerchantIdForApp").get("merchantId"));
		View first = row(feedback, R.id.xListView, 0);
		// NOTEDATE is shown as year, month and day with the weekday appended after two spaces.
		assertEquals("2026年12月8日  星期二", text(first, R.id.feedback_time));
		assertEquals("编写人：王丽", text(first, R.id.feedback_name));
		assertEquals("客户需要通风好的房间[/emoji_03]", text(first, R.id.feedback_content));

		// The note detail answer is queued first, so the note opens with an empty, editable third
		// card.
		server.answer("mobileNoteDetail", "{\"status\":\"100\",\"TAG\":\"0000\",\"CARD3\":\"\",\"IMG3\":\"\"}");
		feedback.findViewById(R.id.right_add_layout).performClick();
		BeautifulCalendarActivity note = launchNext(BeautifulCalendarActivity.class);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(note, R.id.ab_title));
		// Add opens today's note with the feedback tab already selected and a save button.
		assertTrue(note.findViewById(R.id.demand_and_feedback).isSelected());
		assertEquals("保存", text(note, R.id.right_text));
		EditText content = (EditText) note.findViewById(R.id.content);
		assertTrue(content.isEnabled());
		content.setText("希望下次护理安排在周末上午");
		note.findViewById(R.id.right_text).performClick();
		settle();
		// Card index 3 is the feedback card, the same card whose CARD3 text the list rows show.
		assertEquals("3", server.fields("mobileNoteUp").get("cardindex"));
		assertEquals("希望下次护理安排在周末上午", server.fields("mobileNoteUp").get("content"));
		assertEquals(CUSTOMER, launchNext(CalendarActivity.class).customerID);
	}

	@Test
	public void loadingMoreAppendsTheNextPageAndABlankRowShowsNoContent() throws Exception {
		signIn();
		server.answer("queryCustomerFkListByMerchantIdForApp", "{\"status\":\"100\",\"totalPageNum\":2,\"projectList\":"
				+ "[{\"NOTEDATE\":\"2026-12-08\",\"NAME\":\"王丽\",\"CARD3\":\"客户需要通风好的房间\"}]}");
		CustomerFeedbackActivity feedback = launch(CustomerFeedbackActivity.class, new Intent().putExtra("customerID", CUSTOMER));
		// The second page's answer is queued after launch, so the launch still receives the first
		// page.
		server.answer("queryCustomerFkListByMerchantIdForApp", "{\"status\":\"100\",\"totalPageNum\":2,\"projectList\":"
				+ "[{\"NOTEDATE\":\"2026-11-26\",\"NAME\":\"null\",\"CARD3\":\"\"}]}");
		feedback.findViewById(R.id.xlistview_footer_content).performClick();
		settle();
		assertEquals("2", server.fields("queryCustomerFkListByMerchantIdForApp").get("pageIndex"));
		// After page 2 of 2 there is no further page, so the footer hides.
		assertEquals(View.GONE, feedback.findViewById(R.id.xlistview_footer_content).getVisibility());

		ListView list = (ListView) feedback.findViewById(R.id.xListView);
		// Binding row 2 into the view made for row 1 checks that every field is overwritten on
		// reuse, so no text from the first row is left behind.
		View recycled = list.getAdapter().getView(1, null, list);
		list.getAdapter().getView(2, recycled, list);
		assertEquals("2026年11月26日  星期四", text(recycled, R.id.feedback_time));
		// A NAME of the string "null" shows as nothing after the label, and a blank CARD3 leaves
		// the content empty.
		assertEquals("编写人：", text(recycled, R.id.feedback_name));
		assertEquals("", text(recycled, R.id.feedback_content));
	}
}
