package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Cancelling the disconnect notice closes it and also finishes the main screen.
 */
class DisconnectCancelListener4
    implements android.content.DialogInterface.OnCancelListener
{

    final MainActivityBroadcastReceiver owner;

    DisconnectCancelListener4(MainActivityBroadcastReceiver mainactivitybroadcastreceiver)
    {
        owner = mainactivitybroadcastreceiver;
    }

    public void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
        owner.activity.finish();
    }
}
