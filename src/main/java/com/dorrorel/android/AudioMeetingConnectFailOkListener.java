/*
 * Handles the OK button of the connect-fail alert the same way as a cancel of it.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Confirming the connect-fail alert ends the call through the end button and closes the meeting
 * screen.
 */
class AudioMeetingConnectFailOkListener implements DialogInterface.OnClickListener {
    final AudioMeetingReceiver receiver;

    AudioMeetingConnectFailOkListener(AudioMeetingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // performClick runs the end button's own listener, so the hang-up follows the same path as
        // a tap before finish closes the screen.
        receiver.activity.endImageView.performClick();
        receiver.activity.finish();
    }
}
