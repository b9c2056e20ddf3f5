/*
 * Starts monitoring one target: it shows a cancellable progress dialog if none is up, then
 * broadcasts the monitor request with the target, password and camera. The dialog's Cancel button
 * cancels it, which runs StartMonitorHangupListener to broadcast a hangup and clear
 * activity.progressDialog.
 */
package com.dorrorel.android;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.ChoiceAction;

class StartMonitorCallback implements ChoiceAction {
	
	final MonitorPrepareActivity activity;
	private final String target;
	private final String password;
	private final int camera;

	StartMonitorCallback(MonitorPrepareActivity activity, String target,
			String password, int camera) {
		this.activity = activity;
		this.target = target;
		this.password = password;
		this.camera = camera;
	}
	
	@Override
	public void perform() {
		// If a dialog already exists, repeated calls reuse it and only send the request again.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setTitle(activity.getString(R.string.DialogTitleMonitoring));
			activity.progressDialog.setMessage(activity.getString(R.string.DialogMessageMonitoring));
			activity.progressDialog.setCancelable(true);

			/* Cancel button */
			activity.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					activity.getString(R.string.DialogButtonCancel),
					new StartMonitorCancelListener(this));
			activity.progressDialog.setOnCancelListener(
					new StartMonitorHangupListener(this));
			activity.progressDialog.show();
		}

		Intent intent = new Intent("com.dorrorel.android.msg.Monitor");

		Bundle bundle = new Bundle();
		bundle.putString("Target", target);
		bundle.putString("Pwd", password);
		bundle.putInt("Camera", camera);

		intent.putExtras(bundle);
		// setPackage limits delivery of the request to receivers in this app's own package.
		intent.setPackage(activity.getPackageName());
		activity.sendBroadcast(intent);
	}
}
