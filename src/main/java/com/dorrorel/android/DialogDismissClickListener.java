/*
 * Dialog button handler that only dismisses the dialog it is attached to; the held activity
 * reference is not used.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final SimpleMainActivity activity;
	
	DialogDismissClickListener(SimpleMainActivity activity) {
      this.activity = activity;
    }

	public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
