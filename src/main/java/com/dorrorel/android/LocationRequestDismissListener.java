/*
 * Dialog button handler created with an OtherLocationReceiver; the click only dismisses the
 * dialog, and the stored receiver is never read.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class LocationRequestDismissListener implements DialogInterface.OnClickListener {

	final OtherLocationReceiver receiver;
	
	LocationRequestDismissListener(OtherLocationReceiver rec) {
		this.receiver = rec;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
