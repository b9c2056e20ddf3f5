/*
 * Broadcasts an audio call request for the contact the activity has selected, then closes its
 * popup menu.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class AudioCallClickListener implements View.OnClickListener
{
	final NewContactListActivity activity;
	
	AudioCallClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		this.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.contactlist.call")
					.putExtra("Number", this.activity.currentKey)
					.putExtra("Audio", true));
		this.activity.popupWindow.dismiss();
	}

}
