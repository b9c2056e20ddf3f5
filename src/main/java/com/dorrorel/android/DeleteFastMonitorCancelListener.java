/*
 * Cancel button of the delete confirmation: it deletes nothing and programmatically clicks the
 * activity's fastMonitorButton, so that button's click handling runs again.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DeleteFastMonitorCancelListener implements DialogInterface.OnClickListener {
	
	final FastMonitorItemClickListener owner;

	DeleteFastMonitorCancelListener(FastMonitorItemClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.activity.fastMonitorButton.performClick();
	}
}
