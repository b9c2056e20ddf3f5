package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Popup item of the call log: joins a multicast with the selected number, then closes the popup.
 */
class PopupMulticastClickListener implements View.OnClickListener
{
	final CallLogActivity activity;
	
	PopupMulticastClickListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, MulticastMainActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION)
					.putExtra("Join", true)
					.putExtra("Number", this.activity.selectedNumber));
		this.activity.popupWindow.dismiss();
	}
}
