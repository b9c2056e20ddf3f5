/*
 * Cancel handler for the "contact saved" dialog. It broadcasts the contact-update action and
 * finishes the form, the same two steps as ContactSavedClickListener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The "contact saved" dialog cancelled (back key): same as its close button.
 */
class ContactSavedCancelListener implements DialogInterface.OnCancelListener {
	final SaveContactClickListener owner;

	ContactSavedCancelListener(SaveContactClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.update.contact"));
		owner.activity.finish();
	}
}
