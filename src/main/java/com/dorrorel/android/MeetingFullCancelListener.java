/*
 * Handles cancelling the meeting-full dialog: it dismisses the dialog, clicks the activity's end
 * button, then finishes the activity through the receiver.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class MeetingFullCancelListener implements DialogInterface.OnCancelListener {
    final AudioMeetingReceiver receiver;

    MeetingFullCancelListener(AudioMeetingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        receiver.activity.endImageView.performClick();
        receiver.activity.finish();
    }
}
