/*
 * OK handler for the AV connect failure dialog that clicks the incoming-call screen's reject
 * button and then finishes that screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class AvConnectFailedOkListener implements DialogInterface.OnClickListener {
	final AvEventReceiver owner;


	AvConnectFailedOkListener(AvEventReceiver owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.rejectButton.performClick();
		owner.owner.finish();
	}
}
