/*
 * Drives the login screens under Robolectric against a fake server. Each test registers an account
 * on FakeServer, then logs in either through the AppRunner helper or by filling in and clicking
 * the real views. It waits until the progress dialog is no longer the latest visible dialog, then
 * checks four things: the current activity, the alert text, the account's online flag and the
 * values persisted in TV2TEL.props. The static helpers loggingIn and dialogMessage read
 * Robolectric's latest-dialog records, and MessagesTest reuses dialogMessage.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.util.PropsStore;
import com.dorrorel.android.util.StringUtils;

import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.engine.EngineEvents;
import stubs.engine.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * Built fresh before every test; the tests read its app context and current activity and use
	 * its settle helpers to run pending work.
	 */
	AppRunner runner;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
	}

	@Test
	public void loginWithRightPasswordOpensMainScreen() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000000", "secret1");
		// The returned activity is checked directly with no further settle, so the test expects
		// login to have reached the main screen by the time this call returns.
		Activity screen = runner.login(account.number, "secret1");
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
		// Both the in-memory session in GlobalData and the persisted props file are checked, so a
		// login that updates only one of them fails.
		assertEquals(account.number, com.dorrorel.android.util.GlobalData.getInstance().userId);
		Properties props = PropsStore.load(runner.app, "TV2TEL.props");
		assertEquals(account.number, props.getProperty("UserId"));
		// The stored password is expected in the form StringUtils.encrypt produces, so the
		// expected value is recomputed through the same call instead of being written as a
		// literal.
		assertEquals(StringUtils.encrypt("secret1"), props.getProperty("UserPwd"));
	}

	/**
	 * True while the newest dialog is a visible ProgressDialog. Only the latest dialog is looked
	 * at, so an alert shown after the progress dialog also makes this false; negated, it is the
	 * wait condition for asynchronous logins.
	 */
	static boolean loggingIn() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof ProgressDialog && dialog.isShowing();
	}

	/**
	 * String.valueOf turns a null message into the text "null" instead of throwing, so a missing
	 * message fails the equality assert with a readable value.
	 */
	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	@Test
	public void loginWithWrongPasswordShowsMismatch() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000000", "secret1");
		runner.login(account.number, "secret2");
		// The login runs asynchronously; this waits until the progress dialog is no longer the
		// visible latest dialog and returns the activity then in front.
		Activity screen = runner.settleUntil(() -> !loggingIn());
		assertTrue(String.valueOf(screen), screen instanceof NewSimpleLoginActivity);
		assertEquals(runner.app.getString(R.string.DialogMessageNumPassUnmatch), dialogMessage());
		// A rejected login must not leave the account marked online on the fake server.
		assertFalse(account.online);
	}

	@Test
	public void loginWithUnknownAccountShowsNotExist() throws Exception {
		// No account is registered in this test, so FakeServer knows no number at all.
		runner.login("80009999", "secret1");
		Activity screen = runner.settleUntil(() -> !loggingIn());
		assertTrue(String.valueOf(screen), screen instanceof NewSimpleLoginActivity);
		assertEquals(runner.app.getString(R.string.DialogMessageNumUnexist), dialogMessage());
	}

	@Test
	public void loginWithMobileOpensMainScreen() throws Exception {
		// Registered in full international form while only the local digits are typed below. The
		// stored UserId is then expected in full form, so the screen must join the chosen dial
		// code to the typed number.
		FakeServer.Account account = FakeServer.register("008613912345678", "secret1");
		Activity screen = runner.launch();
		screen.findViewById(R.id.olduser).performClick();
		((View) screen.findViewById(R.id.newflags).getParent()).performClick();
		// Picks item 0 of the country dialog; the test passes only if that entry yields the dial
		// code the registered number starts with.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		((EditText) screen.findViewById(R.id.newUserId)).setText("13912345678");
		((EditText) screen.findViewById(R.id.newUserPwd)).setText("secret1");
		screen.findViewById(R.id.newlogin).performClick();
		screen = runner.settleUntil(() -> !loggingIn());
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
		assertTrue(account.online);
		assertEquals("008613912345678", PropsStore.load(runner.app, "TV2TEL.props").getProperty("UserId"));
	}

	@Test
	@Config(qualifiers = "zh-rTW")
	public void taiwanLocaleLogsInUnderItsDialCode() throws Exception {
		// The mobile sign-in hides the password field and sends the default one.
		FakeServer.Account account = FakeServer.register("00886912345678", "12345678");
		Activity screen = runner.launch();
		screen.findViewById(R.id.olduser).performClick();
		// The dial code is already shown from the zh-rTW locale qualifier, before any input; no
		// password is typed, so the registered password must equal the one sent by default.
		assertEquals("+886", ((android.widget.TextView) screen.findViewById(R.id.newCountryCode)).getText().toString());
		((EditText) screen.findViewById(R.id.newUserId)).setText("912345678");
		screen.findViewById(R.id.newlogin).performClick();
		screen = runner.settleUntil(() -> !loggingIn());
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
		assertTrue(account.online);
	}

	/** The older entry: FirstActivity's login button opens SimpleLoginActivity. */
	Activity simpleLoginScreen() throws Exception {
		// StartActivity is started first with Not_Open set, then FirstActivity; its login button
		// must lead to SimpleLoginActivity.
		runner.start(new Intent(runner.app, StartActivity.class).putExtra("Not_Open", true));
		Activity first = runner.start(new Intent(runner.app, FirstActivity.class));
		first.findViewById(R.id.ButtonLogin).performClick();
		Activity screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof SimpleLoginActivity);
		return screen;
	}

	@Test
	public void loginThroughChosenServerOpensMainScreen() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000000", "secret1");
		Activity screen = simpleLoginScreen();
		// Selects a server option; the LoginIp stored after login must be that option's address.
		screen.findViewById(R.id.ip180).performClick();
		((EditText) screen.findViewById(R.id.EditTextUserId)).setText(account.number);
		((EditText) screen.findViewById(R.id.EditTextUserPwd)).setText("secret1");
		screen.findViewById(R.id.ButtonLogin).performClick();
		screen = runner.settleUntil(() -> !loggingIn());
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
		Properties props = PropsStore.load(runner.app, "TV2TEL.props");
		assertEquals(account.number, props.getProperty("UserId"));
		assertEquals("203.0.113.180", props.getProperty("LoginIp"));
	}

	@Test
	public void cancelLoginUnderWayReturnsToLoginScreen() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000000", "secret1");
		// Keeps the login pending on the fake server, so the cancel button can be pressed while
		// the progress dialog is still up.
		FakeServer.slow = true;
		Activity screen = simpleLoginScreen();
		((EditText) screen.findViewById(R.id.EditTextUserId)).setText(account.number);
		((EditText) screen.findViewById(R.id.EditTextUserPwd)).setText("secret1");
		screen.findViewById(R.id.ButtonLogin).performClick();
		// A single settle, without waiting for the dialog to close, so the progress dialog is
		// still the latest dialog.
		runner.settle();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so the cancel click's effects, including its broadcast, are
		// processed before being checked.
		shadowOf(Looper.getMainLooper()).idle();
		boolean sent = false;
		// All recorded broadcasts are scanned, because the cancel broadcast need not be the last
		// one sent.
		for (Intent intent : shadowOf(runner.app).getBroadcastIntents()) {
			sent |= "com.dorrorel.android.msg.login.cancel".equals(intent.getAction());
		}
		assertTrue(sent);
		// The return is asynchronous, so the wait is on the runner's current activity rather than
		// the dialog; it ends on NewSimpleLoginActivity, not the SimpleLoginActivity the test
		// started from.
		Activity back = runner.settleUntil(() -> runner.current instanceof NewSimpleLoginActivity);
		assertTrue(String.valueOf(back), back instanceof NewSimpleLoginActivity);
		assertFalse(account.online);
		assertFalse(loggingIn());
	}
}
