package com.dorrorel.android;

import android.content.DialogInterface;

class JoinDismissListener2 implements DialogInterface.OnClickListener {

	JoinDismissListener2(AudioMeetingJoinActivity act) 
	{
		mAct=act;
	}

	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private final AudioMeetingJoinActivity mAct;
}
