/*
 * Walks the birthday blessing from the archive list through the customer's hub to the blessing
 * screen. The call button dials the customer's phone, and empty text is refused before any request
 * is made. A server refusal keeps the screen open and shows the server's message. A success sends
 * addMessageNotice with type 1, then finishes and starts the archive list again. The second test
 * opens an already sent blessing by wishId with flagBless 1, and expects it loaded by id and shown
 * read-only.
 */
package com.dalbelix.ydmsh.activity.archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 5: send a customer a birthday blessing, or read the one sent. */
public class BirthdayBlessActivityTest extends AppTest {

	@Test
	public void aBlessingIsSentFromTheArchiveAndTheListOpens() throws Exception {
		signIn();
		MoreCustomerArchivesActivity list = launch(MoreCustomerArchivesActivity.class, new Intent());
		eventually("李明 林华 吴芳 Amy", () -> MoreCustomerArchivesActivityTest.names(list));
		((ListView) list.findViewById(R.id.xListView)).performItemClick(null, 1, 0); // 李明
		BeautifulArchivesActivity hub = launch(BeautifulArchivesActivity.class, nextStarted());
		// The test waits for the hub's name because it fills in only after its request, and the
		// phone number the call uses comes with it.
		eventually("李明", () -> ((TextView) hub.findViewById(R.id.beautiful_name)).getText().toString()); // with the phone
		hub.findViewById(R.id.ll_birthday).performClick();
		BirthdayBlessActivity bless = launchNext(BirthdayBlessActivity.class);

		bless.findViewById(R.id.ll_bless).performClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL + " tel:13000000001", call.getAction() + " " + call.getDataString());

		bless.findViewById(R.id.btn_send_bless_finish).performClick();
		// The empty text is caught locally, so no server answer needs to be queued for this click.
		assertEquals("祝福语不能为空，请说几句吧！", ShadowToast.getTextOfLatestToast());

		server.answer("addMessageNotice", "{\"status\":\"101\",\"msg\":\"短信余额不足\"}");
		((EditText) bless.findViewById(R.id.et_bless)).setText("生日快乐！");
		bless.findViewById(R.id.btn_send_bless_finish).performClick();
		eventually("短信余额不足", ShadowToast::getTextOfLatestToast);
		// A failed send must leave the screen open so the same text can be sent again.
		assertFalse(bless.isFinishing());

		server.answer("addMessageNotice", "{\"status\":\"100\"}");
		bless.findViewById(R.id.btn_send_bless_finish).performClick();
		// The test waits for finishing, because the send completes only after the click has
		// returned.
		eventually(true, bless::isFinishing);
		Map<String, String> sent = server.fields("addMessageNotice");
		// The five sent fields are joined into one string, so a single assertion reports every
		// mismatch at once.
		assertEquals("1 3469237 李明 生日快乐！ 1001", sent.get("paramMap.type") + " " + sent.get("paramMap.customer_id") + " "
				+ sent.get("paramMap.custName") + " " + sent.get("paramMap.content") + " " + sent.get("paramMap.merchant_id"));
		assertEquals("您的祝福已经发送成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(MoreCustomerArchivesActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aSentBlessingIsShownReadOnly() throws Exception {
		signIn();
		BirthdayBlessActivity bless = launch(BirthdayBlessActivity.class,
				new Intent().putExtra("wishId", "MN1002").putExtra("flagBless", "1"));
		EditText text = (EditText) bless.findViewById(R.id.et_bless);
		eventually(true, () -> text.getText().toString().startsWith("亲爱的顾客"));
		assertEquals("MN1002", server.fields("getMessageNoticegById").get("id"));
		// Read-only means the text box cannot take focus and the send button is not shown.
		assertFalse(text.isFocusable());
		assertFalse(bless.findViewById(R.id.btn_send_bless_finish).isShown());
	}
}
