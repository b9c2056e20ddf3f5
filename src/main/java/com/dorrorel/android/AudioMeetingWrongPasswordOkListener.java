/*
 * Handles OK on the wrong-password dialog the same way as a cancel of it.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Confirming the wrong-password dialog ends the call through the end button and finishes the
 * activity.
 */
class AudioMeetingWrongPasswordOkListener implements DialogInterface.OnClickListener {
    final AudioMeetingReceiver receiver;

    AudioMeetingWrongPasswordOkListener(AudioMeetingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        // performClick runs the end button's own listener, so the hang-up follows the same path as
        // a tap before the activity closes.
        receiver.activity.endImageView.performClick();
        receiver.activity.finish();
    }
}
