package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Popup item of the call log: joins a conference with the selected number, then closes the popup.
 */
class PopupOfficeClickListener implements View.OnClickListener
{
	final CallLogActivity activity;
	
	PopupOfficeClickListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, ConferenceMainActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION)
					.putExtra("Join", true)
					.putExtra("Number", this.activity.selectedNumber));
		this.activity.popupWindow.dismiss();
	}
}
