package com.dorrorel.android;

import android.content.DialogInterface;

class MainQuitOkListener implements DialogInterface.OnClickListener{
	MainQuitOkListener(MainBroadcastReceiver2 owner)
	{
		this.owner=owner;
	}
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		owner.mAct.finish();
	}
	final MainBroadcastReceiver2 owner;
	
}
