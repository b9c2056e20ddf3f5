/*
 * OK handler for the quit dialog that stops InteractionService, using the activity of the owning
 * QuitConfirmAction as its context.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class StopServiceClickListener implements DialogInterface.OnClickListener {

	final QuitConfirmAction	owner;

	StopServiceClickListener(QuitConfirmAction owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.activity, InteractionService.class);
		owner.activity.stopService(intent);
	}

}
