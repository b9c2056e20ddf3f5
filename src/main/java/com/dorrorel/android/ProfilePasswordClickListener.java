/*
 * Dialog button handler that opens ProfilePasswordActivity over the main activity, whichever
 * button index it was attached to.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class ProfilePasswordClickListener implements DialogInterface.OnClickListener {
	final SimpleMainActivity activity;
	
	ProfilePasswordClickListener(SimpleMainActivity activity) {
      this.activity = activity;
    }
	
	public void onClick(DialogInterface dialog, int whichButton) {
		Intent intent = new Intent(activity, ProfilePasswordActivity.class);
		activity.startActivity(intent);
	}
}
