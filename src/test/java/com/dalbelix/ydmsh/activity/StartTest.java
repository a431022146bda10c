package com.dalbelix.ydmsh.activity;

import static org.junit.Assert.assertEquals;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;

import org.junit.Test;

public class StartTest extends AppTest {

	@Test
	public void withoutASavedLoginTheStartSignsInTheDemoAccount() throws Exception {
		MainActivity main = signIn();
		assertEquals("1001", AppContext.getInstance().user.getShopId());
		assertEquals("1001", AppContext.getInstance().getShopId(main));
	}
}
