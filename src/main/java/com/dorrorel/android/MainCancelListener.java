package com.dorrorel.android;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnCancelListener{
	MainCancelListener(MainBroadcastReceiver2 owner)
	{
		this.owner=owner;
	}
	public void onCancel(DialogInterface arg0) {
		arg0.dismiss();
		owner.mAct.finish();
	}
	final MainBroadcastReceiver2 owner;
}
