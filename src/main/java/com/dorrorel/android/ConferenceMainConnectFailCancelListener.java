/*
 * Runs when the dialog is cancelled, for example by the back key, not on a button press. It then
 * ends the activity held by the MainActivityBroadcastReceiver passed in.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Cancelling the connect-failed notice closes it and also finishes the main screen.
 */
class ConferenceMainConnectFailCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    final MainActivityBroadcastReceiver owner;

    ConferenceMainConnectFailCancelListener(MainActivityBroadcastReceiver mainactivitybroadcastreceiver)
    {
        owner = mainactivitybroadcastreceiver;
    }

    public void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
        owner.activity.finish();
    }
}
