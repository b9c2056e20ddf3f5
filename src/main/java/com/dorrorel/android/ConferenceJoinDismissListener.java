/*
 * Dialog button handler that dismisses the dialog it is attached to and leaves the activity open.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ConferenceJoinDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConferenceJoinActivity activity;

    ConferenceJoinDismissListener(ConferenceJoinActivity conferencejoinactivity)
    {
        activity = conferencejoinactivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
