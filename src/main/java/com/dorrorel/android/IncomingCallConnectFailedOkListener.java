/*
 * OK handler of the connect-failure dialog: it clicks the incoming-call activity's cancel button
 * in code, then finishes that activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * OK on the connect-failure dialog runs the cancel button's handling, then closes the screen.
 */
class IncomingCallConnectFailedOkListener
  implements android.content.DialogInterface.OnClickListener
{

    IncomingCallConnectFailedOkListener(CallEventReceiver calleventreceiver)
    {
        owner = calleventreceiver;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // performClick runs the cancel handler synchronously, so its work is done before finish().
        owner.incomingCallActivity.cancelButton.performClick();
        owner.incomingCallActivity.finish();
    }

    final CallEventReceiver owner;
}
