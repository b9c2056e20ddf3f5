/*
 * View click handler that dismisses whichever dialog the main activity currently stores in its
 * dialog field.
 */
package com.dorrorel.android;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final SimpleMainActivity activity;
	
	DismissDialogClickListener(SimpleMainActivity activity) {
      this.activity = activity;
    }

	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
