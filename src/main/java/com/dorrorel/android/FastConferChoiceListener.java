/*
 * Joins the fast-conference room that the user tapped, using that room's phone number and
 * password.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.Logger;

class FastConferChoiceListener implements DialogInterface.OnClickListener {
	final FastConferClickListener owner;

	FastConferChoiceListener(FastConferClickListener owner2) {
		owner = owner2;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// which indexes roomList directly, because FastConferClickListener filled the dialog's
		// adapter from that same list.
		final TargetAccount account = (TargetAccount) owner.activity.roomList
				.get(which);
		Logger.log("AUDIOMEETINGJOIN",
				String.format("number: %s", account.getPhone()));
		// The phone and password are passed exactly as stored, with no country-code handling as in
		// JoinMeetingClickListener.
		owner.activity.joinConference(
				account.getPhone(), account.getPassword(), 1);
	}
}
