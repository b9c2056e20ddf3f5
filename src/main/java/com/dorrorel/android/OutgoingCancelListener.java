/*
 * Cancel listener that finishes the outgoing-call activity whenever its dialog is cancelled,
 * whether by the back key or by a cancel() call.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 *  取消电话
 */
class OutgoingCancelListener implements DialogInterface.OnCancelListener {
    final NewOutgoingCallActivity activity;

    OutgoingCancelListener(NewOutgoingCallActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
