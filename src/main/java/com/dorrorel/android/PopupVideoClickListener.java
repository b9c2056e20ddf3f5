package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Popup item of the call log: a video call to the selected number (no Audio extra).
 * CallLogReceiver checks the number and places the call.
 */
class PopupVideoClickListener implements View.OnClickListener
{
	final CallLogActivity activity;
	
	PopupVideoClickListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.calllog.call")
					.putExtra("Number", this.activity.selectedNumber));
		this.activity.popupWindow.dismiss();
	}
}
