/*
 * Handles OK on the removed-from-meeting dialog with the same steps as cancel: dismiss, click the
 * end button, then finish the activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class KickSelfOkListener implements DialogInterface.OnClickListener {
    final AudioMeetingReceiver receiver;

    KickSelfOkListener(AudioMeetingReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        receiver.activity.endImageView.performClick();
        receiver.activity.finish();
    }
}
