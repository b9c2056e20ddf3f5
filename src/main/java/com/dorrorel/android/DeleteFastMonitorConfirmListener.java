/*
 * Confirm button of the delete confirmation: it removes the stored account with the entry's id and
 * shows a long toast only if the removal fails. It then clicks fastMonitorButton programmatically.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dorrorel.android.util.LogRecord;
import com.dorrorel.android.util.LoginInfoStore;

class DeleteFastMonitorConfirmListener implements DialogInterface.OnClickListener {
	
	final FastMonitorItemClickListener owner;
	private final LogRecord entry;

	DeleteFastMonitorConfirmListener(FastMonitorItemClickListener owner, LogRecord entry) {
		this.owner = owner;
		this.entry = entry;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean success = LoginInfoStore.deleteAccount(owner.owner.activity, entry.getId());
		if (!success) {
			Toast.makeText(owner.owner.activity, R.string.TextViewDeleteFailed, 
					Toast.LENGTH_LONG).show();
		}
		// This runs whether or not the delete succeeded, so the button's handler runs again in
		// either case.
		owner.owner.activity.fastMonitorButton.performClick();
	}
}
