/*
 * Each test restarts the app with notifications on, then registers and logs in an account. The
 * first test removes the active network and broadcasts CONNECTIVITY_ACTION. It checks the offline
 * notification, the disconnected notice, the network banner and the reconnect through the menu.
 * The second sends an engine event to InteractionService and expects the forced-offline path.
 * runner.current is the foreground activity that settleUntil polls.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.engine.EngineEvents;
import stubs.engine.FakeServer;

/** Stay online — network loss, reconnect, forced offline. */
@RunWith(RobolectricTestRunner.class)
public class StayOnlineTest {

	AppRunner runner;
	FakeServer.Account account;
	Activity main;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		// Notifications are switched on before login so a status notification exists to inspect.
		SessionSupport.restartWith(runner, "Notification", "true");
		account = FakeServer.register("13800000006", "secret6");
		main = runner.login(account.number, "secret6");
		assertTrue(String.valueOf(main), main instanceof SimpleMainActivity);
	}

	@Test
	public void networkLossShowsBannerAndReconnectLogsInAgain() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) runner.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept to restore later; if it is null, a Wi-Fi one is built
		// instead.
		NetworkInfo wifi = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		runner.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Waits until both the notice screen is in front and the server marks the account offline,
		// since these can happen in either order.
		runner.settleUntil(() -> runner.current instanceof DisconnectedActivity && !account.online);

		assertFalse(account.online);
		Notification status = SessionSupport.statusNotification(runner);
		assertEquals(R.drawable.offline, status.icon);
		assertEquals(main.getString(R.string.NotificationTitleDisconnected), status.tickerText.toString());
		Activity notice = runner.current;
		assertTrue(String.valueOf(notice), notice instanceof DisconnectedActivity);
		notice.findViewById(R.id.DialogButtonOK).performClick();
		assertTrue(notice.isFinishing());

		TextView banner = SessionSupport.findShownText(main.getWindow().getDecorView(), main.getString(R.string.TextCheckNetworkNotOpen));
		assertNotNull("network banner", banner);
		// Tapping the banner should open NetworkUnavailableActivity.
		banner.performClick();
		assertTrue(String.valueOf(runner.settle()), runner.current instanceof NetworkUnavailableActivity);

		// The network comes back before Reconnect; otherwise the new login would again find none.
		shadowOf(connectivity).setActiveNetworkInfo(wifi == null ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : wifi);
		UserActions.chooseMenu(main, R.id.MenuReconnect);
		runner.settleUntil(() -> account.online);

		assertTrue(account.online);
		// NORMAL in GlobalData shows the app considers itself online again.
		assertEquals(CallState.NORMAL, GlobalData.getInstance().connectionStatus);
	}

	@Test
	public void forcedOfflineClearsPasswordAndReturnsToLogin() throws Exception {
		// The event goes straight to the running InteractionService, without FakeServer.
		EngineEvents.send(runner.service(InteractionService.class), 716, 1);
		runner.settleUntil(() -> runner.current instanceof ForceOfflineActivity && !account.online);

		// Forced offline leaves an empty stored password, so the next login needs it typed again.
		assertEquals("", SessionSupport.stored(runner, "UserPwd"));
		assertFalse(account.online);
		assertEquals(main.getString(R.string.NotificationTitleForceOffline), SessionSupport.statusNotification(runner).tickerText.toString());
		Activity notice = runner.current;
		assertTrue(String.valueOf(notice), notice instanceof ForceOfflineActivity);
		notice.findViewById(R.id.DialogButtonOK).performClick();

		// OK on the notice leads back to the login screen.
		assertTrue(String.valueOf(runner.settle()), runner.current instanceof NewSimpleLoginActivity);
	}
}
