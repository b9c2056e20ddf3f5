/*
 * Places a phone call to one number, fixed when the listener is built, when a dialog button is
 * pressed, then closes the contact chooser.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ContactSelectCallDialogListener implements android.content.DialogInterface.OnClickListener {
	final ContactSelectActivity activity;
	private final String phoneNumber;
	ContactSelectCallDialogListener(ContactSelectActivity contactActivity, String s) {
		this.activity = contactActivity;
		phoneNumber = s;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent("android.intent.action.CALL");
		// The number is appended unencoded, so "12345" becomes the URI tel:12345; starting the
		// CALL action needs the CALL_PHONE permission.
		intent.setData(Uri.parse((new StringBuilder("tel:")).append(phoneNumber).toString()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(intent);
		activity.finish();
	}
}
