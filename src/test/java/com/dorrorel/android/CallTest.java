/*
 * Covers calls: placing them from the VideoCall keypad, receiving them through Peer.call, and the
 * controls of PhonecallActivity during a video call. The other account is online from setUp. Its
 * callAnswer decides how a dial is answered ("ring" or "busy"), after which Peer.answer and
 * Peer.hangUp act for it. Device pieces the app relies on are set up by hand: camera info and zoom
 * parameters, the camera view's surface, orientation changes and a ringtone file. Results are read
 * from the global connection state, the screens reached, call-log inserts on the shadow content
 * resolver and shadows of system services.
 */
package com.dorrorel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.CallLog;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.GlobalData;
import com.dorrorel.android.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.engine.FakeServer;
import stubs.engine.Peer;

/** Video and audio calls, placed, received and in progress, with the engine stand-in playing the other party. */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

	AppRunner runner;
	FakeServer.Account me;
	FakeServer.Account other;
	/**
	 * Set by login and used by dialFromKeypad and for string lookups.
	 */
	SimpleMainActivity main;

	@Before
	public void setUp() throws Exception {
		runner = new AppRunner();
		me = FakeServer.register("13800001201", "secret12");
		me.paid = true;
		other = FakeServer.register("13800001202", "other12");
		// The other account starts online so dials reach it; the busy test turns it off midway.
		other.online = true;
	}

	@Test
	public void placeCallFromKeypad() throws Exception {
		// "ring" makes the dial ring and wait for Peer.answer.
		other.callAnswer = "ring";
		login();
		Activity screen = dialFromKeypad(other.number, "Video call");
		assertTrue(String.valueOf(screen), screen instanceof NewOutgoingCallActivity);
		// The state stays DIALWAITING while it rings.
		assertEquals(CallState.DIALWAITING, GlobalData.getInstance().connectionStatus);

		Peer.answer();
		screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof PhonecallActivity);
		assertEquals(other.number, ((PhonecallActivity) screen).phoneNumber);
		assertEquals(CallState.CALLING, GlobalData.getInstance().connectionStatus);

		// The other side hangs up. The call screen finishes, and the call is logged as outgoing.
		Peer.hangUp();
		runner.settle();
		assertTrue(screen.isFinishing());
		ContentValues logged = lastCallLogEntry();
		assertEquals(other.number, logged.getAsString(CallLog.Calls.NUMBER));
		assertEquals(CallLog.Calls.OUTGOING_TYPE, (int) logged.getAsInteger(CallLog.Calls.TYPE));
	}

	@Test
	public void busyOfflineAndUnknownNumbersShowTheirTexts() throws Exception {
		login();
		// Three dials in a row, each dialog closed before the next: first busy, then offline, then
		// a number no account has.
		other.callAnswer = "busy";
		assertEquals(main.getString(R.string.DialogMessageMonitorBusy), dialogAfterDialing(other.number));
		other.online = false;
		assertEquals(main.getString(R.string.DialogMessageNotTurnOn), dialogAfterDialing(other.number));
		assertEquals(main.getString(R.string.DialogMessageContactNotInService), dialogAfterDialing("80009999"));
		// Peer.dialed records every number the app dialed, in order, including refused ones.
		assertEquals(Arrays.asList(other.number, other.number, "80009999"), Peer.dialed);
		// After all three refusals the state is back at NORMAL.
		assertEquals(CallState.NORMAL, GlobalData.getInstance().connectionStatus);
	}

	@Test
	public void refusedCallShowsRejected() throws Exception {
		other.callAnswer = "ring";
		login();
		Activity screen = dialFromKeypad(other.number, "Audio call");
		assertTrue(String.valueOf(screen), screen instanceof NewOutgoingCallActivity);
		// Hanging up while it still rings counts as a rejected call.
		Peer.hangUp();
		runner.settle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(main.getString(R.string.DialogMessageCallRejected), String.valueOf(shadowOf(dialog).getMessage()));
	}

	@Test
	public void receiveCallRingsAndIsAnswered() throws Exception {
		// An empty file is enough, because MediaPlayer is shadowed and its media info is supplied
		// below.
		File ring = new File(runner.app.getFilesDir(), "ring.mp3");
		new FileOutputStream(ring).close();
		// The ringtone path and vibration are stored before login so the incoming call uses them.
		SessionSupport.restartWith(runner, "RingPath", ring.getPath(), "Vibrator", "true");
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// The shadow of every MediaPlayer the app creates is collected so the ringtone can be
		// checked.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// Every source reports a duration of 3000 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		login();

		Peer.call(other.number);
		// The wait ends once the first player has started, that is, when the ring is playing.
		Activity screen = runner.settleUntil(() -> !players.isEmpty() && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
		assertTrue(String.valueOf(screen), screen instanceof NewIncomingCallActivity);
		// The shadow's data source keeps the path in its private field dataSource, read here by
		// reflection; endsWith allows for anything placed before the path.
		String played = ReflectionHelpers.getField(players.get(0).getDataSource(), "dataSource");
		assertTrue(played, played.endsWith(ring.getPath()));
		Vibrator vibrator = (Vibrator) runner.app.getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());

		// Answering with newcoming_voice opens the call screen with the Audio extra set.
		screen.findViewById(R.id.newcoming_voice).performClick();
		screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof PhonecallActivity);
		assertEquals(other.number, ((PhonecallActivity) screen).phoneNumber);
		assertTrue("answered by voice", screen.getIntent().getBooleanExtra("Audio", false));
		assertFalse(shadowOf(vibrator).isVibrating());
		// END is the state a shadow MediaPlayer reaches after release.
		assertEquals("the ringtone stopped and let go", ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void rejectedCallEndsIt() throws Exception {
		login();
		Peer.call(other.number);
		Activity screen = runner.settle();
		assertTrue(String.valueOf(screen), screen instanceof NewIncomingCallActivity);
		// newcall_cancel rejects the call.
		screen.findViewById(R.id.newcall_cancel).performClick();
		runner.settle();
		assertTrue(screen.isFinishing());
		// Peer.inCall being null shows the caller side was taken out of the call.
		assertNull("the caller was told", Peer.inCall);
		assertEquals(CallState.NORMAL, GlobalData.getInstance().connectionStatus);
		// A rejected call is not counted as missed.
		assertEquals(0, GlobalData.getInstance().missedCallCount);
	}

	@Test
	public void unansweredCallBecomesMissed() throws Exception {
		// Notifications are enabled so the missed-call icon can be checked at the end.
		SessionSupport.restartWith(runner, "Notification", "true");
		login();
		Peer.call(other.number);
		Activity screen = runner.settle();
		// The caller hangs up before an answer, so the call becomes missed and is counted once.
		Peer.hangUp();
		runner.settleUntil(() -> GlobalData.getInstance().missedCallCount == 1);
		assertTrue(screen.isFinishing());
		ContentValues logged = lastCallLogEntry();
		assertEquals(other.number, logged.getAsString(CallLog.Calls.NUMBER));
		assertEquals(CallLog.Calls.MISSED_TYPE, (int) logged.getAsInteger(CallLog.Calls.TYPE));
		// The status notification switches to the missed-call icon.
		assertEquals(R.drawable.missed, SessionSupport.statusNotification(runner).icon);
	}

	@Test
	public void inCallControlsAndHangUp() throws Exception {
		// The cameras exist before login, so the call screen finds them.
		hostCameras();
		// External storage is mounted so snapshots can be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		login();
		PhonecallActivity call = videoCall();
		// The call screen requests an orientation itself; following it gives the layout that
		// request produces.
		followRequestedOrientation(call);
		// The surface is created so the camera preview can start.
		hostShowsSurface(call);
		AudioManager audio = (AudioManager) runner.app.getSystemService(Context.AUDIO_SERVICE);

		// camera switch (the front one by default, to the back one) and zoom on the back camera
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		call.findViewById(R.id.ButtonCamera).performClick();
		// Switching reopens the camera, so the view's surface is emitted again.
		hostShowsSurface(call);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// Child 1 of the zoom controls zooms in and child 0 zooms out. hostCameras gave zoom to
		// the back camera, now in use.
		call.zoomControls.getChildAt(1).performClick();
		assertTrue("zoomed in", call.cameraController.isZoomed());
		call.zoomControls.getChildAt(0).performClick();
		assertFalse(call.cameraController.isZoomed());

		// picture in picture: the local camera over the remote video, and away again
		boolean shown = call.localPreview != null;
		call.findViewById(R.id.ButtonPicinpic).performClick();
		assertEquals(!shown, call.localPreview == call.cameraView);

		// snapshot of the received picture
		runner.settleUntil(() -> {
			Peer.sendFrame(0xff3366cc);
			return call.pendingFlag;
		});
		// Snapshots are saved under VSir, then the formatted own number, then Snapshot, on
		// external storage.
		File folder = new File(Environment.getExternalStorageDirectory(), "VSir/" + StringUtils.formatName(me.number) + "/Snapshot");
		call.findViewById(R.id.ButtonSnapshot).performClick();
		// The wait ends once exactly one file is in the folder.
		runner.settleUntil(() -> folder.list() != null && folder.list().length == 1);
		File[] snapshots = folder.listFiles();
		assertEquals(1, snapshots.length);
		assertEquals(call.getString(R.string.ToastSnapshotSuccess, snapshots[0].getPath()), ShadowToast.getTextOfLatestToast());
		assertTrue(snapshots[0].getName(), snapshots[0].getName().endsWith(".jpg"));
		byte[] head = new byte[2];
		try (FileInputStream in = new FileInputStream(snapshots[0])) {
			in.read(head);
		}
		// The first two bytes are joined high byte first; a JPEG starts with 0xFF 0xD8, so the
		// value is 0xffd8.
		assertEquals("JPEG", 0xffd8, ((head[0] & 0xff) << 8) | (head[1] & 0xff));

		// chat: the talk button turns the screen to portrait with the message list
		call.findViewById(R.id.ButtonTalk).performClick();
		// The screen is turned to portrait as the talk button requested.
		followRequestedOrientation(call);
		call.messageInput.setText("hello from the call");
		call.findViewById(R.id.ButtonSend).performClick();
		runner.settle();
		// The sent text shows among the texts under the message list.
		assertTrue(UserActions.texts(call.findViewById(R.id.ListMessage)).contains("hello from the call"));

		// mute, speaker and volume in the settings popup
		call.settingsButton.performClick();
		runner.settle();
		View popup = call.popupWindow.getContentView();
		// ButtonRecord turns recording off, which clears recordEnabled.
		popup.findViewById(R.id.ButtonRecord).performClick();
		assertFalse("muted", call.recordEnabled);
		// After two clicks on ButtonVoice the speaker is on.
		popup.findViewById(R.id.ButtonVoice).performClick();
		popup.findViewById(R.id.ButtonVoice).performClick();
		assertTrue("speaker on", audio.isSpeakerphoneOn());
		// The stream starts at its maximum volume.
		int max = audio.getStreamMaxVolume(GlobalData.streamType);
		assertEquals(max, audio.getStreamVolume(GlobalData.streamType));
		// Dragging from the bottom (1) to the middle (0.5) halves the volume. The delta of 1
		// allows for rounding: with a maximum of 15 the expected value is 7, and 6 to 8 pass.
		drag(call.volumeBar, 1f, 0.5f);
		assertEquals(max / 2, audio.getStreamVolume(GlobalData.streamType), 1);

		// hang up: the screen closes and the call's duration is logged
		call.popupWindow.dismiss();
		call.findViewById(R.id.ButtonTalk).performClick();
		followRequestedOrientation(call);
		call.endCallButton.performClick();
		runner.settle();
		assertTrue(call.isFinishing());
		assertNull(Peer.inCall);
		ContentValues logged = lastCallLogEntry();
		assertEquals(CallLog.Calls.OUTGOING_TYPE, (int) logged.getAsInteger(CallLog.Calls.TYPE));
		// A duration of at least 1 is logged, so the call's length was counted.
		assertTrue(logged.toString(), logged.getAsLong(CallLog.Calls.DURATION) >= 1);
	}

	@Test
	public void snapshotWithoutPictureSaysSo() throws Exception {
		login();
		PhonecallActivity call = videoCall();
		call.findViewById(R.id.ButtonSnapshot).performClick();
		// The toast appears only after the snapshot attempt runs, so the wait is for any toast at
		// all.
		runner.settleUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(call.getString(R.string.ToastSnapshotFailedNoData), ShadowToast.getTextOfLatestToast());
	}

	/** Makes a video call to the other account, which picks up once it rings; returns the call screen. */
	PhonecallActivity videoCall() throws Exception {
		other.callAnswer = "ring";
		dialFromKeypad(other.number, "Video call");
		Peer.answer();
		return (PhonecallActivity) runner.settle();
	}

	/** The device: a back camera that zooms and a front camera. */
	static void hostCameras() {
		// Camera 0, the back camera, zooms with a maximum of 3.
		deviceCameras(0, 3);
	}

	/** The device's two cameras (back 0, front 1); the one given zooms up to maxZoom. */
	static void deviceCameras(int zooming, int maxZoom) {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, back);
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, front);
		// The zoom parameters are set on a camera opened once and then released, so it is free
		// when the call screen opens it.
		Camera camera = Camera.open(zooming);
		Camera.Parameters parameters = camera.getParameters();
		parameters.set("zoom-supported", "true");
		parameters.set("max-zoom", String.valueOf(maxZoom));
		camera.setParameters(parameters);
		camera.release();
	}

	/** The device turns the screen as the call screen asks (it handles the turn itself). */
	void followRequestedOrientation(Activity screen) {
		// Only a portrait request is checked; every other request, including none, is treated as
		// landscape.
		boolean portrait = screen.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		// The qualifier changes the configuration, and only this screen's controller is sent the
		// change, as a screen that handles turning itself would receive it.
		RuntimeEnvironment.setQualifiers(portrait ? "+port" : "+land");
		for (ActivityController<? extends Activity> controller : runner.screens) {
			if (controller.get() == screen) {
				controller.configurationChange();
			}
		}
		// The main looper runs what the configuration change queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The window system makes the camera view's surface, as it does when the view is shown. */
	static void hostShowsSurface(PhonecallActivity call) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(call.cameraView)).getFakeSurfaceHolder();
		// The loop runs over a copy, so callbacks that add or remove themselves during
		// surfaceCreated do not break it.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// The surface is reported as NV21 at 160 by 120.
		holder.emitSurfaceChanged(ImageFormat.NV21, 160, 120);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags a finger along a vertical bar from one height to another (0 top, 1 bottom). */
	static void drag(View bar, float from, float to) {
		long down = SystemClock.uptimeMillis();
		// The finger stays at mid-width; heights are fractions of the bar's height, so 1 is the
		// bottom edge.
		float x = bar.getWidth() / 2f;
		// All three events share one down time, so they form a single gesture.
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from * bar.getHeight(), 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, to * bar.getHeight(), 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, to * bar.getHeight(), 0));
	}

	void login() throws Exception {
		runner.login(me.number, "secret12");
		// the login waits for the server list the app downloads on its own thread
		main = (SimpleMainActivity) runner.settleUntil(() -> runner.current instanceof SimpleMainActivity);
	}

	/** Types the number on the VideoCall tab's keypad and presses the button; returns the screen reached. */
	Activity dialFromKeypad(String number, String button) throws Exception {
		// The keypad lives in the VideoCall tab.
		main.tabHost.setCurrentTabByTag("VideoCall");
		runner.settle();
		DialerActivity dialer = (DialerActivity) main.getLocalActivityManager().getActivity("VideoCall");
		// "<" is pressed until the field is empty, so digits from an earlier dial do not remain.
		while (dialer.numberInput.length() > 0) {
			InviteTest.button(dialer.getWindow().getDecorView(), "<").performClick();
		}
		// Each character presses the keypad button with that label, found by InviteTest.button.
		for (char c : number.toCharArray()) {
			InviteTest.button(dialer.getWindow().getDecorView(), String.valueOf(c)).performClick();
		}
		// button is the label of the call button to press, "Video call" or "Audio call".
		InviteTest.button(dialer.getWindow().getDecorView(), button).performClick();
		return runner.settle();
	}

	/** Calls the number from the keypad; returns the message of the dialog the outgoing screen shows, and closes it. */
	String dialogAfterDialing(String number) throws Exception {
		Activity screen = dialFromKeypad(number, "Video call");
		assertTrue(String.valueOf(screen), screen instanceof NewOutgoingCallActivity);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		String message = String.valueOf(shadowOf(dialog).getMessage());
		// The positive button closes the dialog, after which the outgoing screen finishes.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runner.settle();
		assertTrue(screen.isFinishing());
		return message;
	}

	/** The last call the app wrote to the phone's call log. */
	ContentValues lastCallLogEntry() {
		List<ContentValues> entries = new ArrayList<ContentValues>();
		// Call-log writes are the shadow resolver's inserts on CallLog.Calls.CONTENT_URI, kept in
		// order, so the last one is the latest call.
		for (ShadowContentResolver.InsertStatement insert : shadowOf(runner.app.getContentResolver()).getInsertStatements()) {
			if (insert.getUri().equals(CallLog.Calls.CONTENT_URI)) {
				entries.add(insert.getContentValues());
			}
		}
		// The test fails if the app logged no call.
		assertTrue("no call logged", !entries.isEmpty());
		return entries.get(entries.size() - 1);
	}
}
