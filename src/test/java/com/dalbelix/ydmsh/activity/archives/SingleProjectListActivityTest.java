/*
 * Launches one done project's orders with a min date and an empty max date, then checks the query
 * and the rows. It then opens the first order's details and its rating. Finally it queues a
 * refused detail answer, and a fresh details screen shows the server's message as a toast.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.CustomerEvaluationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job: one done project's orders, the completed order, and its rating. */
public class SingleProjectListActivityTest extends DiaryTest {

	@Test
	public void aProjectsOrdersOpenTheCompletedOrderWhichOpensItsRating() throws Exception {
		signIn();
		SingleProjectListActivity orders = launch(SingleProjectListActivity.class, new Intent().putExtra("PROJECT_NAME", "蕾琳美白肽雪肤面护")
				.putExtra("PROJECT_ID", "3101").putExtra("customerID", CUSTOMER).putExtra("mindate", "2026-11-01").putExtra("maxdate", ""));
		// The extras PROJECT_ID, customerID and mindate are sent as projectID, customerID and
		// minDate.
		assertEquals("3101", server.fields("projectDoneByIdForApp").get("projectID"));
		assertEquals(CUSTOMER, server.fields("projectDoneByIdForApp").get("customerID"));
		assertEquals("2026-11-01", server.fields("projectDoneByIdForApp").get("minDate"));
		View first = row(orders, R.id.listview, 0);
		assertEquals("2026.12.14 14:00-16:00", text(first, R.id.APPOINTMENT_DATE));
		// Rows show whether an order has been rated: the first has been, the second has not.
		assertEquals("已评价", text(first, R.id.STATUS));
		assertEquals("未评价", text(row(orders, R.id.listview, 1), R.id.STATUS));

		first.performClick();
		// The first row's order id 70021 and the project id are sent to fetch the details.
		CompletedOrderDetailsActivity order = launchNext(CompletedOrderDetailsActivity.class);
		assertEquals("70021", server.fields("projectOrderDetailForApp").get("orderID"));
		assertEquals("3101", server.fields("projectOrderDetailForApp").get("projectID"));
		assertEquals("47032981758961", text(order, R.id.ORDER_NBR));
		assertEquals("¥290", text(order, R.id.AMOUNT));
		assertEquals("一号床位", text(order, R.id.BED_NAME));
		assertEquals("孙悦", text(order, R.id.TACHNICIAN_NAME));

		order.findViewById(R.id.bottom_btn).performClick();
		Intent rating = nextStarted();
		assertEquals(CustomerEvaluationActivity.class.getName(), rating.getComponent().getClassName());
		assertEquals("3101", rating.getStringExtra("projectId"));
		// The rating screen is given the project and the merchant id 1001.
		assertEquals("1001", rating.getStringExtra("merchantId"));

		server.answer("projectOrderDetailForApp", "{\"status\":\"101\",\"msg\":\"订单不存在\"}");
		// Launched directly with an order id, so it asks again and gets the refusal.
		launch(CompletedOrderDetailsActivity.class, new Intent().putExtra("ORDER_ID", "1").putExtra("PROJECT_ID", "3101"));
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
	}
}
