/*
 * Fires on cancellation, such as the back key, and not on a button. The dialog is dismissed before
 * owner.activity is finished.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Cancelling the disconnect notice closes it and also finishes the main screen.
 */
class ConferenceMainDisconnectCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final MainActivityBroadcastReceiver owner;

    ConferenceMainDisconnectCancelListener(MainActivityBroadcastReceiver mainactivitybroadcastreceiver)
    {
        owner = mainactivitybroadcastreceiver;
    }

    public void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
        owner.activity.finish();
    }
}
