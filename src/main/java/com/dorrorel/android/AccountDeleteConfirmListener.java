/*
 * Asks for the account at a list position to be handled with Type 2 once the user confirms a
 * dialog. The account string is read from the owning listener's owner's bands list at the moment
 * of the click. The request goes out as a broadcast, so whatever handles the deletion runs
 * elsewhere.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class AccountDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final BandListDeleteClickListener owner;

	AccountDeleteConfirmListener(BandListDeleteClickListener owner2,
			final int position) {
		owner = owner2;
		this.position = position;
	}

	private final int position;

	public void onClick(final DialogInterface arg0, final int arg1) {
		// The position was fixed when the listener was built, so this reads whatever the bands
		// list holds at that index now.
		final String account = (String) owner.owner.bands.get(position);
		final Intent intent = new Intent(
				"com.dorrorel.android.msg.delete.account");
		intent.putExtra("Account", account);
		// AccountUnbindConfirmListener sends the same action with Type 1, so this extra is the
		// only thing that tells a receiver which of the two requests it got.
		intent.putExtra("Type", 2);

		owner.owner.activity.sendBroadcast(intent);
	}
}
