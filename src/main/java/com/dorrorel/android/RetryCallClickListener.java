/*
 * Button handler of the connection failure dialog: it runs the cancel button's own click handling
 * through performClick, then finishes the outgoing-call activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class RetryCallClickListener implements DialogInterface.OnClickListener {
    final DialStatusReceiver owner;

    RetryCallClickListener(DialStatusReceiver owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.cancelButton.performClick();
        owner.activity.finish();
    }
}
