/*
 * Walks the forgotten-password flow from the login screen. The typed phone asks for a code, and a
 * dialog picks which of the phone's shops the code is for. The chosen shop's id is then sent with
 * the phone, the code and the new password to set the password. The second test checks that phone
 * format and password length are refused locally, and that a server refusal leaves the screen
 * open.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RetrievePasswordActivityTest extends AppTest {

	private static void type(RetrievePasswordActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void aCodeForTheChosenShopSetsANewPassword() throws Exception {
		LoginActivity3 login = launch(LoginActivity3.class, new Intent());
		login.findViewById(R.id.tv_forget_password).performClick();
		RetrievePasswordActivity a = launchNext(RetrievePasswordActivity.class);
		type(a, R.id.et_getphone, "13800000001");
		a.findViewById(R.id.button_yzm).performClick();
		settle();
		// The code button first lists the number's shops in a dialog; the stub answers with two,
		// and getView builds a fresh row for position 1 whose click picks the second shop.
		ListView shops = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_shop);
		assertEquals(2, shops.getAdapter().getCount());
		shops.getAdapter().getView(1, null, shops).performClick();
		settle();
		// The code request goes out only after a shop is picked and carries that shop's id, 2002,
		// which the password request later repeats.
		assertEquals("2002", server.fields("mobileGetValidateCodeMore").get("id"));
		// Once the code is sent, the button counts down, its label ending in the seconds
		// character.
		assertTrue(((Button) a.findViewById(R.id.button_yzm)).getText().toString().endsWith("秒"));
		type(a, R.id.et_authCode, "2468");
		type(a, R.id.et_new_password, "654321");
		a.findViewById(R.id.btn_finish).performClick();
		settle();
		Map<String, String> sent = server.fields("mobileCreatePassword");
		assertEquals("2002", sent.get("id"));
		assertEquals("13800000001", sent.get("telphone"));
		assertEquals("654321", sent.get("newpsw"));
		assertEquals("2468", sent.get("vcode"));
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity3.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void aWrongPhoneAShortPasswordOrARefusedCodeKeepTheScreen() throws Exception {
		RetrievePasswordActivity a = launch(RetrievePasswordActivity.class, new Intent());
		// A number starting with 12 fails the phone check, so no plain code request is sent.
		type(a, R.id.et_getphone, "12345678901");
		a.findViewById(R.id.button_yzm).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(server.fields("mobileGetValidateCode"));
		type(a, R.id.et_authCode, "2468");
		type(a, R.id.et_new_password, "6543");
		a.findViewById(R.id.btn_finish).performClick();
		// The four-character password is refused before anything is sent, even with a code typed.
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
		// The stub now answers the password request with status 101; the screen shows the msg
		// field as a toast and does not finish.
		server.answer("mobileCreatePassword", "{\"status\":\"101\",\"msg\":\"验证码错误\"}");
		type(a, R.id.et_new_password, "654321");
		a.findViewById(R.id.btn_finish).performClick();
		settle();
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(!a.isFinishing());
	}
}
