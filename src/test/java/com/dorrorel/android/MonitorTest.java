/*
 * Drives the monitoring screens end to end under Robolectric. The fake server stands in for the
 * network and Peer stands in for the far terminal. Each test starts from the two accounts set up
 * in setUp and reaches a screen through the login and grid helpers at the bottom. It then acts on
 * real views and calls runner.settle or settleUntil before asserting, because results only appear
 * once the app's pending work has run. Peer's static fields (watched, watchedCamera, framesSent)
 * report what the far side saw, and the FakeServer.Account fields report what the server now
 * keeps.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.dorrorel.android.util.AudioProcessor;
import com.dorrorel.android.util.CameraController;
import com.dorrorel.android.util.LogRecord;
import com.dorrorel.android.util.LoginInfoStore;
import com.dorrorel.android.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import stubs.engine.FakeServer;
import stubs.engine.Peer;

/** Monitor a remote terminal (with the quick list), allow being monitored with a password, be monitored. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

	/**
	 * Runs the app's screens and keeps track of the one in front; setUp makes a fresh one for
	 * every test.
	 */
	AppRunner runner;
	FakeServer.Account me;
	FakeServer.Account terminal;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		me = FakeServer.register("13800000131", "secret1");
		me.paid = true;
		// The terminal to watch is switched on and lets itself be monitored with a password; its camera can zoom.
		terminal = FakeServer.register("13800000132", "secret2");
		terminal.online = true;
		terminal.monitorAllowed = true;
		// The password every monitor request in these tests is checked against;
		// refusalsShowTheirTexts sends wrong1 to get the mismatch text instead.
		terminal.monitorPassword = "cam123";
		terminal.controlAbility = 1;
	}

	@Test
	public void monitorRemoteTerminal() throws Exception {
		// The snapshot check at the end lists a directory on external storage, so storage is
		// marked mounted before anything starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MonitorPrepareActivity prepare = (MonitorPrepareActivity) openMonitorHome().getCurrentActivity();
		prepare.monitorTargetEdit.setText(terminal.number);
		prepare.monitorPasswordEdit.setText("cam123");
		prepare.findViewById(R.id.ButtonMonitor).performClick();

		// Settling lets the monitor request reach the fake server and the monitor screen come up;
		// from then on Peer.watched holds the account being watched.
		MonitorActivity screen = (MonitorActivity) runner.settle();
		assertSame(terminal, Peer.watched);
		// The title shows the terminal's number as StringUtils.formatNumber renders it.
		assertEquals(StringUtils.formatNumber(terminal.number), ((TextView) screen.findViewById(R.id.text)).getText().toString());
		// The terminal's camera can zoom, so the closer/farther controls are offered.
		ZoomControls zoom = (ZoomControls) screen.findViewById(R.id.zoom);
		assertEquals(View.VISIBLE, zoom.getVisibility());
		// Pressing child 1 and then child 0 must reach the terminal as requests 1 and then 2; the
		// list comparison checks order as well as values.
		zoom.getChildAt(1).performClick();
		zoom.getChildAt(0).performClick();
		runner.settle();
		assertEquals(Arrays.asList(1, 2), terminal.controlRequests);

		// Sound on, and off again.
		screen.findViewById(R.id.record).performClick();
		// The record button toggles AudioProcessor's static playback volume, which is read by
		// reflection: 1 after the first press, 0 after the second, compared exactly.
		assertEquals(1f, (Float) ReflectionHelpers.getStaticField(AudioProcessor.class, "playbackVolume"), 0f);
		screen.findViewById(R.id.record).performClick();
		assertEquals(0f, (Float) ReflectionHelpers.getStaticField(AudioProcessor.class, "playbackVolume"), 0f);

		// The terminal's camera keeps sending its picture; a snapshot of it is saved as a file.
		runner.settleUntil(() -> {
			// Each poll pushes one more frame until the screen reports resumed, so a picture is on
			// hand before the snapshot is taken.
			Peer.sendPicture(0xff3366cc);
			return screen.resumed;
		});
		screen.findViewById(R.id.snapshot).performClick();
		// Saving ends with a toast, so waiting for any toast text also waits for the file.
		runner.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// The folder is named from the user's number and the file name from the watched terminal's
		// number, both through formatName; exactly one file means exactly one snapshot was
		// written.
		File dir = new File(Environment.getExternalStorageDirectory(), "VSir/" + StringUtils.formatName(me.number) + "/Snapshot");
		String[] saved = dir.list();
		assertEquals(1, saved.length);
		assertTrue(saved[0], saved[0].startsWith("VSir_snapshot_monitor_" + StringUtils.formatName(terminal.number) + "_"));
		// The toast carries the saved file's absolute path inside the ToastSnapshotSuccess text.
		assertEquals(screen.getString(R.string.ToastSnapshotSuccess, new File(dir, saved[0]).getAbsolutePath()), ShadowToast.getTextOfLatestToast());

		// Hanging up ends the monitoring and returns to the monitor screen.
		screen.findViewById(R.id.close).performClick();
		Activity back = runner.settle();
		// The monitor screen finishes and the monitor home is in front again; Peer.watched back at
		// null shows the far side saw the session end.
		assertTrue(screen.isFinishing());
		assertTrue(String.valueOf(back), back instanceof NewMonitorMainActivity);
		assertNull(Peer.watched);
	}

	@Test
	public void quickMonitorListKeepsTerminalsAndMonitorsWithTheirCamera() throws Exception {
		NewMonitorMainActivity home = openMonitorHome();
		MonitorPrepareActivity prepare = (MonitorPrepareActivity) home.getCurrentActivity();
		prepare.fastMonitorButton.performClick();
		AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The positive button of the quick list leads to the edit screen for a new entry.
		list.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		FastMonitorEditActivity edit = (FastMonitorEditActivity) runner.settle();
		((TextView) edit.findViewById(R.id.EditTextFastMonitorAlias)).setText("Shop");
		((TextView) edit.findViewById(R.id.EditTextFastMonitorTv2tel)).setText(terminal.number);
		((TextView) edit.findViewById(R.id.EditTextFastMonitorPassword)).setText("cam123");
		((Spinner) edit.findViewById(R.id.SpinnerFastMonitorCamera)).setSelection(1);
		// Spinner position 1 is stored as camera 1 and is later handed on as Peer.watchedCamera.
		edit.okButton.performClick();
		assertTrue(edit.isFinishing());
		// Saving finishes the edit screen and returns to the same monitor home instance, not a new
		// one.
		assertSame(home, runner.settle());
		List<?> stored = LoginInfoStore.getAccounts(runner.app, me.number);
		// The new entry is the last one stored for this user; its account part holds the target
		// number and the camera.
		LogRecord entry = (LogRecord) stored.get(stored.size() - 1);
		assertEquals(terminal.number, entry.getAccount().getTarget());
		assertEquals(1, entry.getAccount().getCamera());

		// The list now offers it after the two terminals every user has; picking it monitors with its camera.
		prepare.fastMonitorButton.performClick();
		list = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ListView rows = list.getListView();
		// Three rows: the two that every user has at positions 0 and 1, and the new entry at 2,
		// recognised by its alias.
		assertEquals(3, rows.getAdapter().getCount());
		assertTrue(UserActions.texts(rows.getAdapter().getView(2, null, rows)).contains("Shop"));
		shadowOf(list).clickOnItem(2);
		assertTrue(String.valueOf(runner.current), runner.settle() instanceof MonitorActivity);
		assertSame(terminal, Peer.watched);
		assertEquals(1, Peer.watchedCamera);
	}

	@Test
	public void refusalsShowTheirTexts() throws Exception {
		login();
		// Opened the way a home-screen shortcut would open it: the intent inside the shortcut
		// screen's result starts MonitorMainActivity directly, without going through the grid.
		MonitorMainActivity home = (MonitorMainActivity) runner.start(shadowOf(shortcutScreen()).getResultIntent()
				.<Intent>getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT));
		MonitorPrepareActivity prepare = (MonitorPrepareActivity) home.getCurrentActivity();
		// This account is registered but never set online, so it triggers the switched-off
		// refusal.
		FakeServer.Account off = FakeServer.register("13800000133", "secret3");
		off.monitorAllowed = true;
		// Turned off only for the third case and back on for the fourth, so each refusal comes
		// from a single condition.
		terminal.monitorAllowed = false;
		// Unknown number, terminal switched off, monitoring not allowed, wrong password.
		assertRefused(prepare, "80999999", "", R.string.DialogMessageContactNotInService);
		assertRefused(prepare, off.number, "", R.string.DialogMessageNotTurnOn);
		assertRefused(prepare, terminal.number, "cam123", R.string.DialogMessageMonitorNoAuthority);
		terminal.monitorAllowed = true;
		assertRefused(prepare, terminal.number, "wrong1", R.string.DialogMessageMonitorPasswordUnmatch);
		// None of the four attempts started monitoring, and the same home screen stayed in front.
		assertNull(Peer.watched);
		assertSame(home, runner.current);
	}

	@Test
	public void allowBeingMonitoredWithPassword() throws Exception {
		MonitorSettingsActivity settings = openMonitoredTab(openMonitorHome());
		// Nothing in setUp allows this user to be monitored, so the box starts unchecked.
		assertFalse(settings.enableCheckBox.isChecked());
		settings.enableCheckBox.performClick();
		settings.passwordEdit.setText("watch1");
		settings.confirmPasswordEdit.setText("watch1");
		settings.okButton.performClick();
		runner.settle();
		// OK sends both the flag and the password to the server-side account.
		assertTrue(me.monitorAllowed);
		assertEquals("watch1", me.monitorPassword);

		// Closed and opened again, the screen shows what the server keeps.
		((NewMonitorMainActivity) runner.current).findViewById(R.id.newback).performClick();
		runner.settle();
		// Reopened from the grid without logging in again, because the session is still up.
		settings = openMonitoredTab(openMonitorHomeFromGrid());
		assertTrue(settings.enableCheckBox.isChecked());
		assertEquals("watch1", settings.passwordEdit.getText().toString());
		assertEquals(View.VISIBLE, settings.okButton.getVisibility());
		assertEquals("watch1", me.monitorPassword);
	}

	@Test
	public void passwordMustBeSixToFortyLettersOrDigitsAndConfirmed() throws Exception {
		MonitorSettingsActivity settings = openMonitoredTab(openMonitorHome());
		settings.enableCheckBox.performClick();
		// Three characters is below the six the rule asks for, and no confirmation is typed; the
		// dialog must show the invalid-password text.
		settings.passwordEdit.setText("abc");
		settings.okButton.performClick();
		runner.settle();
		AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.DialogMessageMonitorPwdInvalid), shadowOf(shown).getMessage().toString());
		// The account's password stays the empty string after each rejected save.
		assertEquals("", me.monitorPassword);

		settings.passwordEdit.setText("watch1");
		// Long enough this time but not confirmed, so the save is refused again; this test does
		// not check which dialog is shown.
		settings.confirmPasswordEdit.setText("watch2");
		settings.okButton.performClick();
		runner.settle();
		assertEquals("", me.monitorPassword);
	}

	@Test
	public void beMonitored() throws Exception {
		// Monitoring is allowed with watch1 on the server before the login.
		me.monitorAllowed = true;
		me.monitorPassword = "watch1";
		CallTest.deviceCameras(1, 4);
		login();
		// A monitor request whose password differs from watch1 must return 11036, and the app
		// stays on its main screen.
		assertEquals(11036, Peer.monitor(terminal.number, "other1", 1));
		assertTrue(runner.settle() instanceof SimpleMainActivity);

		// With the matching password the result must be 519, and the monitored screen opens.
		assertEquals(519, Peer.monitor(terminal.number, "watch1", 1));
		MonitoredActivity screen = (MonitoredActivity) runner.settle();
		assertEquals(StringUtils.formatNumber(terminal.number), ((TextView) screen.findViewById(R.id.text)).getText().toString());
		// The device gives the screen its surface: the chosen (front) camera previews on it and its frames go to the watcher.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(screen.surfaceView)).getFakeSurfaceHolder();
		// Robolectric's fake holder never reports a surface on its own, so the test tells every
		// registered callback that one was created and then reports a 640 by 480 size.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(0, 640, 480);
		runner.settle();
		// The controller's private camera field is read by reflection so its preview and zoom can
		// be checked.
		Camera camera = ReflectionHelpers.getField(CameraController.getInstance(), "camera");
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera).isPreviewing());
		assertSame(holder, shadowOf(camera).getPreviewDisplay());
		// One preview frame sized for 640 by 480 at 12 bits per pixel (640*480*3/2 = 460800
		// bytes); it must go out as exactly one frame to the watcher.
		shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
		assertEquals(1, Peer.framesSent);

		// Asked what it may control, the screen answers that the camera zooms; the watcher then moves it closer.
		Peer.askControl();
		runner.settle();
		// The screen's answer lands on the server-side account as controlAbility 1.
		assertEquals(1, me.controlAbility);
		Peer.moveCamera(true);
		runner.settle();
		// One move closer must leave the camera's zoom at 1.
		assertEquals(1, camera.getParameters().getZoom());

		Peer.stopMonitoring();
		// When the watcher ends the session, the monitored screen finishes and the main screen is
		// in front.
		assertTrue(runner.settle() instanceof SimpleMainActivity);
		assertTrue(screen.isFinishing());
	}

	/** Logs in on the login screen; the login's own worker threads may outlast one settle. */
	void login() throws Exception {
		runner.login(me.number, "secret1");
		// settleUntil keeps running pending work until the main screen is in front; if it fails,
		// the message names whatever screen is there instead.
		assertTrue(String.valueOf(runner.current), runner.settleUntil(() -> runner.current instanceof SimpleMainActivity) instanceof SimpleMainActivity);
	}

	/** Logs in and opens the monitor screen from the Function grid. */
	NewMonitorMainActivity openMonitorHome() throws Exception {
		login();
		return openMonitorHomeFromGrid();
	}

	NewMonitorMainActivity openMonitorHomeFromGrid() throws Exception {
		SimpleMainActivity main = (SimpleMainActivity) runner.current;
		// Item 3 of the Function grid, which sits in the main screen's current child activity,
		// opens the monitor home.
		UserActions.tapItem((GridView) main.getCurrentActivity().findViewById(R.id.gridview), 3);
		return (NewMonitorMainActivity) runner.settle();
	}

	MonitorSettingsActivity openMonitoredTab(NewMonitorMainActivity home) throws Exception {
		// Tab 1 holds the be-monitored settings; after settling, its screen is the home's current
		// child activity.
		home.getTabHost().getTabWidget().getChildTabViewAt(1).performClick();
		runner.settle();
		return (MonitorSettingsActivity) home.getCurrentActivity();
	}

	/** As the home screen does: asks the monitor shortcut screen for its shortcut. */
	Activity shortcutScreen() {
		// Builds the shortcut screen directly with ACTION_CREATE_SHORTCUT; its result intent
		// carries the launch intent that the shortcut holds.
		return Robolectric.buildActivity(ShortcutMonitorActivity.class, new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
	}

	/**
	 * Types the target and password, taps Monitor, and expects a dialog that is showing and has
	 * the given string resource; the dialog is dismissed so the next call sees only its own.
	 */
	void assertRefused(MonitorPrepareActivity prepare, String target, String password, int text) throws Exception {
		prepare.monitorTargetEdit.setText(target);
		prepare.monitorPasswordEdit.setText(password);
		prepare.findViewById(R.id.ButtonMonitor).performClick();
		runner.settle();
		AlertDialog shown = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shown.isShowing());
		assertEquals(prepare.getString(text), shadowOf(shown).getMessage().toString());
		shown.dismiss();
	}
}
