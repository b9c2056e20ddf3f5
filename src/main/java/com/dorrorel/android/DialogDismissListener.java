/*
 * Cancel button of the fast-conference dialog: dismisses the dialog only, so no join or settings
 * screen follows.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class DialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConferenceJoinButtonListener owner;

    DialogDismissListener(ConferenceJoinButtonListener conferencejoinbuttonlistener)
    {
        owner = conferencejoinbuttonlistener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
