/*
 * Runs the action of the choice that a dialog row stands for. The index which picks from the list
 * given at construction, so that list must match the dialog's item order.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import java.util.List;

class ItemActionClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConferenceJoinHost owner;
    private final List items;

    ItemActionClickListener(ConferenceJoinHost conferencejoinhost, List list)
    {
        owner = conferencejoinhost;
        items = list;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        ((com.dorrorel.android.util.ChoiceItem)items.get(which)).getAction().perform();
    }
}
