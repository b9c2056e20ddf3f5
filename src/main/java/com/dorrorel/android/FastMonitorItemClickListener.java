/*
 * Handles a tap on a fast monitor row, and the adapter's pending action decides what happens. A
 * value of 0 starts monitoring with the row's account, 1 opens the edit screen filled with that
 * account, and 2 asks whether to delete it. The delete listeners reach the activity through
 * owner.owner.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorrorel.android.util.AccountInfo;
import com.dorrorel.android.util.LogRecord;
import com.dorrorel.android.util.Logger;

class FastMonitorItemClickListener implements DialogInterface.OnClickListener {
	
	final FastMonitorClickListener owner;

	FastMonitorItemClickListener(FastMonitorClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The pending action is read and then reset to 0 before anything else happens, so the next
		// tap defaults to monitoring. Any value other than 0, 1 or 2 is consumed and nothing else
		// happens.
		int pendingAction = owner.activity.monitorHelper.getPendingAction();
		owner.activity.monitorHelper.setPendingAction(0);
		// which is the dialog row position and is used directly as the index into
		// activity.cameraList, whose elements are cast to LogRecord.
		LogRecord entry = (LogRecord) owner.activity.cameraList.get(which);
		AccountInfo account = entry.getAccount();
		Logger.log("MONITOR_PREPARE", String.format("tv2tel: %s, camera: %d", 
				account.getTarget(),
				account.getCamera()));
		if (pendingAction == 0) {
			owner.activity.monitor(
					account.getTarget(),
					account.getPassword(),
					account.getCamera());
		} else if (pendingAction == 1) {
			Intent intent = new Intent(owner.activity, FastMonitorEditActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
						Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			// The record id is sent along with every account field; the add path sends none of
			// these extras.
			intent.putExtra("Id", entry.getId());
			intent.putExtra("Target", account.getTarget());
			intent.putExtra("Password", account.getPassword());
			intent.putExtra("Camera", account.getCamera());
			intent.putExtra("Alias", account.getAlias());
			owner.activity.startActivityForResult(intent, 12345);
		} else if (pendingAction == 2) {
			// Every outcome of this dialog (confirm, the cancel button, or back) ends with
			// fastMonitorButton being clicked programmatically.
			new AlertDialog.Builder(owner.activity)
			.setTitle(R.string.DialogTitleInfo)
			.setMessage(owner.activity.getString(R.string.DialogMessageDeleteFastMonitor))
			.setPositiveButton(
					owner.activity.getString(R.string.DialogButtonOK), 
					new DeleteFastMonitorConfirmListener(this, entry))
			.setNegativeButton(
					owner.activity.getString(R.string.DialogButtonCancel), 
					new DeleteFastMonitorCancelListener(this))
			.setOnCancelListener(new DeleteFastMonitorDismissListener(this))
			.show();
		}
	}
}
