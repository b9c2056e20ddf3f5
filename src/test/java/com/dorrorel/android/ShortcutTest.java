/*
 * Checks that three shortcut activities answer ACTION_CREATE_SHORTCUT with a launcher install
 * intent. The inner intent starts StartActivity with a "Next" extra: 1 for phone, 2 for monitor, 3
 * for multicast. Starting those inner intents must lead to the matching screen, through the login
 * screen when not yet logged in. createShortcut builds each activity with Robolectric directly, as
 * a home screen would.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.FakeServer;

/** Home-screen shortcuts for phone, monitor and multicast. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

	AppRunner runner;
	FakeServer.Account account;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		account = FakeServer.register("13800000003", "secret1");
	}

	/** As the home screen does: asks each shortcut screen the app offers for its shortcut. */
	Intent createShortcut(Class<? extends Activity> type) {
		// setup runs the activity through create, start and resume; it is expected to set its
		// result and finish at once.
		Activity shortcut = Robolectric.buildActivity(type, new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
		assertTrue(shortcut.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(shortcut).getResultCode());
		Intent result = shadowOf(shortcut).getResultIntent();
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", result.getAction());
		assertTrue(result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME).length() > 0);
		// The inner intent is what the installed home-screen icon launches.
		return result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
	}

	@Test
	public void phoneShortcutInstallsAndOpensDialTabAfterLogin() throws Exception {
		List<String> offered = new ArrayList<String>();
		// Querying the package manager checks that the manifest offers the phone shortcut for
		// ACTION_CREATE_SHORTCUT.
		for (ResolveInfo info : runner.app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0)) {
			offered.add(info.activityInfo.name);
		}
		assertTrue(offered.toString(), offered.contains(ShortcutPhoneActivity.class.getName()));

		Intent phone = createShortcut(ShortcutPhoneActivity.class);
		assertEquals(StartActivity.class.getName(), phone.getComponent().getClassName());
		assertEquals(1, phone.getIntExtra("Next", 0));

		// Tapped on the home screen before any login: the login screen, then the dial tab.
		Activity login = runner.start(phone);
		((EditText) login.findViewById(R.id.newUserId)).setText(account.number);
		((EditText) login.findViewById(R.id.newUserPwd)).setText("secret1");
		// The login screen is filled by hand instead of runner.login, so the Next value from the
		// shortcut intent still applies after login and the VideoCall tab is chosen.
		login.findViewById(R.id.newlogin).performClick();
		Activity screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof SimpleMainActivity);
		assertEquals("VideoCall", ((SimpleMainActivity) screen).getTabHost().getCurrentTabTag());
	}

	@Test
	public void monitorAndMulticastShortcutsOpenTheirHomesWhenLoggedIn() throws Exception {
		Intent monitor = createShortcut(ShortcutMonitorActivity.class);
		assertEquals(2, monitor.getIntExtra("Next", 0));
		Intent multicast = createShortcut(ShortcutMulticastActivity.class);
		assertEquals(3, multicast.getIntExtra("Next", 0));
		// Logging in first lets the shortcut intents go straight to the monitor and multicast
		// screens.
		assertTrue(runner.login(account.number, "secret1") instanceof SimpleMainActivity);

		Activity screen = runner.start(monitor);
		assertTrue(String.valueOf(screen), screen instanceof MonitorMainActivity);
		screen = runner.start(multicast);
		assertTrue(String.valueOf(screen), screen instanceof MulticastMainActivity);
	}
}
