/*
 * Opens the multicast screen in join mode, with Join set to true and the selected contact's
 * currentKey as Number. It then dismisses the popup menu.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class MulticastJoinClickListener implements View.OnClickListener
{
	final NewContactListActivity activity;
	
	MulticastJoinClickListener(NewContactListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.startActivity(new Intent(this.activity, MulticastMainActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION)
					.putExtra("Join", true)
					.putExtra("Number", this.activity.currentKey));
		this.activity.popupWindow.dismiss();
	}

}
