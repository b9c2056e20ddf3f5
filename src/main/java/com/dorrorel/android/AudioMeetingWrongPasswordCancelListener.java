/*
 * Handles the back or outside cancel of the wrong-password dialog the same way as its OK button.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Cancelling the wrong-password dialog ends the call through the end button and finishes the
 * activity.
 */
class AudioMeetingWrongPasswordCancelListener implements DialogInterface.OnCancelListener {
    final AudioMeetingReceiver receiver;

    AudioMeetingWrongPasswordCancelListener(AudioMeetingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        // performClick runs the end button's own listener, so the hang-up follows the same path as
        // a tap before the activity closes.
        receiver.activity.endImageView.performClick();
        receiver.activity.finish();
    }
}
