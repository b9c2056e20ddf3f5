/*
 * Handles cancelling the chairman-not-logged-in dialog: it dismisses the dialog, clicks the
 * activity's end button, then finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class NoLoginsCancelListener implements DialogInterface.OnCancelListener {
    final AudioMeetingReceiver receiver;

    NoLoginsCancelListener(AudioMeetingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        receiver.activity.endImageView.performClick();
        receiver.activity.finish();
    }
}
