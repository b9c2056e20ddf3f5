package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceItem;

/**
 * Maps the chosen dialog row to its ChoiceItem. The index is valid only while the list order
 * matches the adapter.
 */
class GroupMenuClickListener
  implements android.content.DialogInterface.OnClickListener
{

    GroupMenuClickListener(ContactListItemLongClickListener contactlistitemlongclicklistener, java.util.List list)
    {
        owner = contactlistitemlongclicklistener;
        items = list;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        ((ChoiceItem)items.get(i)).getAction().perform();
    }

    final ContactListItemLongClickListener owner;
    private final java.util.List items;
}
