package com.dorrorel.android;

import android.content.DialogInterface;

class FinishOnCancelListener implements DialogInterface.OnCancelListener {
	final MainActivityReceiver2 owner;

	FinishOnCancelListener(MainActivityReceiver2 owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
