/*
 * OK handler of the band-setup failure dialog: it triggers the call screen's cancel button,
 * running whatever click handling that button has, then closes the screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class SetbandFailedOkListener
  implements android.content.DialogInterface.OnClickListener
{

    SetbandFailedOkListener(CallEventReceiver calleventreceiver)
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
