package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Dialog button that only closes its dialog, whichever button it is bound to.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener
{
    final ConferenceJoinHost owner;

    DismissClickListener2(ConferenceJoinHost conferencehost)
    {
        owner = conferencehost;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.dismiss();
    }
}
