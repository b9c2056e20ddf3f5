/*
 * Dialog button that only dismisses the dialog. The stored BindEmailActivity takes no part in the
 * click.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Closes the invalid-address dialog; the email screen stays open for a new entry.
 */
class EmailInvalidDialogListener implements DialogInterface.OnClickListener {
	EmailInvalidDialogListener(BindEmailActivity act) {
		mAct=act;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	private final BindEmailActivity mAct;
}
