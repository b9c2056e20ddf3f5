/*
 * Yes on the binding prompt opens BindAccountActivity with "Id" set to "Bind".
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class BindingDialogYesClickListener implements DialogInterface.OnClickListener {
	final SimpleMainActivity activity;
	
	BindingDialogYesClickListener(SimpleMainActivity activity) {
      this.activity = activity;
    }
	
	public void onClick(DialogInterface dialog, int whichButton) {
		Intent intent = new Intent(activity, BindAccountActivity.class);
        intent.putExtra("Id", "Bind");
        // CLEAR_TOP brings back an existing bind screen in the task and closes what sits above it,
        // and NO_USER_ACTION keeps this launch from counting as the user leaving.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivity(intent);
	}
}
