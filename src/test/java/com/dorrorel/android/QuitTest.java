/*
 * Checks that both ways of quitting end the session completely. setUp turns notifications on, logs
 * in, and confirms a status notification exists. Each test then confirms the quit dialog and waits
 * until the server sees the account offline. After that, the service must be gone and no
 * notification may be left, so a notification count of 0 proves the quit removed it rather than it
 * never having been there.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.engine.FakeServer;

/** Quit the app (menu Quit, or the Function tab's back button). */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

	AppRunner runner;
	FakeServer.Account account;
	SimpleMainActivity main;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		SessionSupport.restartWith(runner, "Notification", "true");
		account = FakeServer.register("13800000005", "secret5");
		Activity screen = runner.login(account.number, "secret5");
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
		main = (SimpleMainActivity) screen;
		// A status notification must exist after login, or the zero count checked later would
		// prove nothing.
		assertNotNull(SessionSupport.statusNotification(runner));
	}

	@Test
	public void quitFromMenuStopsServiceAndClearsNotification() throws Exception {
		UserActions.chooseMenu(main, R.id.MenuQuit);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Quitting from the menu asks for confirmation with DialogMessageConfirmQuit first.
		assertEquals(main.getString(R.string.DialogMessageConfirmQuit), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits until the server sees the account offline; only then are the service, the
		// notification and the state checked.
		runner.settleUntil(() -> !account.online);

		assertNull(runner.service(InteractionService.class));
		assertEquals(0, SessionSupport.notificationCount(runner));
		assertFalse(account.online);
		assertEquals(CallState.OFFLINE, GlobalData.getInstance().connectionStatus);
		// The Function tab's activity is finishing as well.
		assertTrue(main.getCurrentActivity().isFinishing());
	}

	@Test
	public void backOnFunctionTabStopsServiceAfterConfirm() throws Exception {
		Activity function = main.getCurrentActivity();
		assertTrue(String.valueOf(function), function instanceof NewSimpleFunctionActivity);
		// The back button on the Function tab opens a confirmation dialog whose positive button
		// quits the same way.
		function.findViewById(R.id.newback).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.settleUntil(() -> !account.online);

		assertNull(runner.service(InteractionService.class));
		assertEquals(0, SessionSupport.notificationCount(runner));
		assertFalse(account.online);
	}
}
