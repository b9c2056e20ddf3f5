/*
 * Close-button handler for the bind-failure dialog that RegisterReceiver raises; it takes no
 * action, so the click only dismisses the dialog as an AlertDialog button normally does.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class BindErrorNeutralListener implements DialogInterface.OnClickListener {

	final RegisterReceiver receiver;
	
	BindErrorNeutralListener(RegisterReceiver rec) {
		this.receiver = rec;
	}
	
	public void onClick(DialogInterface diaglog, int which) {
	}
}
