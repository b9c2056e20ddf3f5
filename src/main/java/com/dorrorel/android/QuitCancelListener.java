/*
 * Handles cancelling the disconnected dialog: it dismisses the dialog, clicks the activity's end
 * button, then finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class QuitCancelListener implements DialogInterface.OnCancelListener {
    final AudioMeetingReceiver receiver;

    QuitCancelListener(AudioMeetingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        receiver.activity.endImageView.performClick();
        receiver.activity.finish();
    }
}
