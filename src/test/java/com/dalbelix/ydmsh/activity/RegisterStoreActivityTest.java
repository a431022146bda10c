/*
 * Drives the two-screen store sign-up through the UI and checks what reaches the stub server at
 * each step. RegisterStoreActivity takes the company name, the owner's phone, a texted code, a
 * password and a recommender. It then hands that data by intent to ActivityWYKD_pop, which adds
 * the area, address and store details and sends the registration. Each click that sends a request
 * is followed by settle, so that server.fields can read it; nextStarted yields the intents the
 * screens started.
 */
package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterStoreActivityTest extends AppTest {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Reaches the form the way a user does, through the login screen's register link, and fills
	 * every first-step field with valid values. The code is requested before it is typed, and
	 * nothing is submitted, so each test can change one field and press next.
	 */
	private RegisterStoreActivity form() throws Exception {
		LoginActivity3 login = launch(LoginActivity3.class, new Intent());
		login.findViewById(R.id.tv_register).performClick();
		RegisterStoreActivity a = launchNext(RegisterStoreActivity.class);
		type(a, R.id.et_gongsimingc, "悦颜美容养生会所");
		type(a, R.id.et_fuzherenhaoma, "13900000002");
		a.findViewById(R.id.btn_authcode).performClick();
		settle();
		type(a, R.id.et_authCodes, "1357");
		type(a, R.id.et_password, "abc123");
		type(a, R.id.et_tuijianren, "李娜");
		type(a, R.id.et_tuijianren_phone, "13700000003");
		return a;
	}

	@Test
	public void bothStepsRegisterTheStore() throws Exception {
		RegisterStoreActivity a = form();
		// The code request sent by the form helper carries the typed phone as tel.
		assertEquals("13900000002", server.fields("mobileGetValidateCodeForReg").get("tel"));
		a.findViewById(R.id.btn_next).performClick();
		settle();
		Map<String, String> next = server.fields("mobileCheckValidateCodeForReg");
		assertEquals("1357", next.get("vcode"));
		assertEquals("1436428800000", next.get("createTime"));
		Intent intent = nextStarted();
		assertEquals("悦颜美容养生会所", intent.getStringExtra("groupName"));
		// Moving on to the second step empties the first screen's company field.
		assertEquals("", ((EditText) a.findViewById(R.id.et_gongsimingc)).getText().toString());

		// The second screen is built from the intent the first one started, so the company name
		// and the recommender's phone typed earlier reach it only through those extras.
		ActivityWYKD_pop pop = launch(ActivityWYKD_pop.class, intent);
		pop.findViewById(R.id.ll_address).performClick();
		// Confirming the area dialog untouched takes its first entries; only the district is
		// checked in the request, as area_3.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		assertEquals("北京 北京 东城区", ((TextView) pop.findViewById(R.id.tv_city)).getText().toString());
		type(pop, R.id.et_address, "东直门内大街12号");
		type(pop, R.id.et_store_name, "悦颜东直门店");
		type(pop, R.id.et_chuanwei, "6");
		type(pop, R.id.mainBusinessNames, "面部护理");
		pop.findViewById(R.id.btn_finish_rugest).performClick();
		settle();
		Map<String, String> reg = server.fields("mobileMerchantReg");
		assertEquals("悦颜美容养生会所", reg.get("fullName"));
		assertEquals("悦颜东直门店", reg.get("name"));
		assertEquals("13700000003", reg.get("referenceMobile"));
		assertEquals("东城区", reg.get("area_3"));
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity3.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void aNumberOfTheNewerRangesGetsTheCode() throws Exception {
		LoginActivity3 login = launch(LoginActivity3.class, new Intent());
		login.findViewById(R.id.tv_register).performClick();
		RegisterStoreActivity a = launchNext(RegisterStoreActivity.class);
		// A number with the prefix 199 passes the phone check and is sent as typed.
		type(a, R.id.et_fuzherenhaoma, "19900000002");
		a.findViewById(R.id.btn_authcode).performClick();
		settle();
		assertEquals("19900000002", server.fields("mobileGetValidateCodeForReg").get("tel"));
	}

	@Test
	public void aShortPasswordOrNoAgreementStopsTheFirstStep() throws Exception {
		RegisterStoreActivity a = form();
		type(a, R.id.et_password, "abc");
		a.findViewById(R.id.btn_next).performClick();
		assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
		// The length check runs before the code check request, so a short password sends nothing.
		assertNull(server.fields("mobileCheckValidateCodeForReg"));
		type(a, R.id.et_password, "abc123");
		// form() never taps the agreement, so it starts ticked; one tap unticks it, and next then
		// stops with the agreement toast.
		a.findViewById(R.id.register_select_image).performClick();
		a.findViewById(R.id.btn_next).performClick();
		settle();
		assertEquals("请选择阅读协议", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void theSecondStepWantsTheArea() throws Exception {
		// With only an address typed and no area chosen, finish shows the area toast and sends no
		// registration.
		ActivityWYKD_pop pop = launch(ActivityWYKD_pop.class, new Intent());
		type(pop, R.id.et_address, "东直门内大街12号");
		pop.findViewById(R.id.btn_finish_rugest).performClick();
		assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
		assertNull(server.fields("mobileMerchantReg"));
	}
}
