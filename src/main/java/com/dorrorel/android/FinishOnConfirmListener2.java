package com.dorrorel.android;

import android.content.DialogInterface;

class FinishOnConfirmListener2 implements DialogInterface.OnClickListener {
	final MainActivityReceiver2 owner;

	FinishOnConfirmListener2(MainActivityReceiver2 owner2) {
		owner = owner2;
	}

	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		owner.activity.finish();
	}
}
