/*
 * Close-button handler for the registration failure dialog; it dismisses the dialog, and the
 * stored receiver is never used.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class RegisterDismissListener implements DialogInterface.OnClickListener {

	final RegisterReceiver receiver;
	
	RegisterDismissListener(RegisterReceiver rec) {
		this.receiver = rec;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
