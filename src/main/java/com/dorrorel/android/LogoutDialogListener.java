/*
 * Close-button handler for the dialog shown on a logout reply; it does nothing, so the click only
 * dismisses the dialog.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class LogoutDialogListener implements DialogInterface.OnClickListener {

	final RegisterReceiver receiver;
	
	LogoutDialogListener(RegisterReceiver rec) {
		this.receiver = rec;
	}
	
	public void onClick(DialogInterface diaglog, int which) {
	}

}
