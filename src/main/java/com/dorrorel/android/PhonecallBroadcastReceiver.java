/*
 * Routes call broadcasts by action string onto the fields and widgets of the shared
 * PhonecallActivity. Sticky actions are removed once handled so they are not delivered again.
 * Connect sets up timers and the UI. Setband sizes the frame buffer and starts the receive thread.
 * The bandwidth actions change the rate or disable video capture. The hangup and quit actions show
 * a single dialog, whose listeners end the call and finish the activity.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.dorrorel.android.async.AudioDeviceUtil;
import com.dorrorel.android.util.Logger;

import java.nio.ByteBuffer;

public class PhonecallBroadcastReceiver extends BroadcastReceiver {

	final PhonecallActivity activity;

	public PhonecallBroadcastReceiver(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		Logger.debug("PHONECALL", action);
		// Once the call ends, the activity finishes only if `activeFlag` is false. Both failure
		// paths below set it true first, so their own dialog stays on screen. In portrait, the
		// message screen for the number is opened before finishing.
		if (action.equals("com.dorrorel.android.msg.talk.end") || action.equals("com.dorrorel.android.msg.talk.hangup")) {
			activity.removeStickyBroadcast(intent);
			activity.countDown.stop();
			activity.releaseResources();
			if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
			}
			if (!activity.activeFlag) {
				if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					Intent intent2 = new Intent(activity, MessageActivity.class);
					intent2.putExtra("Number", activity.phoneNumber);
					intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					activity.startActivity(intent2);
				}
				activity.finish();
			}
		} else if (action.equals("com.dorrorel.android.msg.av.connect")) {
			activity.removeStickyBroadcast(intent);
			activity.countDown.stop();
			// `getInt` returns 0 for a missing result, and 0 falls through to the connected
			// branch.
			int connectResult = extras.getInt("result");
			// Result 40104 is handled as a failed connection: the call is hung up, the timer
			// stops, and a failure dialog is shown.
			if (connectResult == 40104) {
				activity.activeFlag = true;
				activity.endCallButton.performClick();
				activity.timer.stopCounting();
				new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogMessageAvConnectFailed)
						.setOnCancelListener(new PhonecallConnectFailedCancelListener(this))
						.setPositiveButton(R.string.DialogButtonOK, new PhonecallConnectFailedOkListener(this)).show();
			} else {
				// Without a "time" extra the timer base is now, so the shown duration starts at
				// zero.
				long sessionStartTime = intent.getLongExtra("time", SystemClock.elapsedRealtime());
				activity.timer.setBase(sessionStartTime);
				activity.timer.startCounting();
				if (activity.getIntent().getBooleanExtra("Message", false))
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// Result 40102 switches the timer display to seconds.
				if (connectResult == 40102) {
					activity.showSeconds = true;
					activity.timer.setFormat("%s (s)");
				}
				// This must be true before message 1 is sent, because VolumeRefreshHandler only
				// reschedules itself while `callConnected` holds.
				activity.callConnected = true;
				activity.uiHandler.sendEmptyMessage(1);
				activity.backgroundView.setVisibility(View.GONE);
				activity.buttonGroup2.setVisibility(View.VISIBLE);
				activity.playButton.setChecked(activity.playEnabled);
				activity.recordButton.setChecked(activity.recordEnabled);
				activity.captureToggle.setChecked(activity.displayEnabled);
				activity.setCameraId(activity.cameraId);
				// `callConnected` is true here, so the preview choice depends only on local
				// preview and display. This is the same rule DoubleTapToggleListener applies.
				if (activity.callConnected && activity.localPreviewEnabled && activity.displayEnabled) {
					if (activity.swapPreview)
						activity.swapLocalPreview();
					else
						activity.showLocalLandscape();
				} else {
					activity.hideLocalLandscape();
				}
				activity.buttonGroup2.setBackgroundResource(0);
				// The web view is blanked, stopped and dropped, so this only runs once per view.
				if (activity.webView != null) {
					activity.webView.loadUrl("about:blank");
					activity.webView.stopLoading();
					activity.webView = null;
				}
				activity.mainHandler.post(activity.showControlsTask);
				// on this model, send headset plug broadcasts when no wired headset is reported
				if (Build.MODEL.equals("AB-3962") && !AudioDeviceUtil.isWiredHeadsetOn(activity.audioManager)) {
					Intent headsetPlug1 = new Intent("android.intent.action.HEADSET_PLUG");
					activity.sendBroadcast(headsetPlug1);
					headsetPlug1.putExtra("state", 1);
					headsetPlug1.putExtra("name", "headset");
					headsetPlug1.putExtra("microphone", 0);
					activity.sendBroadcast(headsetPlug1);
					Intent headsetPlug2 = new Intent("android.intent.action.HEADSET_PLUG");
					headsetPlug2.putExtra("state", 0);
					headsetPlug2.putExtra("name", "headset");
					headsetPlug2.putExtra("microphone", 0);
					activity.sendBroadcast(headsetPlug2);
				}
			}
		} else if (action.equals("com.dorrorel.android.msg.av.setband")) {
			activity.removeStickyBroadcast(intent);
			// 해상도를 결정한다
			int connectResult = extras.getInt("result");
			// Result 40108 ends the call like the connect failure, using listeners specific to
			// setband.
			if (connectResult == 40108) {
				activity.activeFlag = true;
				activity.endCallButton.performClick();
				activity.timer.stopCounting();
				new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogMessageAvConnectFailed)
						.setOnCancelListener(new SetbandFailedCancelListener(this))
						.setPositiveButton(R.string.DialogButtonOK, new PhonecallSetbandFailedOkListener(this)).show();
			} else {
				// Missing extras read as 0. A `Size` of 0 takes the default frame size, a `Rate`
				// of 0 applies the bandwidth, and a `band` of 0 counts as at most 20.
				int band = extras.getInt("Band");
				int Size = extras.getInt("Size");
				int Term = extras.getInt("Term");
				int SizeCap = extras.getInt("SizeCap");
				int Rate = extras.getInt("Rate");
				Logger.info("PHONECALL", "band=" + band + ",Size=" + Size);
				Logger.info("PHONECALL", "SizeCap=" + SizeCap + ",SizePlay=" + Size);
				if (activity.eventHandler != null) {
					// A zero `Rate` applies `band` and `SizeCap`. A negative rate becomes a
					// fraction, for example -4 gives -1 / -4 = 0.25. A positive rate is passed
					// unchanged.
					if (Rate == 0)
						activity.eventHandler.applyBandwidth(band, SizeCap);
					else if (Rate < 0)
						activity.eventHandler.setFractionalRate(-1.0F / Rate);
					else
						activity.eventHandler.setRate(Rate);
				}
				// A band of 20 or less switches capture off and disables both capture controls.
				if (band <= 20) {
					activity.captureToggle.setChecked(false);
					activity.captureToggle.setEnabled(false);
					activity.captureButton.setEnabled(false);
				}
				// The pair is used as the frame width and height. The receive buffer holds
				// timeoutMillis × retryCount × 4 bytes, and PhonecallSnapshotTask builds a bitmap of that
				// size. An unknown Size falls back to 240 × 180.
				switch (Size) {
				case 1:
					activity.timeoutMillis = 320;
					activity.retryCount = 240;
					break;
				case 2:
					activity.timeoutMillis = 160;
					activity.retryCount = 120;
					break;
				case 3:
					activity.timeoutMillis = 240;
					activity.retryCount = 180;
					break;
				case 4:
					activity.timeoutMillis = 480;
					activity.retryCount = 360;
					break;
				case 5:
					activity.timeoutMillis = 640;
					activity.retryCount = 480;
					break;
				default:
					activity.timeoutMillis = 240;
					activity.retryCount = 180;
					break;
				}
				// The video size is fixed at 640 × 480 whatever `Size` is, and the camera id is
				// applied again afterwards.
				activity.videoWidth = 640;
				activity.videoHeight = 480;
				activity.setCameraId(activity.cameraId);
				// For example, Size 5 gives 640 × 480 × 4 = 1,228,800 bytes. A buffer that is
				// already large enough is kept, with the new frame size.
				int newReceiveBufferCapacity = activity.timeoutMillis * activity.retryCount * 4;
				if (activity.rcv == null || activity.rcv.capacity() < newReceiveBufferCapacity) {
					activity.rcv = ByteBuffer.allocateDirect(newReceiveBufferCapacity);
				}
				// The video view gets the buffer and frame size before the receive thread is
				// started.
				activity.videoView.setFrameBuffer(activity.rcv, activity.timeoutMillis, activity.retryCount);
				// `Term` is kept as `cameraState`, which later picks the video-off background.
				activity.cameraState = Term;
				// The thread is started only from NEW, since starting it a second time would throw
				// IllegalThreadStateException on a repeated setband.
				if (activity.receiveThread.getState() == Thread.State.NEW)
					activity.receiveThread.start();
				activity.init();
			}
		} else if (action.equals("com.dorrorel.android.msg.message.refresh")) {
			// Messages refresh only in orientation 1, and only when no contact is given or the
			// contact matches this call's number. This action is not removed as sticky.
			if (activity.orientation == 1
					&& (extras == null || extras.getString("Contact") == null || activity.phoneNumber
							.equals(extras.getString("Contact"))))
				activity.refreshMessages();
		} else if (action.equals("com.dorrorel.android.msg.talk.videoon")) {
			activity.removeStickyBroadcast(intent);
			if (activity.pendingFlag)
				activity.videoView.setBackgroundResource(R.drawable.videobackground);
			else
				activity.videoView.setBackgroundResource(R.drawable.videobackground_full);
		} else if (action.equals("com.dorrorel.android.msg.talk.videooff")) {
			activity.removeStickyBroadcast(intent);
			// The Term values 1 and 11 pick specific backgrounds. Any other value uses the third
			// one.
			if (activity.cameraState == 1)
				activity.videoView.setBackgroundResource(R.drawable.tel_lcl_vpc_bk);
			else if (activity.cameraState == 11)
				activity.videoView.setBackgroundResource(R.drawable.tel_rmt_viphone_bk);
			else
				activity.videoView.setBackgroundResource(R.drawable.tel_rmt_vpda_bk);
		} else if (action.equals("com.dorrorel.android.msg.bandwidth.adjust")) {
			// Applies the same rate dispatch as setband. Here low bandwidth also shows a toast.
			int band = extras.getInt("Band");
			int SizeCap = extras.getInt("SizeCap");
			int Rate = extras.getInt("Rate");
			if (activity.eventHandler != null) {
				if (Rate == 0)
					activity.eventHandler.applyBandwidth(band, SizeCap);
				else if (Rate < 0)
					activity.eventHandler.setFractionalRate(-1.0F / Rate);
				else
					activity.eventHandler.setRate(Rate);
			}
			if (band <= 20) {
				Toast.makeText(activity, R.string.ToastAutoCloseVideo, Toast.LENGTH_LONG).show();
				activity.captureToggle.setChecked(false);
				activity.captureToggle.setEnabled(false);
				activity.captureButton.setEnabled(false);
			}
		} else if (action.equals("com.dorrorel.android.msg.bandwidth.close.video")) {
			// Turns capture off without checking the bandwidth.
			Toast.makeText(activity, R.string.ToastAutoCloseVideo, Toast.LENGTH_LONG).show();
			activity.captureToggle.setChecked(false);
			activity.captureToggle.setEnabled(false);
			activity.captureButton.setEnabled(false);
		} else if (action.equals("com.dorrorel.android.msg.bandwidth.hangup")) {
			// Hangup and quit share `activity.dialog`. While either dialog is showing, repeated
			// broadcasts do not stack another one.
			if (activity.dialog == null || !activity.dialog.isShowing()) {
				activity.dialog = new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.ToastAutoHangup).setOnCancelListener(new AutoHangupCancelListener(this))
						.setPositiveButton(R.string.DialogButtonOK, new AutoHangupOkListener(this)).show();
			}
		} else if (action.equals("com.dorrorel.android.msg.quit.function")) {
			if (activity.dialog == null || !activity.dialog.isShowing()) {
				activity.dialog = new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.NotificationTitleDisconnected)
						.setOnCancelListener(new PhonecallDisconnectCancelListener(this))
						.setPositiveButton(R.string.DialogButtonOK, new PhonecallDisconnectOkListener(this)).show();
			}
		}
	}

}
