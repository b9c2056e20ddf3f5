package com.dorrorel.android;

import android.content.DialogInterface;

class FinishOnCancelListener2 implements DialogInterface.OnCancelListener {
	final MainActivityReceiver2 owner;

	FinishOnCancelListener2(MainActivityReceiver2 owner2) {
		owner = owner2;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
