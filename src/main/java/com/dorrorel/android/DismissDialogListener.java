/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final MyLocationActivity activity;
	
	DismissDialogListener(final MyLocationActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}

}
