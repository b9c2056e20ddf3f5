/*
 * Tests binding and unbinding a phone number or e-mail address on the 我的账号 screen, and then using
 * the bound number. openFromHub logs in and taps a settings hub entry by its label, bindPhone
 * walks the country list and phone form, and shown reads the rows the account screen lists. After
 * each action runner.settle runs the queued work, and the results are checked on screen and in
 * FakeServer's aliases for the account.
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
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dorrorel.android.util.ActionMenuEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.engine.FakeServer;

/** Bind and unbind a phone number or an e-mail address (settings hub → 我的账号). */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest {

	AppRunner runner;
	FakeServer.Account account;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		account = FakeServer.register("13800000901", "secret1");
	}

	/** Logs in, opens the settings hub from the Function tab's gear and taps the entry with the label. */
	static Activity openFromHub(AppRunner runner, FakeServer.Account account, String password, String label) throws Exception {
		// login returns the main screen, whose current tab holds the gear button.
		SimpleMainActivity main = (SimpleMainActivity) runner.login(account.number, password);
		main.getCurrentActivity().findViewById(R.id.setting).performClick();
		SimpleSettingListActivity hub = (SimpleSettingListActivity) runner.settle();
		GridView grid = hub.settingsGrid;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Entries are matched by the title they show, resolved with the hub as context.
			if (label.equals(String.valueOf(((ActionMenuEntry) grid.getAdapter().getItem(i)).getTitle(hub)))) {
				UserActions.tapItem(grid, i);
				// The screen the tap opens is returned.
				return runner.settle();
			}
		}
		throw new AssertionError("no hub entry " + label);
	}

	MyAccountActivity myAccount() throws Exception {
		Activity screen = openFromHub(runner, account, "secret1", "我的账号");
		assertTrue(String.valueOf(screen), screen instanceof MyAccountActivity);
		return (MyAccountActivity) screen;
	}

	/** From 我的账号: 绑定手机 → country 中国 from the flag list → the local number → 绑定. */
	BindAccountActivity bindPhone(MyAccountActivity my, String local) throws Exception {
		// lockphone opens the phone binding screen.
		my.findViewById(R.id.lockphone).performClick();
		BindAccountActivity bind = (BindAccountActivity) runner.settle();
		bind.findViewById(R.id.EditTextCountry).performClick();
		CountryflagActivity flags = (CountryflagActivity) runner.settle();
		// Row 0 of the flag list is the country wanted here. returnResult hands the flag screen's
		// result back to the bind screen, as the system would.
		UserActions.tapItem((ListView) flags.findViewById(R.id.countryflag), 0);
		UserActions.returnResult(bind, flags);
		EditText phone = (EditText) bind.findViewById(R.id.EditTextPhone);
		phone.append(local);
		bind.findViewById(R.id.ButtonOK).performClick();
		runner.settle();
		return bind;
	}

	static List<String> shown(MyAccountActivity my) {
		List<String> rows = new ArrayList<String>();
		// A hidden band section counts as no rows, whatever its adapter holds.
		if (my.findViewById(R.id.band).getVisibility() == View.VISIBLE) {
			ListView list = (ListView) my.findViewById(R.id.bandlist);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// The first text in each row is the bound number or address.
				rows.add(UserActions.texts(list.getAdapter().getView(i, null, list)).get(0));
			}
		}
		return rows;
	}

	@Test
	public void bindPhoneAndEmailThenUnbindShowsInList() throws Exception {
		MyAccountActivity my = myAccount();
		assertTrue(shown(my).isEmpty());

		BindAccountActivity bind = bindPhone(my, "13912345678");
		assertTrue(bind.isFinishing());
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		// The server stores the number with the country prefix: 13912345678 becomes
		// 008613912345678.
		assertTrue(account.aliases.contains("008613912345678"));
		// After success the bind screen finishes, and the account screen is current again with its
		// list refreshed.
		assertEquals(my, runner.current);
		assertEquals(List.of("13912345678"), shown(my));

		my.findViewById(R.id.lockemail).performClick();
		BindEmailActivity email = (BindEmailActivity) runner.settle();
		((EditText) email.findViewById(R.id.email)).setText("me@example.com");
		email.findViewById(R.id.btnok).performClick();
		runner.settle();
		assertTrue(email.isFinishing());
		// The rows follow the order of binding here, phone first.
		assertEquals(List.of("13912345678", "me@example.com"), shown(my));

		// The delete icon of the phone row, then OK in the confirmation.
		ListView list = (ListView) my.findViewById(R.id.bandlist);
		// The row view is built from the adapter to reach its delete icon.
		list.getAdapter().getView(0, null, list).findViewById(R.id.del).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(my.getString(R.string.ButtonUnbind), String.valueOf(shadowOf(confirm).getMessage()));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.settle();
		assertEquals(List.of("me@example.com"), shown(my));
		// The server has lost the phone alias too, leaving only the address.
		assertEquals(List.of("me@example.com"), account.aliases);
	}

	@Test
	public void numberOfAnotherAccountIsRefused() throws Exception {
		// Another account already owns the prefixed form of the number, so binding it must fail.
		FakeServer.Account other = FakeServer.register("008613912345678", "secret2");
		MyAccountActivity my = myAccount();
		BindAccountActivity bind = bindPhone(my, "13912345678");
		// The bind screen stays open and shows the failure dialog.
		assertFalse(bind.isFinishing());
		assertEquals("绑定失败.", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertTrue(account.aliases.isEmpty());
		// The owning account is untouched.
		assertEquals(other, FakeServer.find("008613912345678"));
	}

	@Test
	public void malformedNumberAndAddressAreRefusedByTheScreens() throws Exception {
		MyAccountActivity my = myAccount();
		my.findViewById(R.id.lockphone).performClick();
		BindAccountActivity bind = (BindAccountActivity) runner.settle();
		((EditText) bind.findViewById(R.id.EditTextPhone)).setText("12345");
		// Five digits fail the screen's own number check, and nothing reaches the server.
		bind.findViewById(R.id.ButtonOK).performClick();
		runner.settle();
		assertEquals(bind.getString(R.string.EditTextInvalidMobileNumber),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		// Back closes the bind screen so the account screen is current again.
		bind.findViewById(R.id.ButtonBack).performClick();
		runner.settle();

		my.findViewById(R.id.lockemail).performClick();
		BindEmailActivity email = (BindEmailActivity) runner.settle();
		((EditText) email.findViewById(R.id.email)).setText("me@example");
		// An address with no dot after the @ is refused as invalid.
		email.findViewById(R.id.btnok).performClick();
		runner.settle();
		assertEquals(email.getString(R.string.DialogMessageEmailInvalid),
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		assertFalse(email.isFinishing());
		// Neither refusal reached the server.
		assertTrue(account.aliases.isEmpty());
	}

	/**
	 * True while the latest dialog is a ProgressDialog that is still showing; used as the wait
	 * condition for the login.
	 */
	static boolean loggingIn() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof ProgressDialog && dialog.isShowing();
	}

	@Test
	public void loginWithNewlyBoundMobile() throws Exception {
		MyAccountActivity my = myAccount();
		bindPhone(my, "13912345678");
		// Logging out through the options menu; the wait needs both the server to see the account
		// offline and the login screen to be current.
		UserActions.chooseMenu(my, R.id.MenuLogout);
		Activity login = runner.settleUntil(() -> !account.online && runner.current instanceof NewSimpleLoginActivity);
		assertTrue(String.valueOf(login), login instanceof NewSimpleLoginActivity);

		// olduser switches the login screen to the form for an existing account.
		login.findViewById(R.id.olduser).performClick();
		((View) login.findViewById(R.id.newflags).getParent()).performClick();
		// Item 0 of the country list, the same country as in bindPhone.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		((EditText) login.findViewById(R.id.newUserId)).setText("13912345678");
		((EditText) login.findViewById(R.id.newUserPwd)).setText("secret1");
		// The bound local number, with the account's own password, logs in to the same account.
		login.findViewById(R.id.newlogin).performClick();
		// The wait ends once the login progress dialog is gone.
		Activity screen = runner.settleUntil(() -> !loggingIn());
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
		assertTrue(account.online);
	}

	@Test
	public void bindPromptAfterRegistrationOpensPhoneBinding() throws Exception {
		runner.login(account.number, "secret1");
		// The main screen as the registration opens it (RegisterReceiver): from a login, a new account.
		runner.start(new Intent(runner.app, SimpleMainActivity.class).putExtra("FromLogin", true).putExtra("new", true));
		AlertDialog prompt = null;
		// All shown dialogs are scanned, not just the latest, because the main screen may show
		// others after the prompt; the last match wins.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing()
					&& runner.app.getString(R.string.DialogMessageNotBinded).equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				prompt = (AlertDialog) dialog;
			}
		}
		assertTrue("no bind prompt", prompt != null);
		// The prompt's positive button opens the phone binding screen.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof BindAccountActivity);
	}
}
