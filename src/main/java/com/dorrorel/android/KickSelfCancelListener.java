/*
 * Handles cancelling the removed-from-meeting dialog: it dismisses the dialog, clicks the
 * activity's end button, then finishes the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class KickSelfCancelListener implements DialogInterface.OnCancelListener {
    final AudioMeetingReceiver receiver;

    KickSelfCancelListener(AudioMeetingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        receiver.activity.endImageView.performClick();
        receiver.activity.finish();
    }
}
