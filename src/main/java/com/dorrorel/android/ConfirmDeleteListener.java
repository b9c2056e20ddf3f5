/*
 * Confirm handler that deletes the stored group call for the current number and call type, then
 * calls createGroupCall on the activity once that entry is gone.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.GroupCallStore;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final GroupCallCreateSaveListener owner;


	ConfirmDeleteListener(GroupCallCreateSaveListener owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		GroupCallStore.removeGroupCall(owner.activity, owner.activity.globalData.networkState.number, owner.activity.callType);
		owner.activity.createGroupCall();
	}
}
