/*
 * A dialog button handler that dismisses the clicked dialog and changes nothing else on the chair
 * screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Only closes the dialog and leaves the activity open.
 */
class AudioMeetingChairDismissOnClickListener implements DialogInterface.OnClickListener {
    final AudioMeetingChairActivity activity;

    AudioMeetingChairDismissOnClickListener(AudioMeetingChairActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface v, int i) {
        v.dismiss();
    }
}
