/*
 * Drives the registration screen reached from the login screen's register link and checks the
 * outcome on FakeServer and in TV2TEL.props. register picks the first entry of the country dialog,
 * expected to be +86. agreeAndRegister ticks the licence, types the mobile, clicks register and
 * settles until LoginTest.loggingIn() turns false. On success the main screen is reached. On
 * refusal the registration screen stays, with the message that LoginTest.dialogMessage reads, and
 * no account is added.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.util.PropsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.engine.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	AppRunner runner;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
	}

	/** From the login screen's register link: picks China in the country dialog, agrees to the licence, types the mobile. */
	Activity register(String mobile) throws Exception {
		Activity screen = registerScreen();
		((View) screen.findViewById(R.id.newflags).getParent()).performClick();
		// The country dialog must be the latest alert shown; item 0 is expected to give +86.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("+86", ((android.widget.TextView) screen.findViewById(R.id.newCountryCode)).getText().toString());
		return agreeAndRegister(screen, mobile);
	}

	Activity registerScreen() throws Exception {
		Activity login = runner.launch();
		login.findViewById(R.id.newregist).performClick();
		Activity screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof NewSimpleRegistActivity);
		return screen;
	}

	Activity agreeAndRegister(Activity screen, String mobile) throws Exception {
		// The licence must be ticked first; until then the register button stays disabled (see
		// registerButtonWaitsForTheLicence).
		screen.findViewById(R.id.newCheckBoxLicence).performClick();
		assertTrue(screen.findViewById(R.id.newlogin).isEnabled());
		((EditText) screen.findViewById(R.id.newUserId)).setText(mobile);
		screen.findViewById(R.id.newlogin).performClick();
		// Registration is followed by an asynchronous login, so a single settle is not enough; the
		// result is the screen in front once logging in has ended.
		return runner.settleUntil(() -> !LoginTest.loggingIn());
	}

	@Test
	public void registerWithMobileOpensMainScreen() throws Exception {
		Activity screen = register("13912345678");
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
		// Mobile 13912345678 with country code 86 is looked up as 0086 + 86-less mobile:
		// "008613912345678".
		FakeServer.Account account = FakeServer.find("008613912345678");
		// The expected password is the mobile's last eight digits: 13912345678 gives "12345678".
		assertEquals("12345678", account.password);
		assertTrue(account.online);
		assertEquals("008613912345678", PropsStore.load(runner.app, "TV2TEL.props").getProperty("UserId"));
	}

	@Test
	public void registerWithKnownMobileIsRefused() throws Exception {
		// An account already exists under the same full number, so registration must fail and the
		// account count stays 1.
		FakeServer.register("008613912345678", "secret1");
		Activity screen = register("13912345678");
		assertTrue(String.valueOf(screen), screen instanceof NewSimpleRegistActivity);
		assertEquals(runner.app.getString(R.string.DialogMessageRegFailed), LoginTest.dialogMessage());
		assertEquals(1, FakeServer.accounts.size());
	}

	@Test
	public void registerRefusesMalformedMobile() throws Exception {
		// Seven digits are refused with DialogMessageUserIdEmpty, and no account is created.
		Activity screen = register("1391234");
		assertTrue(String.valueOf(screen), screen instanceof NewSimpleRegistActivity);
		assertEquals(runner.app.getString(R.string.DialogMessageUserIdEmpty), LoginTest.dialogMessage());
		assertTrue(FakeServer.accounts.isEmpty());
	}

	@Test
	public void registerRefusesEmptyMobile() throws Exception {
		// Input made only of spaces is treated as empty.
		Activity screen = register("  ");
		assertTrue(String.valueOf(screen), screen instanceof NewSimpleRegistActivity);
		assertEquals(runner.app.getString(R.string.UserIdAndPWDIsNotEmpty), LoginTest.dialogMessage());
		assertTrue(FakeServer.accounts.isEmpty());
	}

	@Test
	public void registerButtonWaitsForTheLicence() throws Exception {
		Activity screen = registerScreen();
		View button = screen.findViewById(R.id.newlogin);
		assertFalse("unticked licence: the button is off", button.isEnabled());
		screen.findViewById(R.id.newCheckBoxLicence).performClick();
		assertTrue(button.isEnabled());
		screen.findViewById(R.id.newCheckBoxLicence).performClick();
		assertFalse(button.isEnabled());
	}

	@Test
	@Config(qualifiers = "en-rGB")
	public void ukLocaleRegistersUnderItsDialCode() throws Exception {
		Activity screen = registerScreen();
		assertEquals("+44", ((android.widget.TextView) screen.findViewById(R.id.newCountryCode)).getText().toString());
		screen = agreeAndRegister(screen, "7700900123");
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
		assertTrue(FakeServer.find("00447700900123").online);
	}
}
