/*
 * Handles OK on the meeting-full dialog with the same steps as cancel: dismiss, click the end
 * button, then finish the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class MeetingFullOkListener implements DialogInterface.OnClickListener {
    final AudioMeetingReceiver receiver;

    MeetingFullOkListener(AudioMeetingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receiver.activity.endImageView.performClick();
        receiver.activity.finish();
    }
}
