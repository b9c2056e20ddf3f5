/*
 * OK handler for the join overwrite warning. It deletes the stored group call for this number and
 * type, sends invite 1, then closes the invite activity, removing before sending.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.GroupCallStore;

class InviteJoinConfirmListener implements DialogInterface.OnClickListener {
	final InviteJoinClickListener owner;


	InviteJoinConfirmListener(InviteJoinClickListener owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		GroupCallStore.removeGroupCall(owner.owner, owner.owner.globalData.networkState.number, owner.owner.groupType);
		owner.owner.sendInvite(1);
		owner.owner.finish();
	}
}
