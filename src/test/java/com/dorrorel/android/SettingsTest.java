/*
 * Logs in once per test and opens the settings hub from the gear on the tab shown after login.
 * Tests tap hub entries by index and check that each page's widgets write to TV2TEL.props and to
 * the GlobalData singleton. The indexes are 0 for the general group, 1 ringtone, 2 local video, 3
 * camera group and 4 orientation. The hub field caches the hub, so a second openSetting in one
 * test reuses it. The last test checks the free bandwidth cap at login on Wi-Fi.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.PropsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import stubs.engine.FakeServer;

/** General settings and call/media settings, reached from the settings hub. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	AppRunner runner;
	FakeServer.Account account;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		// Every test works with this unpaid account.
		account = FakeServer.register("13800000005", "secret1");
	}

	/**
	 * Null until the first openSetting; JUnit makes a new instance per test, so each test logs in
	 * again.
	 */
	SimpleSettingListActivity hub;

	/** Logs in and taps the Function tab's gear (once), then the hub entry. */
	Activity openSetting(int entry) throws Exception {
		if (hub == null) {
			SimpleMainActivity main = (SimpleMainActivity) runner.login(account.number, "secret1");
			// The gear is looked up in the tab activity shown right after login.
			main.getCurrentActivity().findViewById(R.id.setting).performClick();
			hub = (SimpleSettingListActivity) runner.settle();
		}
		UserActions.tapItem(hub.settingsGrid, entry);
		return runner.settle();
	}

	Properties props() {
		return PropsStore.load(runner.app, "TV2TEL.props");
	}

	@Test
	public void generalSettingsAreStored() throws Exception {
		// Registers the main activity as preferred for ACTION_VIEW, so Clear default has an entry
		// to remove; the count of 0 at the end shows it was removed.
		PackageManager pm = runner.app.getPackageManager();
		IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
		pm.addPreferredActivity(view, IntentFilter.MATCH_CATEGORY_EMPTY, null,
				new ComponentName(runner.app, SimpleMainActivity.class));

		SettingsActivityGroup group = (SettingsActivityGroup) openSetting(0);
		DefaultSettingsActivity general = (DefaultSettingsActivity) group.getCurrentActivity();
		CheckBox autoStart = (CheckBox) general.findViewById(R.id.CheckBoxAutoStart);
		CheckBox notification = (CheckBox) general.findViewById(R.id.CheckBoxNotification);
		// Defaults are auto start on and notification off; each click flips a box and stores it at
		// once, without OK.
		assertTrue(autoStart.isChecked());
		assertFalse(notification.isChecked());
		autoStart.performClick();
		assertEquals("false", props().getProperty("AutoStart"));
		notification.performClick();
		assertEquals("true", props().getProperty("Notification"));
		assertTrue(GlobalData.getInstance().notificationEnabled);

		// Default region through the country picker.
		general.findViewById(R.id.EditTextCountry).performClick();
		CountryPickerActivity picker = (CountryPickerActivity) runner.settle();
		// Row 2 of the country list is expected to be the entry with dial code 44.
		UserActions.tapItem((ListView) picker.findViewById(R.id.ListViewCountry), 2);
		// The picker's result is handed to the general page as its activity result.
		UserActions.returnResult(general, picker);
		assertEquals("44", ((EditText) general.findViewById(R.id.TextViewCountryCode)).getText().toString());
		assertTrue(((Button) general.findViewById(R.id.EditTextCountry)).getText().toString().startsWith("英国"));
		// The region is stored only on the group's OK, unlike the check boxes.
		group.okButton.performClick();
		assertEquals("44", props().getProperty("DefaultRegion"));
		assertEquals("44", GlobalData.getInstance().defaultRegion);

		general.findViewById(R.id.ButtonClearDefault).performClick();
		assertEquals(0, pm.getPreferredActivities(new ArrayList<IntentFilter>(), new ArrayList<ComponentName>(), runner.app.getPackageName()));
	}

	@Test
	public void ringtoneAndVibrateAreStored() throws Exception {
		RingtoneSettingsActivity ringtone = (RingtoneSettingsActivity) openSetting(1);
		ringtone.vibratorCheck.performClick();
		assertEquals("true", props().getProperty("Vibrator"));
		ringtone.customRingtoneCheck.performClick();
		ringtone.ringtoneChooser.performClick();
		// nextStarted gives the intent the page started, which must be the system ringtone picker.
		Intent pick = UserActions.nextStarted(ringtone);
		assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, pick.getAction());
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		// The picked URI is delivered straight to the page and stored as RingPath in string form.
		shadowOf(ringtone).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
		assertEquals(tone.toString(), props().getProperty("RingPath"));

		// Ringer off: stored, and the ringtone choice cannot be changed.
		ringtone.ringerCheck.performClick();
		assertEquals("false", props().getProperty("Ringer"));
		assertFalse(ringtone.ringtoneChooser.isEnabled());
	}

	@Test
	public void okOnTheRingtonePageOfTheGroupAsksThePage() throws Exception {
		SettingsActivityGroup group = (SettingsActivityGroup) openSetting(0);
		// Next moves the group from the general page to the ringtone page.
		group.nextButton.performClick();
		runner.settle();
		assertTrue(String.valueOf(group.getCurrentActivity()), group.getCurrentActivity() instanceof RingtoneSettingsActivity);
		// No assertion follows; the test passes if OK on the ringtone page runs without an
		// exception.
		group.okButton.performClick();
		runner.settle();
	}

	@Test
	public void localVideoAndCameraAreStored() throws Exception {
		Activity video = openSetting(2);
		// Radio clicks store at once; Hidden also turns off videoEnabled.
		video.findViewById(R.id.RadioButtonVideoHidden).performClick();
		video.findViewById(R.id.RadioButtonCameraBack).performClick();
		assertEquals("Hidden", props().getProperty("Video"));
		assertEquals("Back", props().getProperty("Camera"));
		assertFalse(GlobalData.getInstance().videoEnabled);
		// Finishing the video page brings the hub back to the front before the camera group is
		// opened.
		video.finish();
		SettingsActivityGroup group = (SettingsActivityGroup) openSetting(3);
		assertTrue(group.getCurrentActivity() instanceof CameraSettingsActivity);
		group.getCurrentActivity().findViewById(R.id.RadioButtonCameraFront).performClick();
		// The camera group stores only on OK, so the earlier Back is replaced by Front.
		group.okButton.performClick();
		assertEquals("Front", props().getProperty("Camera"));
	}

	@Test
	public void orientationIsStoredAndScreensTurn() throws Exception {
		Activity orientation = openSetting(4);
		orientation.findViewById(R.id.RadioButtonLandscape).performClick();
		// Settling lets the orientation change take effect before the checks.
		runner.settle();
		assertEquals("Landscape", props().getProperty("Orientation"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, orientation.getRequestedOrientation());
	}

	@Test
	public void freeAccountTrafficIsCappedAtLogin() throws Exception {
		// Wi-Fi must be active; on the default 3G the app picks the lowest level by itself.
		ConnectivityManager connectivity = (ConnectivityManager) runner.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		runner.login(account.number, "secret1");
		assertEquals("1", props().getProperty("Network"));
		// GlobalData's networkType has to agree with the stored "1".
		assertEquals(1, GlobalData.getInstance().networkType);
		List<String> actions = new ArrayList<String>();
		for (Intent sent : shadowOf(runner.app).getBroadcastIntents()) {
			actions.add(sent.getAction());
		}
		assertTrue(actions.contains("com.dorrorel.android.msg.freemode.lower.bandwith"));
	}
}
