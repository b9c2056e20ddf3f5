package com.dorrorel.android;

import android.content.DialogInterface;

class MainConnectFailCancelListener implements DialogInterface.OnCancelListener {
	MainConnectFailCancelListener(MainBroadcastReceiver2 owner)
	{
		this.owner=owner;
	}
	
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		owner.mAct.finish();
	}

	final MainBroadcastReceiver2 owner;
}
