/*
 * Logs in an unpaid or paid account and opens the tab at index 2, expected to be DialerActivity.
 * The test types a number key by key and presses Video call. It then checks whether the
 * trial-expired dialog appeared or a dial broadcast was sent. sent scans the broadcasts the app
 * recorded.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.engine.FakeServer;

/** The trial checks read the rights the engine reports (GetCapability); the keypad's dial is one of them. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {

	AppRunner runner;
	FakeServer.Account account;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		account = FakeServer.register("13800000701", "secret7");
	}

	@Test
	public void unpaidAccountGetsTrialDialogWhenDialing() throws Exception {
		dialFromKeypad("008613900000799");

		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(runner.app.getString(R.string.DialogMessageTrialExpired), String.valueOf(shadowOf(dialog).getMessage()));
		// The trial check stops the call before any dial broadcast is sent.
		assertFalse("nothing is dialed", sent("com.dorrorel.android.msg.dial"));
	}

	@Test
	public void paidAccountDialsOnToTheNumberMapping() throws Exception {
		// Marked paid before login so the reported rights already include dialing.
		account.paid = true;
		dialFromKeypad("008613900000799");
		// Up to 20 settles while waiting for the not-found reply; the dialed number belongs to no
		// registered account.
		for (int i = 0; i < 20 && !sent("com.dorrorel.android.msg.dial.mobile.notfound"); i++) {
			runner.settle();
		}

		assertTrue("the dial is sent", sent("com.dorrorel.android.msg.dial"));
		// The engine looked the mobile up (StMapNum) and found no account for it.
		assertTrue(sent("com.dorrorel.android.msg.dial.mobile.notfound"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// No dialog at all also passes; any other dialog passes as long as it is not the trial
		// message.
		assertTrue(dialog == null || !runner.app.getString(R.string.DialogMessageTrialExpired).equals(String.valueOf(shadowOf(dialog).getMessage())));
	}

	/** Logs in, opens the VideoCall tab and dials the number on its keypad. */
	void dialFromKeypad(String number) throws Exception {
		SimpleMainActivity main = (SimpleMainActivity) runner.login(account.number, "secret7");
		// Clicking the tab view at index 2 switches the tab the way a user would.
		main.getTabHost().getTabWidget().getChildTabViewAt(2).performClick();
		runner.settle();
		DialerActivity dialer = (DialerActivity) main.getCurrentActivity();
		for (char key : number.toCharArray()) {
			// InviteTest.button finds a button by its label, so each digit is typed by clicking
			// its keypad key.
			InviteTest.button(dialer.getWindow().getDecorView(), String.valueOf(key)).performClick();
		}
		InviteTest.button(dialer.getWindow().getDecorView(), "Video call").performClick();
		runner.settle();
	}

	boolean sent(String action) {
		for (Intent intent : shadowOf(runner.app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}
}
