/*
 * Broadcasts a call request with the activity's currentKey as Number, then dismisses the popup.
 * Unlike the audio variant, it sends no Audio extra.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class CallClickListener implements View.OnClickListener
{
	final NewContactListActivity activity;
	
	CallClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.contactlist.call")
					.putExtra("Number", this.activity.currentKey));
		this.activity.popupWindow.dismiss();
	}

}
