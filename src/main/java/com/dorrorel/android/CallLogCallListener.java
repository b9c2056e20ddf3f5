/*
 * Broadcasts a call request for the number selected in the call log, leaving the call itself to
 * the receiver of the calllog.call action.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Calls the selected number through the same broadcast as the popup's video item.
 */
class CallLogCallListener implements View.OnClickListener
{
	final CallLogActivity activity;
	
	CallLogCallListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// selectedNumber is read at click time, so the number sent is the latest selection.
		this.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.calllog.call")
					.putExtra("Number", this.activity.selectedNumber));
	}
}
