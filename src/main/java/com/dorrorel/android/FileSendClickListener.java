/*
 * Opens the file sending screen for the contact currently selected in the contact list, passing
 * its currentKey as Number. It then dismisses the popup menu.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class FileSendClickListener implements View.OnClickListener
{
	final NewContactListActivity activity;
	
	FileSendClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, FileSendActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION)
					.putExtra("Number", this.activity.currentKey));
		this.activity.popupWindow.dismiss();
	}

}
