/*
 * Drives the apply-to-join screen as a supplier applicant would. The applicant picks a province, a
 * city and an area from the three spinners of the city dialog. They then fill in the company and
 * contact fields and send, and the test checks the fields that reach the mobileApplyUp endpoint,
 * the success toast and the closing screen. A second case shows that a malformed phone or email is
 * refused on the device, so nothing is posted.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ApplyJoinActivityTest extends AppTest {

	private static void type(ApplyJoinActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Picks the items at these places in the city dialog's three lists and confirms. */
	private static void pick(Dialog dialog, int province, int city, int area) throws Exception {
		((Spinner) dialog.findViewById(R.id.province)).setSelection(province);
		// Lets the province choice take effect so the city spinner holds that province's cities
		// before a city index is set; without it the index could apply to the old list.
		settle();
		((Spinner) dialog.findViewById(R.id.city)).setSelection(city);
		settle();
		((Spinner) dialog.findViewById(R.id.couny)).setSelection(area);
		dialog.findViewById(R.id.sure).performClick();
	}

	@Test
	public void aSupplierAppliesWithItsCity() throws Exception {
		signIn();
		ApplyJoinActivity a = launch(ApplyJoinActivity.class, new Intent());
		a.findViewById(R.id.supplier).performClick();
		a.findViewById(R.id.ll_city).performClick();
		// Places 10, 0 and 1 must resolve to the text asserted on the next line, so any change to
		// the order of the dialog's lists breaks this test.
		pick(ShadowDialog.getLatestDialog(), 10, 0, 1);
		assertEquals("浙江 杭州 下城区", ((TextView) a.findViewById(R.id.citytext)).getText().toString());
		type(a, R.id.companyName, "杭州美研生物科技有限公司");
		type(a, R.id.contactName, "陈静");
		type(a, R.id.phone, "13812345678");
		type(a, R.id.email, "chenjing@meiyan.cn");
		a.findViewById(R.id.send_btn).performClick();
		settle();
		Map<String, String> sent = server.fields("mobileApplyUp");
		// The "5" follows from tapping the supplier choice above; the company name travels under
		// the "component" key.
		assertEquals("5", sent.get("usertype"));
		assertEquals("浙江", sent.get("province"));
		assertEquals("下城区", sent.get("county"));
		assertEquals("杭州美研生物科技有限公司", sent.get("component"));
		assertEquals("13812345678", sent.get("telphone"));
		assertEquals("您的信息提交成功，稍后我们会有工作人员与您联系", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void aBadPhoneOrEmailIsRefusedHere() throws Exception {
		signIn();
		ApplyJoinActivity a = launch(ApplyJoinActivity.class, new Intent());
		type(a, R.id.companyName, "杭州美研生物科技有限公司");
		type(a, R.id.contactName, "陈静");
		// Ten digits, one short of the eleven-digit number accepted later, so the phone check
		// fails first and the email is not yet looked at.
		type(a, R.id.phone, "1381234567");
		a.findViewById(R.id.send_btn).performClick();
		assertEquals(a.getString(R.string.phone_disenable), ShadowToast.getTextOfLatestToast());
		type(a, R.id.phone, "13812345678");
		type(a, R.id.email, "chenjing@");
		a.findViewById(R.id.send_btn).performClick();
		assertEquals("邮箱格式错误", ShadowToast.getTextOfLatestToast());
		// A null field map means neither tap posted anything, so both checks run before any
		// request.
		assertNull(server.fields("mobileApplyUp"));
	}
}
