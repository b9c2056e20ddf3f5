/*
 * Cancel button of the fast monitor list; it dismisses the dialog and changes nothing else.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FastMonitorDismissListener implements DialogInterface.OnClickListener {
	
	final FastMonitorClickListener owner;

	FastMonitorDismissListener(FastMonitorClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
