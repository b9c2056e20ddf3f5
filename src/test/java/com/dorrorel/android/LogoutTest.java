/*
 * Checks logout from the options menu. An account logs in through AppRunner and Logout is chosen
 * from the menu. The logout progress dialog is inspected while it runs. The test then waits until
 * the fake server shows the account offline and the stored password is empty. Afterwards only the
 * password is gone, from storage and from GlobalData; UserId is kept and the new login screen is
 * in front.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.dorrorel.android.util.GlobalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.engine.FakeServer;

/** Log out from the options menu. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	AppRunner runner;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
	}

	@Test
	public void logoutClearsStoredPasswordAndShowsLoginScreen() throws Exception {
		final FakeServer.Account account = FakeServer.register("13800000004", "secret4");
		Activity main = runner.login(account.number, "secret4");
		assertTrue(String.valueOf(main), main instanceof SimpleMainActivity);
		// Precondition: login stored a non-empty password, so the empty value checked later shows
		// that logout cleared it.
		assertFalse(SessionSupport.stored(runner, "UserPwd").isEmpty());

		UserActions.chooseMenu(main, R.id.MenuLogout);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.DialogTitleLogout), shadowOf(dialog).getTitle().toString());
		// The progress dialog's positive button is disabled while the logout runs.
		assertFalse(dialog.getButton(Dialog.BUTTON_POSITIVE).isEnabled());

		// Both conditions are awaited, since the server's online flag and the stored password
		// change separately.
		runner.settleUntil(() -> !account.online && "".equals(SessionSupport.stored(runner, "UserPwd")));

		assertFalse(account.online);
		assertEquals("", SessionSupport.stored(runner, "UserPwd"));
		assertEquals(account.number, SessionSupport.stored(runner, "UserId"));
		assertTrue(String.valueOf(runner.current), runner.current instanceof NewSimpleLoginActivity);
		assertEquals("", GlobalData.getInstance().userPassword);
	}
}
