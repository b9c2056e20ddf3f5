/*
 * Dialog button on NewOutgoingCallActivity that moves the call to the phone network.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Places the call through the phone network instead (ACTION_CALL to the given number), then
 * closes the outgoing-call screen.
 */
class DirectCallConfirmListener implements DialogInterface.OnClickListener {

	final NewOutgoingCallActivity activity;

	final String number;

	DirectCallConfirmListener(NewOutgoingCallActivity activity, String number) {
		this.activity = activity;
		this.number = number;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The flag is set before finish, so anything the activity checks while closing already
		// sees it.
		activity.directCall = true;
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
		dialog.dismiss();
		activity.finish();
	}
}
