/*
 * The host reference is kept but never read, so the join screen is not affected;
 * ConferenceJoinCustomChoice uses this listener as its Cancel button.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Dialog button that only closes its dialog, whichever button it is bound to.
 */
class ConferenceJoinCustomDismissClickListener implements DialogInterface.OnClickListener
{
    final ConferenceJoinHost owner;

    ConferenceJoinCustomDismissClickListener(ConferenceJoinHost conferencehost)
    {
        owner = conferencehost;
    }

    public void onClick(DialogInterface dialog, int whichButton)
    {
        dialog.dismiss();
    }
}
