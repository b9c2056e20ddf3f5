/*
 * Broadcasts the same account action as AccountDeleteConfirmListener, but with Type 1, once the
 * user confirms. The account is looked up by its position in the bands list when the button is
 * pressed.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class AccountUnbindConfirmListener implements
		DialogInterface.OnClickListener {
	final BandListDeleteClickListener owner;

	AccountUnbindConfirmListener(BandListDeleteClickListener owner2, final int position) {
		owner = owner2;
		this.position = position;
	}

	private final int position;

	public void onClick(final DialogInterface arg0, final int arg1) {
		final Intent intent = new Intent(
				"com.dorrorel.android.msg.delete.account");
		// The position is the list index captured in the constructor, not a value read from the
		// dialog.
		intent.putExtra("Account",
				(String) owner.owner.bands.get(position));
		intent.putExtra("Type", 1);
		owner.owner.activity.sendBroadcast(intent);
	}
}
