/*
 * OK handler for the create overwrite warning. It deletes the stored group call for this number
 * and type, sends invite 0, then closes the invite activity, removing before sending.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.GroupCallStore;

class InviteOverwriteConfirmListener implements DialogInterface.OnClickListener {
	final InviteCreateClickListener owner;


	InviteOverwriteConfirmListener(InviteCreateClickListener owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		GroupCallStore.removeGroupCall(owner.owner, owner.owner.globalData.networkState.number, owner.owner.groupType);

		owner.owner.sendInvite(0);
		owner.owner.finish();
	}
}
