/*
 * Button handler of the band-setting failure dialog: it clicks the outgoing-call activity's cancel
 * button through code, then finishes that activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class RetryBandClickListener implements DialogInterface.OnClickListener {
    final DialStatusReceiver owner;

    RetryBandClickListener(DialStatusReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.cancelButton.performClick();
        owner.activity.finish();
    }
}
