package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Class implementing interface View.OnClickListener. It is used to send
 * broadcast to allow or forbid speak.
 */
class SpeakPermissionClickListener implements View.OnClickListener {
    
    final AudioMeetingActivity activity;
    
    SpeakPermissionClickListener(AudioMeetingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // playToggleSpeak is read as it is when the click arrives: checked sends allowspeak,
        // unchecked sends forbidspeak. No reply is handled here.
        if (activity.playToggleSpeak.isChecked()) {
            activity.sendBroadcast(new Intent("com.dorrorel.android.msg.audiomeeting.allowspeak"));
        } else {
            activity.sendBroadcast(new Intent("com.dorrorel.android.msg.audiomeeting.forbidspeak"));
        }
    }
}
