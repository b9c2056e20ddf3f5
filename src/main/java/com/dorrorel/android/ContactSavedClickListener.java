/*
 * Dialog button handler reached through SaveContactClickListener, whose activity field is the
 * contact form being closed.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Close button of the "contact saved" dialog: announces the contact update and closes the form.
 */
class ContactSavedClickListener implements DialogInterface.OnClickListener {
	final SaveContactClickListener owner;

	ContactSavedClickListener(SaveContactClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The update action is broadcast before the form finishes, so its receivers are told of
		// the saved contact as the form closes.
		owner.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.update.contact"));
		owner.activity.finish();
	}
}
