/*
 * OK button of the same setband result 40108 dialog; it dismisses the dialog, clicks the close
 * button and finishes the activity, matching the cancel path.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class MonitoredBandOkListener implements DialogInterface.OnClickListener {

	final MonitoredEventReceiver owner;

	MonitoredBandOkListener(MonitoredEventReceiver monitoredeventreceiver1) {
		owner = monitoredeventreceiver1;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.activity.closeButton.performClick();
		owner.activity.finish();
	}
}
