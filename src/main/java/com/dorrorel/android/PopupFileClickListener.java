package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Popup item of the call log: opens file sending for the selected number, then closes the popup.
 */
class PopupFileClickListener implements View.OnClickListener
{
	final CallLogActivity activity;
	
	PopupFileClickListener(CallLogActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, FileSendActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION)
					.putExtra("Number", this.activity.selectedNumber));
		this.activity.popupWindow.dismiss();
	}
}
