/*
 * Finishes the group-call info screen when its close button is clicked, without saving or sending
 * anything.
 */
package com.dorrorel.android;

import android.view.View;

class GroupCallAudioInfoCloseListener implements View.OnClickListener
{
	final GroupCallAudioInfoActivity activity;

	GroupCallAudioInfoCloseListener(GroupCallAudioInfoActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		activity.finish();
	}
}
