/*
 * Checks the status-bar notification across a login. With the Notification setting on, the icon
 * follows the session, and a missed call changes it and its ticker text. Tapping the notification
 * opens the main screen on the VideoCall tab. With the setting off, the login leaves no
 * notification. SessionSupport restarts the app with the setting and reads back the notification
 * state.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;

import com.dorrorel.android.util.GlobalData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.FakeServer;
import stubs.engine.Peer;

/** The status-bar notification and its tap-through. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	AppRunner runner;
	FakeServer.Account account;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		account = FakeServer.register("13800000007", "secret7");
	}

	@Test
	public void missedCallNotificationOpensVideoCallTab() throws Exception {
		// The app is restarted with the Notification setting on before the login, so the session
		// icon is shown from the start.
		SessionSupport.restartWith(runner, "Notification", "true");
		Activity main = runner.login(account.number, "secret7");
		assertTrue(String.valueOf(main), main instanceof SimpleMainActivity);
		assertEquals(R.drawable.avatar, SessionSupport.statusNotification(runner).icon);

		Peer.call(FakeServer.register("13800000017", "other").number);
		Peer.hangUp();
		// A call from a second account that Peer hangs up before it is answered counts as one
		// missed call; the wait ends when the count reaches 1.
		runner.settleUntil(() -> GlobalData.getInstance().missedCallCount == 1);

		Notification status = SessionSupport.statusNotification(runner);
		assertEquals(R.drawable.missed, status.icon);
		// The ticker is the NotificationTitleMissedCall text filled in with the count 1.
		assertEquals(main.getString(R.string.NotificationTitleMissedCall, 1), status.tickerText.toString());

		status.contentIntent.send();
		runner.settle();
		// The tap brings the launcher forward and the main screen is opened again on the call tab (the runner stacks
		// every screen the app opens, having no launch modes; so look among those opened).
		List<String> tabs = new ArrayList<String>();
		// Every main screen other than the original one is collected with its current tab; one of
		// them must be on VideoCall.
		for (ActivityController<? extends Activity> screen : runner.screens) {
			if (screen.get() instanceof SimpleMainActivity && screen.get() != main) {
				tabs.add(((SimpleMainActivity) screen.get()).getTabHost().getCurrentTabTag());
			}
		}
		assertTrue(String.valueOf(tabs), tabs.contains("VideoCall"));
	}

	@Test
	public void noStatusIconWhenNotificationSettingIsOff() throws Exception {
		SessionSupport.restartWith(runner, "Notification", "false");
		Activity main = runner.login(account.number, "secret7");
		assertTrue(String.valueOf(main), main instanceof SimpleMainActivity);

		// With the setting off, the login leaves no notification at all.
		assertEquals(0, SessionSupport.notificationCount(runner));
	}
}
