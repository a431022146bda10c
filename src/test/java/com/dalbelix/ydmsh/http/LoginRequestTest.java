package com.dalbelix.ydmsh.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalbelix.ydmsh.AppTest;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginRequestTest extends AppTest {

	private Activity activity;
	private JSONObject answer;

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
	}

	private JSONObject login(String account, String password) throws Exception {
		answer = null;
		RequstClient.login(account, password, new CustomResponseHandler(activity, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					answer = new JSONObject(content);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		until(() -> answer != null);
		return answer;
	}

	@Test
	public void rightPasswordSignsInTheAccountsShop() throws Exception {
		JSONObject obj = login("13000000000", "123456");
		assertEquals("100", obj.getString("status"));
		assertEquals("1001", obj.getString("MERCHANTID"));
	}

	@Test
	public void wrongPasswordIsRefusedWithAMessage() throws Exception {
		JSONObject obj = login("13000000000", "654321");
		assertEquals("101", obj.getString("status"));
		assertEquals("账号或密码错误", obj.getString("msg"));
	}
}
