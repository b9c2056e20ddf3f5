/*
 * Dismisses the dialog first, then finishes owner.activity, the activity held by the
 * MainActivityBroadcastReceiver given at construction. The index of the button pressed is ignored.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Confirming the connect-failed notice closes it and also finishes the main screen.
 */
class ConferenceMainAvConnectFailOkListener
    implements android.content.DialogInterface.OnClickListener
{

    final MainActivityBroadcastReceiver owner;

    ConferenceMainAvConnectFailOkListener(MainActivityBroadcastReceiver mainactivitybroadcastreceiver)
    {
        owner = mainactivitybroadcastreceiver;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.activity.finish();
    }
}
