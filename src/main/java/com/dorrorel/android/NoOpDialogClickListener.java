/*
 * Dialog button handler that does nothing, so the button only closes the dialog; the activity
 * reference is unused.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final SimpleMainActivity activity;
	
	NoOpDialogClickListener(SimpleMainActivity activity) {
      this.activity = activity;
    }
	
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
