/*
 * Close button handler of the no-SIM error dialog. It dismisses the dialog and finishes the
 * outgoing-call activity, reached through the SMS invite listener and its dial receiver.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class SimMissingCloseListener implements DialogInterface.OnClickListener{
    final SmsInviteClickListener owner;

    SimMissingCloseListener(SmsInviteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.activity.finish();
    }
}
