/*
 * Handles OK on the chairman-not-logged-in dialog with the same steps as cancel: dismiss, click
 * the end button, finish the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class NoLoginsOkListener implements DialogInterface.OnClickListener {
    final AudioMeetingReceiver receiver;

    NoLoginsOkListener(AudioMeetingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        receiver.activity.endImageView.performClick();
        receiver.activity.finish();
    }
}
