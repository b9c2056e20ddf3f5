/*
 * Positive button of the fast-conference dialog: opens FastConferenceSettingsActivity through the
 * activity held by the owning button listener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class FastSettingsOpenListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConferenceJoinButtonListener owner;

    FastSettingsOpenListener(ConferenceJoinButtonListener conferencejoinbuttonlistener)
    {
        owner = conferencejoinbuttonlistener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Intent i = new Intent(owner.activity, FastConferenceSettingsActivity.class);
        i.addFlags(0x4040000);
        owner.activity.startActivity(i);
    }
}
