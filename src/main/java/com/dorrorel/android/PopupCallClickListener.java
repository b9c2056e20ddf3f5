package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Popup item of the call log: an audio call to the selected number.
 * CallLogReceiver checks the number and places the call.
 */
class PopupCallClickListener implements View.OnClickListener
{
	final CallLogActivity activity;
	
	PopupCallClickListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.calllog.call")
					.putExtra("Number", this.activity.selectedNumber)
					.putExtra("Audio", true));
		this.activity.popupWindow.dismiss();
	}
}
