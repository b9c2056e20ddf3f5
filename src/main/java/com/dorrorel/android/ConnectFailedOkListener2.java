package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * OK on the connect-failure dialog runs the cancel button's handling, then closes the screen.
 */
class ConnectFailedOkListener2
  implements android.content.DialogInterface.OnClickListener
{

    ConnectFailedOkListener2(CallEventReceiver calleventreceiver)
    {
        owner = calleventreceiver;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        owner.incomingCallActivity.cancelButton.performClick();
        owner.incomingCallActivity.finish();
    }

    final CallEventReceiver owner;
}
