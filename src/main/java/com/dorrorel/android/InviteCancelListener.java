/*
 * Negative-button handler for the overwrite warning that closes the invite activity without
 * sending an invite or removing the stored call.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class InviteCancelListener implements DialogInterface.OnClickListener {
	final InviteCreateClickListener owner;


	InviteCancelListener(InviteCreateClickListener owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.finish();
	}
}
