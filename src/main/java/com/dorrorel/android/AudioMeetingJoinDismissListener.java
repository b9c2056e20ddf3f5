/*
 * A dialog button handler for the join screen that only dismisses the dialog and leaves the screen
 * as it is.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class AudioMeetingJoinDismissListener implements DialogInterface.OnClickListener {

	AudioMeetingJoinDismissListener(AudioMeetingJoinActivity act) 
	{
		mAct=act;
	}

	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private final AudioMeetingJoinActivity mAct;
}
