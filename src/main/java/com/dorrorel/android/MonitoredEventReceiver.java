/*
 * Drives the monitored video screen from broadcasts. End or hangup stops monitoring, and
 * av.connect either starts the timer and preview or reports failure. Setband chooses the frame
 * rate, control messages zoom the camera, and quit.function asks the user to leave. It writes
 * activity state that other helpers read, notably previewReady, connectFailed and the frame rate
 * of cameraCallback.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.dorrorel.android.util.Logger;

/**
 * 视频主被叫事件接收器
 */
public class MonitoredEventReceiver extends BroadcastReceiver {

	/** 视频Activity对象 */
	final MonitoredActivity activity;

	/**
	 * 构造，Activity
	 * 
	 * @param activity
	 *            视频Activity对象
	 */
	public MonitoredEventReceiver(MonitoredActivity activity) {
		this.activity = activity;
	}

	/**
	 * 根据不同的Action，完成相应的操作。
	 * 
	 * @param context
	 *            上下文对象
	 * @param intent
	 *            Intent对象
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();

		if (action.equals("com.dorrorel.android.msg.Monitor.end")
				|| action.equals("com.dorrorel.android.msg.Monitor.hangup")) {
			activity.removeStickyBroadcast(intent);
			activity.countDownView.cancel();
			activity.stopMonitoring();
			// The activity finishes here only when no connect failure occurred; after a failure,
			// the OK or cancel listener of the failure dialog finishes it instead.
			if (!activity.connectFailed) {
				// 结束视频
				activity.finish();
			}
		} else if (action.equals("com.dorrorel.android.msg.av.connect")) {
			activity.removeStickyBroadcast(intent);
			activity.countDownView.cancel();
			int result = extras.getInt("result");
			if (result == 40104) {
				// connectFailed is set before clicking close, so an end or hangup broadcast that
				// follows leaves finishing to the dialog.
				activity.connectFailed = true;
				activity.closeButton.performClick();
				activity.chronometer.stopCounting();
				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogMessageAvConnectFailed)
						.setOnCancelListener(
								new MonitoredEventCancelListener(MonitoredEventReceiver.this))
						.setPositiveButton(R.string.DialogButtonOK,
								new MonitoredEventOkListener(MonitoredEventReceiver.this))
						.show();
			} else {
				// The timer base comes from the time extra, or from the current elapsedRealtime
				// when that extra is absent.
				long base = intent.getLongExtra("time",
						SystemClock.elapsedRealtime());
				activity.chronometer.setBase(base);
				activity.chronometer.startCounting();

				if (result == 40102) {
					activity.showSeconds = true;
					activity.chronometer.setFormat("%s(s)");
				}

				// previewReady lets MonitoredPreviewCallback start sending frames and makes
				// MonitoredControlsShowRunnable show the controls.
				activity.previewReady = true;
				activity.surfaceView.setVisibility(View.GONE);
				activity.surfaceView.setVisibility(View.VISIBLE);
				activity.background.setVisibility(View.GONE);
				// The web view is blanked, stopped and released only once; the null reference
				// makes later connects skip this step.
				if (activity.webView != null) {
					activity.webView.loadUrl("about:blank");
					activity.webView.stopLoading();
					activity.webView = null;
				}

				activity.buttonGroup.setBackgroundResource(0);
				activity.handler11.post(activity.showControlsTask);
				activity.recordButton.setChecked(true);

				// 回应主动端主视频选项
				int ability = 0;
				// Ability is 1 only when the camera supports zoom with a maximum above 1, and it
				// is reported in a set.control.reply broadcast.
				if ((activity.camera.isZoomSupported())
						&& activity.camera.getMaxZoom() > 1) {
					ability = 1;
				}
				Intent msg = new Intent("com.dorrorel.android.msg.monitor.set.control.reply");
				msg.putExtra("Ability", ability);
				activity.sendBroadcast(msg);
			}
		} else if (action.equals("com.dorrorel.android.msg.av.setband")) {
			activity.removeStickyBroadcast(intent);
			final int result = extras.getInt("result");
			// Result 40108 fails the session the same way as av.connect result 40104, using its
			// own pair of listeners.
			if (result == 40108) {
				activity.connectFailed = true;
				activity.closeButton.performClick();
				activity.chronometer.stopCounting();
				new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.DialogMessageAvConnectFailed)
						.setOnCancelListener(
								new MonitoredBandCancelListener(MonitoredEventReceiver.this))
						.setPositiveButton(R.string.DialogButtonOK,
								new MonitoredBandOkListener(MonitoredEventReceiver.this))
						.show();
				return;
			}

			int band = extras.getInt("Band");
			int sizeCap = extras.getInt("SizeCap");
			int rate = extras.getInt("Rate");
			Logger.debug("MONITORED", "band=" + band);
			if (activity.cameraCallback != null) {
				// Rate 0 lets the callback choose from band and sizeCap. A negative rate is
				// inverted: -4 gives 0.25, which the callback turns into one frame every 4000 ms.
				// A positive rate is used as it stands.
				if (rate == 0) {
					activity.cameraCallback.chooseFrameRate(band, sizeCap);
				} else if (rate < 0) {
					activity.cameraCallback.setFrameRate(-1.0F / rate);
				} else {
					activity.cameraCallback.setFrameRate(rate);
				}
			}
			// The maximum size is fixed at 640 by 480, whatever the extras say.
			activity.maxWidth = 640;
			activity.maxHeight = 480;
		} else if (action.equals("com.dorrorel.android.msg.monitor.control.state")) {
			int control = extras.getInt("Control");
			// Control 1 zooms in, 2 zooms out, and anything else is ignored; the zoom controls are
			// refreshed after each change.
			switch (control) {
			case 1:
				activity.camera.zoomIn();
				activity.updateZoomControls();
				break;
			case 2:
				activity.camera.zoomOut();
				activity.updateZoomControls();
				break;
			default:
				break;
			}
		} else if (action.equals("com.dorrorel.android.msg.monitor.set.control")) {
			// 查询对端是否可以接收我主动发出的指令。
			int ability = 0;
			if ((activity.camera.isZoomSupported())
					&& activity.camera.getMaxZoom() > 1) {
				ability = 1;
			}
			Intent msg = new Intent("com.dorrorel.android.msg.monitor.set.control.reply");
			msg.putExtra("Ability", ability);
			activity.sendBroadcast(msg);
		} else if (action.equals("com.dorrorel.android.msg.quit.function")) {
			// A new disconnect dialog is built only when none is showing, so repeated quit
			// broadcasts do not stack dialogs.
			if (activity.landscapeDialog == null
					|| !activity.landscapeDialog.isShowing()) {
				activity.landscapeDialog = new AlertDialog.Builder(activity)
						.setTitle(R.string.DialogTitleInfo)
						.setMessage(R.string.NotificationTitleDisconnected)
						.setOnCancelListener(
								new MonitoredQuitCancelListener(MonitoredEventReceiver.this))
						.setPositiveButton(R.string.DialogButtonOK,
								new MonitoredQuitOkListener(MonitoredEventReceiver.this))
						.show();
			}
		}
	}
}
