package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	AppRunner runner;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
	}

	Activity login(String user, String password) throws Exception {
		NewSimpleLoginActivity screen = (NewSimpleLoginActivity) runner.launch();
		((EditText) screen.findViewById(R.id.newUserId)).setText(user);
		((EditText) screen.findViewById(R.id.newUserPwd)).setText(password);
		screen.findViewById(R.id.newlogin).performClick();
		return runner.settle();
	}

	@Test
	public void loginWithRightPasswordOpensMainScreen() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000000", "secret1");
		Activity screen = login(account.number, "secret1");
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
		assertEquals(account.number, com.dorrorel.android.util.GlobalData.getInstance().userId);
	}
}
