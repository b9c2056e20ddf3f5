/*
 * Send button of the meeting chat. It passes activity.pendingText and the typed text to
 * sendMessage, or shows a toast when the field is empty.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.Toast;

class AudioMeetingSendMessageClickListener implements View.OnClickListener
{
	final AudioMeetingActivity activity;
	
	AudioMeetingSendMessageClickListener(AudioMeetingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The text is not trimmed, so input of only spaces is still sent.
		String text = activity.inputEdit.getText().toString();
		// Empty input sends nothing and only shows a toast.
		if(text != null && text.length() != 0)
		{
			activity.sendMessage(activity.pendingText, text);
			// The field is cleared only after a send, so a rejected entry stays in place.
			activity.inputEdit.setText("");
		}
		else
		{
			Toast.makeText(activity, "Empty Message", Toast.LENGTH_SHORT).show();
		}
		
	}

}
