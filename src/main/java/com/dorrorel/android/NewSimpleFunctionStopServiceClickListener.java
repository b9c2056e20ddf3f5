/*
 * Confirm button of the quit dialog opened by QuitClickListener: it builds an explicit intent for
 * InteractionService and stops that service through the owner's activity. Stopping a service that
 * is not running does nothing.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class NewSimpleFunctionStopServiceClickListener implements DialogInterface.OnClickListener {
	final QuitClickListener owner;

	NewSimpleFunctionStopServiceClickListener(QuitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // Only InteractionService is stopped; the activity itself stays open.
        Intent intent = new Intent(owner.activity, InteractionService.class);
        owner.activity.stopService(intent);        
	}
}
