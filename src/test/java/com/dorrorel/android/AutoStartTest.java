/*
 * Tests the boot broadcast: with AutoStart stored, the app starts InteractionService and logs in
 * the stored account; without it, nothing starts. SessionSupport.restartWith stores the given key
 * and value pairs before the boot Intent is sent, and settle runs whatever the broadcast sets off.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.engine.FakeServer;

/** Auto-start on boot and auto-login with the stored account. */
@RunWith(RobolectricTestRunner.class)
public class AutoStartTest {

	AppRunner runner;
	FakeServer.Account account;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		account = FakeServer.register("13800000003", "secret3");
	}

	@Test
	public void bootWithAutoStartLogsInWithStoredAccount() throws Exception {
		// The password is stored encoded by StringUtils.encodePassword, the form the app reads
		// back.
		SessionSupport.restartWith(runner, "AutoStart", "true", "Notification", "true",
				"UserId", account.number, "UserPwd", StringUtils.encodePassword("secret3"));

		runner.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		runner.settle();

		// The service is running, and the server sees the account online.
		assertNotNull(runner.service(InteractionService.class));
		assertTrue(account.online);
		assertEquals(CallState.NORMAL, GlobalData.getInstance().connectionStatus);
		Notification status = SessionSupport.statusNotification(runner);
		assertNotNull(status);
		// The status notification uses the avatar icon while logged in.
		assertEquals(R.drawable.avatar, status.icon);

		// Opening the app after the boot login goes straight to the main screen instead of the
		// login screen.
		Activity screen = runner.launch();
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
	}

	@Test
	public void bootWithoutAutoStartStartsNothing() throws Exception {
		SessionSupport.restartWith(runner, "AutoStart", "false",
				"UserId", account.number, "UserPwd", StringUtils.encodePassword("secret3"));

		runner.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		runner.settle();

		// service gives null because the service never started, and the account never logged in.
		assertNull(runner.service(InteractionService.class));
		assertFalse(account.online);
	}
}
