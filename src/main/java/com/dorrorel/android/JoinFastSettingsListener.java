/*
 * Opens the fast meeting settings screen. CLEAR_TOP closes activities above an existing instance
 * instead of stacking another copy.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class JoinFastSettingsListener implements DialogInterface.OnClickListener {

	JoinFastSettingsListener(JoinFastClickListener owner)
	{
		this.owner=owner;
	}
	
    public void onClick(DialogInterface dialog, int which) {
    	owner.mAct.startActivity(new Intent(
                owner.mAct, FastAudioMeetingSettingsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NO_USER_ACTION));
    }
    
    final JoinFastClickListener owner;
}
