/*
 * Asks the user to confirm before the meeting's messages are cleared. The OK button gets a
 * ClearContactListener built with this listener, and that handler does the clearing.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

class AudioMeetingClearMessageClickListener implements View.OnClickListener
{
	final AudioMeetingActivity activity;
	
	AudioMeetingClearMessageClickListener(AudioMeetingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Clearing happens only after confirmation; Cancel has no listener and just closes.
		new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
			.setMessage(R.string.DialogMessageClearMessage)
			.setPositiveButton(activity.getString(R.string.DialogButtonOK), new ClearContactListener(this))
			.setNegativeButton(activity.getString(R.string.DialogButtonCancel), null)
			.show();
	}

}
