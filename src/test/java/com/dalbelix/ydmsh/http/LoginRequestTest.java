package com.dalbelix.ydmsh.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dalbelix.ydmsh.Waits;
import com.dalbelix.ydmsh.server.StubServer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {

	private StubServer server;
	private Activity activity;
	private JSONObject answer;

	@Before
	public void setUp() {
		server = StubServer.startAndPoint();
		activity = Robolectric.setupActivity(Activity.class);
	}

	@After
	public void tearDown() {
		server.stop();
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
		Waits.until(() -> answer != null);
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
