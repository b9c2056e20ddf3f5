/*
 * "Yes" handler for the trial-expired prompt: it opens PayActivity from the main activity, which
 * it reaches through the receiver that built the prompt.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class PayConfirmClickListener implements DialogInterface.OnClickListener {
	final MainActivityMessageReceiver owner;
	
	PayConfirmClickListener(MainActivityMessageReceiver owner) {
      this.owner = owner;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		Intent intent = new Intent(owner.activity, PayActivity.class);
		owner.activity.startActivity(intent);
	}
}
