/*
 * Cancel listener for the av.connect failure dialog (result 40104); it dismisses the dialog,
 * clicks the close button and finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class MonitoredEventCancelListener implements DialogInterface.OnCancelListener {
	final MonitoredEventReceiver owner;

	MonitoredEventCancelListener(MonitoredEventReceiver monitoredeventreceiver1) {
		owner = monitoredeventreceiver1;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.closeButton.performClick();
		owner.activity.finish();
	}
}
