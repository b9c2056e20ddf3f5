/*
 * Button handler that dismisses its dialog and finishes the trip activity; dismiss does not run
 * the dialog's cancel listener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class OtherTripDismissListener implements DialogInterface.OnClickListener{

	final OtherTripActivity activity;

	OtherTripDismissListener(OtherTripActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

	
}
