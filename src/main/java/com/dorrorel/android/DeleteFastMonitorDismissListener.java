/*
 * Handles a back or outside-touch cancel of the delete confirmation the same way as its Cancel
 * button: nothing is deleted, and fastMonitorButton is clicked programmatically.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DeleteFastMonitorDismissListener implements DialogInterface.OnCancelListener {
	
	final FastMonitorItemClickListener owner;

	DeleteFastMonitorDismissListener(FastMonitorItemClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		owner.owner.activity.fastMonitorButton.performClick();
	}
}
