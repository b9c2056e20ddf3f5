/*
 * Negative-button handler for the join overwrite warning that closes the invite activity without
 * sending an invite or removing the stored call.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class InviteJoinCancelListener implements DialogInterface.OnClickListener {
	final InviteJoinClickListener owner;


	InviteJoinCancelListener(InviteJoinClickListener owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.finish();
	}
}
