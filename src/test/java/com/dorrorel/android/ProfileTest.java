/*
 * Covers changing personal data and the password, and checks that the fake server's account really
 * changes. ProfileTest opens the profile and password screens through BindAccountTest.openFromHub,
 * using the hub item's label. changePassword drives the password screen and is shared by both
 * password tests. One test also follows the prompt the main screen shows when the stored password
 * is the default one: it changes the password, logs out, and logs in again with the new password.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.engine.FakeServer;

/** Edit the profile and change the password (settings hub; the default-password prompt of the main screen). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	AppRunner runner;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
	}

	@Test
	public void editedProfileReachesTheServer() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000911", "secret1");
		// Logs in and opens the hub item with the given label; the label decides which screen
		// comes back.
		Activity screen = BindAccountTest.openFromHub(runner, account, "secret1", "个人资料");
		assertTrue(String.valueOf(screen), screen instanceof ProfileActivity);
		((EditText) screen.findViewById(R.id.EditTextProfileName)).setText("张三");
		((EditText) screen.findViewById(R.id.EditTextProfileNickname)).setText("小张");
		((EditText) screen.findViewById(R.id.EditTextProfileLocation)).setText("北京");
		screen.findViewById(R.id.ButtonOK).performClick();
		runner.settle();
		assertTrue(screen.isFinishing());
		assertEquals(screen.getString(R.string.ToastModifyProfileSuccessfully), ShadowToast.getTextOfLatestToast());
		assertEquals("张三", account.name);
		assertEquals("小张", account.nickname);
		assertEquals("北京", account.location);
		// The saved nickname also reaches the app-wide network state, not only the server.
		assertEquals("小张", GlobalData.getInstance().networkState.nickname);
	}

	/** Types the old and new password on the password screen and taps OK. */
	static void changePassword(AppRunner runner, Activity screen, String old, String password) throws Exception {
		ProfilePasswordActivity passwords = (ProfilePasswordActivity) screen;
		passwords.oldPasswordEdit.setText(old);
		passwords.newPasswordEdit.setText(password);
		// The OK button is found in the window by its text, not by an id.
		UserActions.withText(passwords.getWindow().getDecorView(), passwords.getString(R.string.DialogButtonOK)).performClick();
		runner.settle();
	}

	@Test
	public void defaultPasswordPromptLeadsToChangeAndNextLoginTakesNewPassword() throws Exception {
		final FakeServer.Account account = FakeServer.register("13800000912", "default");
		// The app keeps the account and its default password from an earlier login (the prompt compares the stored one).
		SessionSupport.restartWith(runner, "isPrompt", "true", "UserId", account.number, "UserPwd", StringUtils.encodePassword("default"));
		Activity main = runner.launch();
		assertTrue(String.valueOf(main), main instanceof SimpleMainActivity);
		AlertDialog prompt = null;
		// Every shown dialog is scanned, since more than one may be open; the last showing one
		// whose message is DialogPrompt is kept.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& main.getString(R.string.DialogPrompt).equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				prompt = (AlertDialog) dialog;
			}
		}
		assertTrue("no default-password prompt", prompt != null);
		// Accepting the prompt leads straight to the password screen.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof ProfilePasswordActivity);

		changePassword(runner, screen, "default", "secret9");
		assertTrue(screen.isFinishing());
		assertEquals(screen.getString(R.string.ToastModifyProfileSuccessfully), ShadowToast.getTextOfLatestToast());
		// The server's account now holds the new password.
		assertEquals("secret9", account.password);

		UserActions.chooseMenu(runner.current, R.id.MenuLogout);
		// Logout is complete once the server marks the account offline and the login screen is in
		// front.
		Activity login = runner.settleUntil(() -> !account.online && runner.current instanceof NewSimpleLoginActivity);
		((EditText) login.findViewById(R.id.newUserId)).setText(account.number);
		((EditText) login.findViewById(R.id.newUserPwd)).setText("secret9");
		login.findViewById(R.id.newlogin).performClick();
		Activity again = runner.settleUntil(() -> runner.current instanceof SimpleMainActivity);
		assertTrue(String.valueOf(again), again instanceof SimpleMainActivity);
		// The login with the new password succeeds and the account is online again.
		assertTrue(account.online);
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000913", "secret1");
		Activity screen = BindAccountTest.openFromHub(runner, account, "secret1", "修改密码");
		// The old password secret2 does not match secret1, so the screen stays open, the
		// number-or-password error is shown, and the server keeps secret1.
		changePassword(runner, screen, "secret2", "secret9");
		assertFalse(screen.isFinishing());
		assertEquals(screen.getString(R.string.DialogMessageNumOrPassError),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertEquals("secret1", account.password);
	}
}
