/*
 * A button listener that ignores which button was pressed. It dismisses the dialog, then finishes
 * the activity of the MainActivityBroadcastReceiver given at construction.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Confirming the disconnect notice closes it and also finishes the main screen.
 */
class ConferenceMainDisconnectOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivityBroadcastReceiver owner;

    ConferenceMainDisconnectOkListener(MainActivityBroadcastReceiver mainactivitybroadcastreceiver)
    {
        owner = mainactivitybroadcastreceiver;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.activity.finish();
    }
}
