/*
 * Cancel listener that finishes the sending activity whenever its dialog is cancelled, whether by
 * the back key or by a cancel() call.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 *  cancelListener
 */
class OtherSendCancelListener implements DialogInterface.OnCancelListener {
    final OtherSendTripActivity activity;

    OtherSendCancelListener(OtherSendTripActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
