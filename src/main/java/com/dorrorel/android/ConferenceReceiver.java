/*
 * Applies conference and call broadcasts to the ConferenceActivity passed to the constructor: it
 * changes speaking and invitation flags, sets video sizes, checks or enables toggles, picks a
 * layout and shows toasts or dialogs. onReceive reads the action once and runs at most one
 * matching branch of a long if-else chain; other actions only produce the debug log. The receiver
 * keeps almost no state of its own, only a joiner count, and reads and writes the activity's
 * fields directly, so the activity owns the conference state. The setband branch allocates the
 * frame buffers and starts the two receive threads, and the resolution branch later hands those
 * buffers to the GL views, so setband is expected to arrive first.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dorrorel.android.async.AudioDeviceUtil;
import com.dorrorel.android.util.AudioProcessor;
import com.dorrorel.android.util.ChatMessage;
import com.dorrorel.android.util.ConferenceUserInfo;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.MessageItem;

import java.nio.ByteBuffer;
import java.util.Date;

public class ConferenceReceiver extends BroadcastReceiver {

	/**
	 * Owning activity; every branch works through its fields and methods, so this receiver holds
	 * no separate copy of the call state.
	 */
	final ConferenceActivity activity;
	
	public ConferenceReceiver(ConferenceActivity activity) {
		this.activity = activity;
	}

	/**
	 * Count of other participants, raised by add.people and lowered by joinerisleave broadcasts;
	 * it starts at 0 for each receiver instance and decides whether the chairman's allow-speak
	 * toggle is enabled.
	 */
	private int joinerCount = 0;
	
	/**
	 * Dispatches on the intent action. The requested orientation is sampled once here and reused
	 * by each speaking-state branch: landscape calls layoutForMode, portrait calls
	 * layoutVideoViews, and any other orientation value changes no layout.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		int orientation = activity.getRequestedOrientation();
		
		Logger.debug("info", "action=" + action);
		
		if (action.equals("com.dorrorel.android.msg.av.connect")) {
			// Removing the sticky broadcast keeps this intent from being delivered again to later
			// registrations; the same removal recurs in several branches below.
			activity.removeStickyBroadcast(intent);
			activity.countDownView.stop();
			// A missing "result" extra reads as 0 through Bundle.getInt, which falls through to
			// the success path below.
			int r = bundle.getInt("result");
			
			Logger.debug("CONFERENCE", "result=" + r);
			if (r == 40104) { // Failed to connect to the AV server
				// The flag is set before the end-call click so that anything reacting to that
				// click already sees the failed state; the dialog's OK button then finishes the
				// activity.
				activity.avConnectFailed = true;
				activity.endCallButton.performClick();
				activity.chronometer.stopCounting();

				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogMessageAvConnectFailed)
						.setOnCancelListener(
								new ExitOnCancelListener(
										ConferenceReceiver.this))
						.setPositiveButton(R.string.DialogButtonOK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										activity.finish();
									}
								}).show();
			} else {
				// 40102 is handled as a success that also switches the chronometer to a seconds
				// label; any other value except 40104, including 0, gets the plain success
				// handling.
				if (r == 40102) {
					activity.showSeconds = true;
					activity.chronometer.setFormat("%s (s)");
				}

				// We're ready
				activity.surfaceReady = true;

				// Re-applies the activity's saved playback, capture, display and camera choices
				// after surfaceReady is set, so these calls run in the ready state.
				activity.SetAudioPlayback(activity.audioPlaybackEnabled);
				activity.SetAudioCap(activity.audioCaptureEnabled);
				activity.SetDisplay(activity.cameraSendEnabled);
				activity.setCameraId(activity.cameraId);

				activity.backgroundView.setVisibility(View.GONE);

				// The web view is blanked, stopped and then dropped; the null check makes a later
				// connect broadcast skip this step.
				if (activity.webView != null) {
					activity.webView.loadUrl("about:blank");
					activity.webView.stopLoading();
					activity.webView = null;
				}

				activity.buttonGroup.setBackgroundResource(0);

				Toast.makeText(activity, "使用耳机更好", Toast.LENGTH_SHORT).show();

				// Posting to the UI handler runs touchRunnable after this onReceive returns, not
				// inline.
				activity.uiHandler.post(activity.touchRunnable);

				// The fake plug and unplug happens only on this exact model string and only when
				// no wired headset is reported; with a real headset attached nothing is sent.
				if (Build.MODEL.equals("AB-3962")) {
					if (!AudioDeviceUtil.isWiredHeadsetOn(activity.audioManager)) {
						// Simulate a headset plug and unplug on this model
						Intent iHeadset = new Intent(Intent.ACTION_HEADSET_PLUG);
						activity.sendBroadcast(iHeadset);

						// The plugged state goes out first and a fresh intent with state 0
						// follows, so the last of these broadcasts reports unplugged.
						iHeadset.putExtra("state", 1); // =0 for unplugged; =1
						// for plugged
						iHeadset.putExtra("name", "headset");
						iHeadset.putExtra("microphone", 0); // if the plugged
						// device
						// includes a
						// microphone

						activity.sendBroadcast(iHeadset);

						iHeadset = new Intent(Intent.ACTION_HEADSET_PLUG);
						iHeadset.putExtra("state", 0); // =0 for unplugged; =1
						// for plugged
						iHeadset.putExtra("name", "headset");
						iHeadset.putExtra("microphone", 0); // if the plugged
						// device
						// includes a
						// microphone

						activity.sendBroadcast(iHeadset);
					}
				}

				// When the activity was launched with a "member" extra, a group join request is
				// broadcast carrying our own number as hostname, the title, the password taken
				// from the "pwd" extra, the member and call type 0.
				Intent incomingIntent = activity.getIntent();

				if (incomingIntent.hasExtra("member")) {
					Intent ii = new Intent("com.dorrorel.android.msg.group.join");
					Bundle b2 = new Bundle();
					b2.putString("hostname", activity.app.networkState.number);
					b2.putString("title", incomingIntent.getStringExtra("title"));
					b2.putString("password", incomingIntent.getStringExtra("pwd"));
					b2.putString("member", incomingIntent.getStringExtra("member"));
					b2.putInt("calltype", 0);

					ii.putExtras(b2);

					activity.sendBroadcast(ii);

				}
			}
		} else if (action.equals("com.dorrorel.android.msg.av.setband")) {
			activity.removeStickyBroadcast(intent);

			int r = bundle.getInt("result");
			// 40108 gets the same failure handling as a failed connect, except that both
			// cancelling and OK finish the activity directly.
			if (r == 40108) {
				activity.avConnectFailed = true;
				activity.endCallButton.performClick();
				activity.chronometer.stopCounting();
				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogMessageAvConnectFailed)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								activity.finish();
							}

						})
						.setPositiveButton(R.string.DialogButtonOK,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										activity.finish();

									}

								}).show();
			} else {

				bundle.getInt("Band");

				// Size picks the playback frame size and SizeCap the capture preview hint, through
				// the same table: 1 is 320×240, 2 is 160×120, 3 is 240×180, 4 is 480×360, 5 is
				// 640×480. Any other code, including 0 for a missing extra, gives 160×120, the
				// same as code 2. For example Size 4 with SizeCap 1 gives a 480×360 video and a
				// 320×240 preview hint.
				int cap = bundle.getInt("Size");

				int capture = bundle.getInt("SizeCap");

				switch (cap) {
				case 1:
					activity.videoWidth=320;
					activity.videoHeight=240;
					break;
				case 2:
					activity.videoWidth=160;
					activity.videoHeight=120;
					break;
				case 3:
					activity.videoWidth=240;
					activity.videoHeight=180;
					break;
				case 4:
					activity.videoWidth=480;
					activity.videoHeight=360;
					break;
				case 5:
					activity.videoWidth=640;
					activity.videoHeight=480;
					break;
				default:
					activity.videoWidth=160;
					activity.videoHeight=120;
					break;
				}
				switch (capture) {
				case 1:
					activity.previewWidthHint=320;
					activity.previewHeightHint=240;
					break;
				case 2:
					activity.previewWidthHint=160;
					activity.previewHeightHint=120;
					break;
				case 3:
					activity.previewWidthHint=240;
					activity.previewHeightHint=180;
					break;
				case 4:
					activity.previewWidthHint=480;
					activity.previewHeightHint=360;
					break;
				case 5:
					activity.previewWidthHint=640;
					activity.previewHeightHint=480;
					break;

				default:
					activity.previewWidthHint=160;
					activity.previewHeightHint=120;
					break;
				}
				// Runs after both switches, so the camera setup happens with the new preview hints
				// already stored.
				activity.setCameraId(activity.cameraId);

				// Each frame buffer is allocated once as a direct buffer of 320×240×4×4 =
				// 1,228,800 bytes, which equals 640×480×4; a later setband keeps the existing
				// buffer.
				if (activity.rcv == null) {
					activity.rcv = ByteBuffer.allocateDirect((320 * 240 * 4) * 4);
				}

				// Starting only from the NEW state matters because Thread.start on an already
				// started thread throws IllegalThreadStateException, so a repeated setband does
				// not start either thread twice.
				if (activity.receiveThread.getState() == Thread.State.NEW) {

					activity.receiveThread.start();
				}

				if (activity.rcv2 == null) {
					activity.rcv2 = ByteBuffer.allocateDirect((320 * 240 * 4) * 4);
				}
				if (activity.receiveThread2.getState() == Thread.State.NEW) {
					activity.receiveThread2.start();
				}
				// init runs last, after sizes, camera, buffers and both receive threads are in
				// place.
				activity.init();
			}
		}
		else if (action.equals("com.dorrorel.android.msg.Office.resolution")) {
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_RESOLUTION)");
			activity.removeStickyBroadcast(intent);
			// These codes differ from the setband table: for the first stream 0 and 1 give
			// 160×120, 2 gives 320×240 and 3 gives 480×360; the second stream lists only 1 to 3,
			// so its 0 falls to the 160×120 default. Any code above 3 also gives 160×120.
			activity.resolution = bundle.getInt("Resolution");
			activity.resolution2 = bundle.getInt("Resolution2");

			switch (activity.resolution) {
			case 0:
			case 1:
				activity.videoWidth = 160;
				activity.videoHeight = 120;
				break;
			case 2:
				activity.videoWidth = 320;
				activity.videoHeight = 240;
				break;
			case 3:
				activity.videoWidth = 480;
				activity.videoHeight = 360;
				break;
			default:
				activity.videoWidth = 160;
				activity.videoHeight = 120;
				break;
			}

			switch (activity.resolution2) {
			case 1:
				activity.video2Width = 160;
				activity.video2Height = 120;
				break;
			case 2:
				activity.video2Width = 320;
				activity.video2Height = 240;
				break;
			case 3:
				activity.video2Width = 480;
				activity.video2Height = 360;
				break;
			default:
				activity.video2Width = 160;
				activity.video2Height = 120;
				break;
			}
			// Hands the buffers allocated in the setband branch to the two GL views with the new
			// sizes; if setband has not run yet, rcv and rcv2 are still null here.
			activity.localGLView.setFrameBuffer(activity.rcv, activity.videoWidth, activity.videoHeight);
			activity.remoteGLView.setFrameBuffer(activity.rcv2, activity.video2Width, activity.video2Height);
		} else if (action.equals("com.dorrorel.android.msg.Office.startspeak")) {
			activity.removeStickyBroadcast(intent);

			// Most speaking branches below set listening, otherInvited and selfSpeaking together
			// so each leaves one known combination; leaveinvite is the exception and changes only
			// otherInvited.
			activity.listening = true;
			activity.otherInvited = false;
			activity.selfSpeaking = false;

			activity.IofficeGetChangerInfo();
			
			// Chairman status is read from the launching intent's IsChairman extra, not from
			// activity.isChairman, which inviteself, cancelself, chairman.allowspeak and
			// self.stopspeak change at runtime; the later branches that test the extra behave the
			// same way.
			if (!activity.getIntent().getBooleanExtra("IsChairman", false)) {
				activity.videoSpeakToggle.setChecked(false);
				activity.videoSpeakToggle.setEnabled(false);
				
				activity.audioSpeakToggle.setChecked(false);
				activity.audioSpeakToggle.setEnabled(false);
			}

			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activity.layoutForMode(1);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.layoutVideoViews(11);
			}
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_OTHER_SPEAK");
		} else if (action.equals("com.dorrorel.android.msg.Office.selfspeak")) {
			activity.removeStickyBroadcast(intent);
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_SELF_SPEAK1");
			// Unlike the two stop-speak branches, which keep the record button checked but disable
			// it, this one leaves it checked and enabled.
			activity.recordButton.setChecked(true);
			activity.recordButton.setEnabled(true);

			activity.listening = false;
			activity.otherInvited = false;
			activity.selfSpeaking = true;
			activity.videoSendAllowed = true;
	
			activity.setCameraId(activity.cameraId);
			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_SELF_SPEAK2");
				activity.layoutForMode(2);
				Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_SELF_SPEAK3");
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.layoutVideoViews(11);
			}
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_SELF_SPEAK4");
			activity.chairmanToggle.setChecked(true);
			activity.smilesButton.setEnabled(false);
			// performClick runs the no-speak button's click handler as if tapped; this tail, from
			// smilesButton through the record volume, also closes the chairman.allowspeak branch.
			activity.noSpeakButton.performClick();
			activity.defaultVolume = 16;
			AudioProcessor.setRecordVolume(1.0f);
		} else if (action.equals("com.dorrorel.android.msg.Office.inviteself")) {
			// Unlike selfspeak, this branch sets isChairman and cameraSendEnabled but leaves the
			// record button and videoSendAllowed alone, and removes no sticky broadcast.
			activity.isChairman = true;

			activity.listening = false;
			activity.otherInvited = false;
			activity.selfSpeaking = true;

			activity.cameraSendEnabled = true;

			activity.setCameraId(activity.cameraId);
		
			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activity.layoutForMode(3);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.layoutVideoViews(11);
			}
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_INVITE_SELF");
		} else if (action.equals("com.dorrorel.android.msg.Office.cancelself")) {
			// Reverses inviteself: chairman flag and camera sending are turned off, all three
			// speaking flags end false, and playback volume returns to full.
			activity.isChairman = false;

			activity.listening = false;
			activity.otherInvited = false;
			activity.selfSpeaking = false;
			

			activity.cameraSendEnabled = false;
			AudioProcessor.setPlaybackVolume(1.0f);
			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activity.layoutForMode(4);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.layoutVideoViews(11);
			}
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_CANCEL_SELF");
		} else if (action.equals("com.dorrorel.android.msg.Office.inviteother")) {

			// The only branch that sets otherInvited to true; in portrait it uses view mode 13
			// where the other branches use 11.
			activity.listening = true;
			activity.otherInvited = true;
			activity.selfSpeaking = false;
			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activity.layoutForMode(7);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.layoutVideoViews(13);
			}
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_INVITE_OTHER");

		} else if (action.equals("com.dorrorel.android.msg.Office.cancelother")) {

			activity.listening = true;
			activity.otherInvited = false;
			activity.selfSpeaking = false;

			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

				activity.layoutForMode(8);

			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.layoutVideoViews(11);
			}
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_CANCEL_OTHER");

		} else if (action.equals("com.dorrorel.android.msg.Office.leaveinvite")) {
			// Only otherInvited is cleared; listening and selfSpeaking keep whatever an earlier
			// branch left.
			activity.otherInvited = false;

			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_LEAVE_INVITE");
			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activity.layoutForMode(9);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.layoutVideoViews(11);
			}
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_LEAVE_INVITE");
		} else if (action
				.equals("com.dorrorel.android.msg.Office.chairman.allowspeak")) {
			// The chairman has allowed us to speak
			activity.isChairman = true;
			
			// Sets the same flags as selfspeak plus isChairman and cameraSendEnabled, and both
			// speak toggles end checked and enabled.
			activity.recordButton.setChecked(true);
			activity.recordButton.setEnabled(true);

			activity.listening = false;
			activity.otherInvited = false;
			activity.selfSpeaking = true;

			activity.cameraSendEnabled = true;
			activity.videoSendAllowed = true;

			activity.setCameraId(activity.cameraId);
			activity.videoSpeakToggle.setChecked(true);
			activity.videoSpeakToggle.setEnabled(true);
			
			activity.audioSpeakToggle.setChecked(true);
			activity.audioSpeakToggle.setEnabled(true);
			

			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

				activity.layoutForMode(2);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.layoutVideoViews(11);

			}
			activity.smilesButton.setEnabled(false);
			activity.noSpeakButton.performClick();
			activity.defaultVolume = 16;
			AudioProcessor.setRecordVolume(1.0f);

		} else if (action.equals("com.dorrorel.android.msg.Office.stop.speak")) {
			activity.listening = false;
			activity.otherInvited = false;
			activity.selfSpeaking = false;
			activity.localVideoActive = false;
		
			// The local view shows the waiting background while its video is inactive; the
			// notice.openvideo branch switches it back.
			activity.localGLView.setBackgroundResource(R.drawable.tel_lcl_vpc_bk_wait);
			
			activity.IofficeGetChangerInfo();

			// The toggles are unchecked unless the activity was launched as chairman and
			// activity.speaking is still true; they are then re-enabled only while speaking is not
			// forbidden.
			if (!activity.getIntent().getBooleanExtra("IsChairman", false) || !activity.speaking) {
				activity.videoSpeakToggle.setChecked(false);
				
				activity.audioSpeakToggle.setChecked(false);
			}
			
			if (!activity.speakForbidden) {
				activity.videoSpeakToggle.setEnabled(true);
				activity.audioSpeakToggle.setEnabled(true);
			}

			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				 activity.layoutForMode(1);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.layoutVideoViews(11);
			}
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_STOP_SPEAK");
		} else if (action.equals("com.dorrorel.android.msg.Office.chairman.stopspeak")) {
			// The record button stays checked but is disabled; camera sending, local video and
			// video sending are turned off, and record volume drops to 0 at the end.
			activity.recordButton.setChecked(true);
			activity.recordButton.setEnabled(false);

			activity.listening = false;
			activity.otherInvited = false;
			activity.selfSpeaking = false;
			activity.cameraSendEnabled = false;
			activity.localVideoActive = false;
			activity.videoSendAllowed = false;
			
			AudioProcessor.setPlaybackVolume(1.0f);
			activity.localGLView.setBackgroundResource(R.drawable.tel_lcl_vpc_bk_wait);

			activity.videoSpeakToggle.setChecked(false);
			
			activity.audioSpeakToggle.setChecked(false);

			if (!activity.speakForbidden) {
				activity.videoSpeakToggle.setEnabled(true);
				
				activity.audioSpeakToggle.setEnabled(true);
			}

			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activity.layoutForMode(1);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.layoutVideoViews(11);

			}
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_CHAIRMAN_STOPSPEAK");
			activity.noStopButton.performClick();
			AudioProcessor.setRecordVolume(0.0f);
		} else if (action.equals("com.dorrorel.android.msg.Office.self.stopspeak")) {
			activity.recordButton.setChecked(true);
			activity.recordButton.setEnabled(false);

			// Clearing isChairman is the only difference from the chairman.stopspeak branch above.
			activity.isChairman  = false;
			activity.listening = false;
			activity.otherInvited = false;
			activity.selfSpeaking = false;
			activity.cameraSendEnabled = false;
			activity.localVideoActive = false;
			activity.videoSendAllowed = false;

			AudioProcessor.setPlaybackVolume(1.0f);

			activity.localGLView.setBackgroundResource(R.drawable.tel_lcl_vpc_bk_wait);

			activity.videoSpeakToggle.setChecked(false);
			
			activity.audioSpeakToggle.setChecked(false);

			if (!activity.speakForbidden) {
				activity.videoSpeakToggle.setEnabled(true);
				
				activity.audioSpeakToggle.setEnabled(true);
			}

			if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activity.layoutForMode(1);
			} else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				activity.layoutVideoViews(11);
			}
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_SELF_STOPSPEAK");
			activity.noStopButton.performClick();
			AudioProcessor.setRecordVolume(0.0f);

		} else if (action.equals("com.dorrorel.android.msg.Office.allow.speak")) {
			// Speaking is allowed again
			activity.speakForbidden = false;

			// A non-chairman only has the toggles enabled; they stay unchecked until something
			// else checks them. For the chairman the allow-speak toggle is checked but stays
			// disabled while joinerCount is 0, for example right after the last joiner leaves.
			if (!activity.getIntent().getBooleanExtra("IsChairman", false)) {
				activity.videoSpeakToggle.setEnabled(true);
				
				activity.audioSpeakToggle.setEnabled(true);
			} else {
				activity.allowSpeakToggle.setChecked(true);

				if (this.joinerCount == 0) {
					activity.allowSpeakToggle.setEnabled(false);
				} else {
					activity.allowSpeakToggle.setEnabled(true);
				}
			}
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_ALLOW_SPEAK");
		} else if (action.equals("com.dorrorel.android.msg.Office.forbid.speak")) {
			// Speaking is forbidden
			activity.speakForbidden = true;
			// videoSendAllowed is cleared for everyone, chairman included; only non-chairmen also
			// lose cameraSendEnabled and have their speak toggles unchecked and locked, while the
			// chairman's allow toggle is unchecked but left enabled.
			activity.videoSendAllowed = false;

			AudioProcessor.setPlaybackVolume(1.0f);

			if (!activity.getIntent().getBooleanExtra("IsChairman", false)) {

				activity.cameraSendEnabled = false;
				
				activity.videoSpeakToggle.setChecked(false);
				activity.videoSpeakToggle.setEnabled(false);
				
				activity.audioSpeakToggle.setChecked(false);
				activity.audioSpeakToggle.setEnabled(false);
			} else {
				activity.allowSpeakToggle.setChecked(false);
				activity.allowSpeakToggle.setEnabled(true);

			}
		} else if (action.equals("com.dorrorel.android.msg.Office.chairmanisleave")) {
			// The chairman has left the conference
			activity.releaseResources();
			// Resources are released before the chairman check, so every user loses them; only
			// non-chairmen get the dialog, and its buttons only dismiss it, leaving the activity
			// open.
			if (!activity.getIntent().getBooleanExtra("IsChairman", false)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogLoginOut)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
							}
						})
						.setPositiveButton(R.string.DialogButtonOK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
				dialog.show();
			}
		} else if (action.equals("com.dorrorel.android.msg.Office.chairman.nologin")) {
			// The chairman hasn't logged in yet
			activity.removeStickyBroadcast(intent);
			// Same as chairmanisleave, except the sticky intent is removed first.
			activity.releaseResources();
			if (!activity.getIntent().getBooleanExtra("IsChairman", false)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogNoLogin)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
							}
						})
						.setPositiveButton(R.string.DialogButtonOK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
				dialog.show();
			}
		} else if (action
				.equals("com.dorrorel.android.msg.dial.mobile.notfound")) {
			// Same release-then-dialog pattern, using the mobile-not-found text as title and the
			// no-login text as message.
			activity.releaseResources();
			if (!activity.getIntent().getBooleanExtra("IsChairman", false)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogMessageMobileNotFound)
						.setMessage(R.string.DialogNoLogin)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
							}
						})
						.setPositiveButton(R.string.DialogButtonOK,
								new ExitOnClickListener(
										ConferenceReceiver.this));
				dialog.show();
			}
		} else if (action.equals("com.dorrorel.android.msg.Office.joinerisleave")) {
			// The changer info supplies two values for the toast through indices 0 and 1, so the
			// array must hold at least two entries.
			String[] changeInfo = activity.IofficeGetChangerInfo();
			Toast.makeText(activity.app,
					activity.getString(R.string.TextConferLeave, changeInfo[0], changeInfo[1]),
					Toast.LENGTH_SHORT).show();
			
			joinerCount--;
			if (joinerCount == 0) {
				// Reaching 0 sends the allow-speak action as a new broadcast, which the
				// allow.speak branch handles in any receiver registered for it.
				activity.sendBroadcast(new Intent(
						"com.dorrorel.android.msg.Office.allow.speak"));
				Toast.makeText(activity.app, R.string.DialogNoJoiner,
						Toast.LENGTH_SHORT).show();
			}

			// The list is fetched after the count changes, and its length, not joinerCount,
			// decides how many toggles are filled.
			ConferenceUserInfo[] userInfo = activity.IofficeGetConferenceInfo();
			int size = userInfo.length;

			// Fills the four joiner toggles from the end of the user list: with 2 users, toggle 0
			// shows userInfo[1], toggle 1 shows userInfo[0], and toggles 2 and 3 are blanked,
			// unchecked and disabled. With more than 4 users only the last four appear. A toggle
			// is checked only when a non-empty selectedNumber matches its number; add.people
			// repeats this loop.
			for (int i = 0; i < 4; i++) {
				if (i < size) {
					activity.joinerToggles[i].setTextOff(userInfo[size - i - 1].tv2telNum);
					activity.joinerToggles[i].setTextOn(userInfo[size - i - 1].tv2telNum);
					activity.joinerToggles[i].setText(userInfo[size - i - 1].tv2telNum);
					if (!activity.selectedNumber.equals("")
							&& activity.selectedNumber.equals(userInfo[size - i - 1].tv2telNum)) {
						activity.joinerToggles[i].setChecked(true);
					} else {
						activity.joinerToggles[i].setChecked(false);
					}
					activity.joinerToggles[i].setEnabled(true);

				} else {
					activity.joinerToggles[i].setTextOff("");
					activity.joinerToggles[i].setTextOn("");
					activity.joinerToggles[i].setText("");
					activity.joinerToggles[i].setEnabled(false);
					activity.joinerToggles[i].setChecked(false);
				}

			}

		} else if (action.equals("com.dorrorel.android.msg.Office.ring")) {
			String[] changeInfo = activity.IofficeGetChangerInfo();
			Toast.makeText(activity.app,
					activity.getString(R.string.TextConferRing, changeInfo[0], changeInfo[1]),
					Toast.LENGTH_SHORT).show();
		} else if (action.equals("com.dorrorel.android.msg.Office.notice.closevideo")) {
			// The close and open notices only swap the local view's background; no flags change.
			activity.localGLView
					.setBackgroundResource(R.drawable.tel_lcl_vpc_bk_wait);
			
			
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_NOTICE_CLOSEVIDEO");
		} else if (action.equals("com.dorrorel.android.msg.Office.notice.openvideo")) {
			activity.localGLView
					.setBackgroundResource(R.drawable.videobackground);
			Logger.debug("CONFERENCE", "MessageAction.MESSAGE_OFFICE_NOTICE_OPENVIDEO");
		} else if (action.equals("com.dorrorel.android.msg.Office.add.people")) {
			
			String[] changeInfo = activity.IofficeGetChangerInfo();
			Toast.makeText(activity.app,
					activity.getString(R.string.TextConferJoin, changeInfo[0], changeInfo[1]),
					Toast.LENGTH_SHORT).show();

			joinerCount++;
			// The allow-speak toggle is enabled when the count goes from 0 to 1; later joins leave
			// it as it is.
			if (joinerCount == 1) {
				activity.allowSpeakToggle.setEnabled(true);
			}

			ConferenceUserInfo[] userInfo = activity.IofficeGetConferenceInfo();
			int size = userInfo.length;
			for (int i = 0; i < 4; i++) {
				if (i < size) {
					activity.joinerToggles[i].setTextOff(userInfo[size - i - 1].tv2telNum);
					activity.joinerToggles[i].setTextOn(userInfo[size - i - 1].tv2telNum);
					activity.joinerToggles[i].setText(userInfo[size - i - 1].tv2telNum);
					if (!activity.selectedNumber.equals("")
							&& activity.selectedNumber.equals(userInfo[size - i - 1].tv2telNum)) {
						activity.joinerToggles[i].setChecked(true);
					} else {
						activity.joinerToggles[i].setChecked(false);
					}
					activity.joinerToggles[i].setEnabled(true);

				} else {
					activity.joinerToggles[i].setTextOff("");
					activity.joinerToggles[i].setTextOn("");
					activity.joinerToggles[i].setText("");
					activity.joinerToggles[i].setEnabled(false);
					activity.joinerToggles[i].setChecked(false);
				}

			}
		} else if (action.equals("com.dorrorel.android.msg.Office.kickedother")) {

			String[] changeInfo = activity.IofficeGetChangerInfo();
			Toast.makeText(activity.app,
					activity.getString(R.string.TextConferKicked, changeInfo[0], changeInfo[1]),
					Toast.LENGTH_SHORT).show();
		} else if (action.equals("com.dorrorel.android.msg.Office.kickedself")) {
			// We've been kicked out from the conference
			activity.releaseResources();
			if (!activity.getIntent().getBooleanExtra("IsChairman", false)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogKickOut)
						.setOnCancelListener(
								new ExitDialogCancelListener(
										ConferenceReceiver.this))
						.setPositiveButton(R.string.DialogButtonOK,
								new ExitDialogClickListener(
										ConferenceReceiver.this));
				dialog.show();
			} else {
				// A kicked chairman gets no dialog; the contacts button's handler runs instead, as
				// if tapped.
				activity.contactsButton.performClick();
			}
		} else if (action.equals("com.dorrorel.android.msg.Office.password.wrong")) {
			// Joining the conference with a wrong password
			activity.removeStickyBroadcast(intent);
			// Same release-then-dialog pattern as the kick branch, after removing the sticky
			// intent; here the OK button only dismisses.
			activity.releaseResources();
			if (!activity.getIntent().getBooleanExtra("IsChairman", false)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogWrong)
						.setOnCancelListener(
								new ExitPromptCancelListener(
										ConferenceReceiver.this))
						.setPositiveButton(R.string.DialogButtonOK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
				dialog.show();
			}
		} else if (action.equals("com.dorrorel.android.msg.Office.message.rec")) {
			Logger.debug("CONFERENCE", "receiveMessage");

			String message = bundle.getString("Message");
			String Tv2TelNum = bundle.getString("OtherNum");
			// The chat entry is built from the OtherNum sender, our own number, the Message text
			// and the current time.
			ChatMessage chatmessage = new ChatMessage(Tv2TelNum,
					activity.app.networkState.number, message, new Date());

			activity.messageItems.add(new MessageItem(chatmessage));
			Logger.debug("CONFERENCE", "listReceive");

			// The adapter is set again and given the whole list each time, then the list scrolls
			// to the newest item and the message icon switches to the new-message image.
			activity.messageList.setAdapter(activity.messageAdapter);
			Logger.debug("CONFERENCE", "receiveadapter");
			activity.messageAdapter.setItems(activity.messageItems);
			activity.messageList.setSelection(activity.messageItems.size() - 1);
			activity.messageImageButton.setImageResource(R.drawable.confer_message_new);

		} else if (action.equals("com.dorrorel.android.msg.Office.number.full")) {
			// The conference is full
			activity.removeStickyBroadcast(intent);
			// Only the sticky intent is removed; unlike the other refusal branches, resources are
			// not released here.
			if (!activity.getIntent().getBooleanExtra("IsChairman", false)) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage("会议人数已满")
						.setOnCancelListener(
								new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
									}
								})
						.setPositiveButton(R.string.DialogButtonOK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
				dialog.show();
			}
		} else if (action.equals("com.dorrorel.android.msg.quit.function")) {
			// Disconnected from the server
			if (activity.orientationDialog == null || !activity.orientationDialog.isShowing()) {
				// orientationDialog is shared by this branch, connect.fail and no.permission, so
				// while any of their dialogs is showing, a new event of these three is dropped.
				activity.orientationDialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.NotificationTitleDisconnected)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
							}
						})
						.setPositiveButton(R.string.DialogButtonOK,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										activity.finish();
									}

								}).show();
			}
		} else if (action.equals("com.dorrorel.android.msg.Office.connect.fail")) {
			if (activity.orientationDialog == null || !activity.orientationDialog.isShowing()) {
				activity.orientationDialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogMessageAvConnectFailed)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Do nothing
							}
						})
						.setPositiveButton(R.string.DialogButtonOK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// OK calls onBackPressed instead of finish, so the
										// activity's own back handling decides what happens next.
										activity.onBackPressed();
									}
								}).show();
			}
		} else if (action.equals("com.dorrorel.android.msg.Office.no.permission")) {
			activity.removeStickyBroadcast(intent);
			if (activity.orientationDialog == null || !activity.orientationDialog.isShowing()) {
				activity.orientationDialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogMessageTrialExpired)
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Do nothing
							}
						})
						.setPositiveButton(R.string.DialogButtonOK,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Resources are released only when OK is tapped;
										// cancelling leaves them held and the activity open.
										activity.releaseResources();
										activity.finish();
									}
								}).show();
			}
		} else if(action.equals("com.dorrorel.android.msg.talk.hangup") || action.equals("com.dorrorel.android.msg.talk.end")) {
			// Both hangup and end stop the countdown and release resources before deciding whether
			// to finish.
			activity.removeStickyBroadcast(intent);
			activity.countDownView.stop();
			activity.releaseResources();
			// After a failed AV connect, the activity stays open so its failure dialog remains
			// visible. The dialog's cancel listener or OK button handles leaving.
			if (!activity.avConnectFailed) {
				activity.finish();
			}
		}
	}  
}
