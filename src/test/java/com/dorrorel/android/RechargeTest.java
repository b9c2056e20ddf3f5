/*
 * Robolectric tests for the trial reminder and payment path of an unpaid account. Each test logs
 * in a FakeServer account through AppRunner, then checks the AlertDialogs shown, the TV2TEL.props
 * file and the broadcast intents the application sent. Helpers find the reminder by its exact
 * message text, dismiss it with the negative button, count broadcasts by action and locate a grid
 * item by its label. Each test gets a fresh AppRunner in setUp. Tests that read stored login
 * settings poll with settle, because a callback thread writes them.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;

import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.PropsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Properties;

import stubs.engine.FakeServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	/**
	 * Compared for exact equality with the dialog message, so any change to the app's reminder
	 * text has to be copied here, or reminderDialog and remindersShown find nothing.
	 */
	static final String REMINDER = "功能试用已到期,充值可继续使用高清功能";

	AppRunner runner;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
	}

	@Test
	public void rechargeItemOnFunctionTabOpensPay() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000101", "secret1");
		SimpleMainActivity main = (SimpleMainActivity) runner.login(account.number, "secret1");
		// An unpaid login puts the reminder over the tabs, so it is closed first for the grid
		// click to reach the Function activity.
		dismissReminder();
		// "Function" is the tag under which the main screen's local activity manager keeps that
		// tab's activity.
		Activity function = main.getLocalActivityManager().getActivity("Function");
		GridView grid = (GridView) function.findViewById(R.id.gridview1);
		// The position is looked up by the recharge label rather than hard-coded, so reordering
		// the grid does not break the test.
		int position = indexOfLabel(grid, function.getString(R.string.ButtonQueryRecharge));
		// A null view is passed; the click listener gets the position and the adapter's id for it.
		grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
		Activity screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof PayActivity);
	}

	@Test
	public void unpaidLoginShowsTrialReminderThatOpensPay() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000102", "secret1");
		runner.login(account.number, "secret1");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull("no reminder", dialog);
		assertEquals(REMINDER, String.valueOf(shadowOf(dialog).getMessage()));
		// The test expects showing the reminder to leave an OldTime entry in the props file.
		Properties props = PropsStore.load(runner.app, "TV2TEL.props");
		assertNotNull(props.getProperty("OldTime"));

		// The positive button of the reminder is expected to lead to PayActivity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof PayActivity);
	}

	@Test
	public void reminderComesOnceIn30Days() throws Exception {
		FakeServer.Account account = FakeServer.register("13800000105", "secret1");
		SimpleMainActivity main = (SimpleMainActivity) runner.login(account.number, "secret1");
		assertEquals(1, remindersShown());
		dismissReminder();
		// logging in again (menu Reconnect) within 30 days sends no second reminder
		main.onOptionsItemSelected(new RoboMenuItem(R.id.MenuReconnect));
		// Reconnect logs in asynchronously, so this settles up to 50 times until a second login
		// reply broadcast is counted; the assertion below fails if it never comes.
		for (int i = 0; i < 50 && count("com.dorrorel.android.msg.login.reply") < 2; i++) {
			runner.settle();
		}
		assertEquals("logged in again", 2, count("com.dorrorel.android.msg.login.reply"));
		// Both logins fall within 30 days, so across them exactly one reminder broadcast is
		// expected.
		assertEquals(1, count("com.dorrorel.android.msg.reminder"));
	}

	@Test
	public void unpaidLoginOnWifiIsCappedToFreeBandwidth() throws Exception {
		// Wi-Fi has to be active before login; on the default 3G the app already picks the lowest
		// level, and the free cap could not be told apart.
		onWifi();
		FakeServer.Account account = FakeServer.register("13800000104", "secret1");
		runner.login(account.number, "secret1");
		awaitLoginStored();
		// The stored "1", networkLevel 1 and the freemode broadcast together show that the free
		// cap was applied.
		assertEquals("1", PropsStore.load(runner.app, "TV2TEL.props").getProperty("Network"));
		assertEquals(1, GlobalData.getInstance().networkState.networkLevel);
		assertTrue(sent("com.dorrorel.android.msg.freemode.lower.bandwith"));
	}

	@Test
	public void paidAccountGetsNoReminderNorFreeCap() throws Exception {
		onWifi();
		FakeServer.Account account = FakeServer.register("13800000103", "secret1");
		// Marked paid before login, so the login already sees the paid state.
		account.paid = true;
		Activity screen = runner.login(account.number, "secret1");
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
		awaitLoginStored();
		assertNull(reminderDialog());
		Properties props = PropsStore.load(runner.app, "TV2TEL.props");
		assertNull(props.getProperty("OldTime"));
		// Passes when Network is anything other than "1", including absent.
		assertTrue(!"1".equals(props.getProperty("Network")));
		assertTrue(!sent("com.dorrorel.android.msg.freemode.lower.bandwith"));
	}

	/** The login's settings are stored by the engine's callback thread, which may outlast a cold start's settle. */
	void awaitLoginStored() throws Exception {
		// The props file is reloaded on each pass because another thread rewrites it;
		// DefaultPassword serves as the marker that the login's settings were saved, with at most
		// 50 settles.
		for (int i = 0; i < 50 && PropsStore.load(runner.app, "TV2TEL.props").getProperty("DefaultPassword") == null; i++) {
			runner.settle();
		}
		assertNotNull(PropsStore.load(runner.app, "TV2TEL.props").getProperty("DefaultPassword"));
	}

	/** The device is on Wi-Fi (the host's default is 3G, where the app itself picks the lowest level). */
	void onWifi() {
		ConnectivityManager cm = (ConnectivityManager) runner.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Returns the first reminder that is still showing, or null; dismissed reminders are skipped
	 * here but still counted by remindersShown.
	 */
	AlertDialog reminderDialog() {
		for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && d.isShowing()
					&& REMINDER.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	/**
	 * Counts every reminder ever shown, dismissed ones included, so a second showing after
	 * reconnect would raise it to 2.
	 */
	int remindersShown() {
		int n = 0;
		for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) {
			if (d instanceof AlertDialog && REMINDER.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Does nothing when no reminder is showing, so it can be called whether or not the account
	 * triggered one.
	 */
	void dismissReminder() throws Exception {
		AlertDialog dialog = reminderDialog();
		if (dialog != null) {
			// The negative button closes the reminder without opening payment.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			runner.settle();
		}
	}

	boolean sent(String action) {
		return count(action) > 0;
	}

	/**
	 * Scans every broadcast the shadow application recorded during the test, in send order;
	 * returns 0 when none match.
	 */
	int count(String action) {
		int n = 0;
		for (Intent intent : shadowOf(runner.app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Linear scan that compares the trimmed title of ActionMenuEntry items and skips other item
	 * types; throws AssertionError naming the label when nothing matches.
	 */
	static int indexOfLabel(GridView grid, String label) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			Object item = grid.getAdapter().getItem(i);
			if (item instanceof com.dorrorel.android.util.ActionMenuEntry
					&& label.equals(String.valueOf(((com.dorrorel.android.util.ActionMenuEntry) item).getTitle(grid.getContext())).trim())) {
				return i;
			}
		}
		throw new AssertionError("no item " + label);
	}
}
