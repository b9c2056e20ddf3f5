/*
 * Handles the back or outside cancel of the connect-fail alert the same way as its OK button.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Cancelling the connect-fail alert ends the call through the end button and closes the meeting
 * screen.
 */
class AudioMeetingConnectFailCancelListener implements DialogInterface.OnCancelListener {
    final AudioMeetingReceiver receiver;

    AudioMeetingConnectFailCancelListener(AudioMeetingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        // performClick runs the end button's own listener, so the hang-up follows the same path as
        // a tap before finish closes the screen.
        receiver.activity.endImageView.performClick();
        receiver.activity.finish();
    }
}
