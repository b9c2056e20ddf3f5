/*
 * "No" handler for the trial-expired prompt; it does nothing, so declining only closes the dialog.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class PayCancelClickListener implements DialogInterface.OnClickListener {
	final MainActivityMessageReceiver owner;
	
	PayCancelClickListener(MainActivityMessageReceiver owner) {
      this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
