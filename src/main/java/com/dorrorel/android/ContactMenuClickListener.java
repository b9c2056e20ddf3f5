/*
 * Runs the action of the chosen entry in a contact's long-press menu; the clicked row index i
 * picks the ChoiceItem from the same list that fed the dialog's adapter.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceItem;

class ContactMenuClickListener
  implements android.content.DialogInterface.OnClickListener
{

    ContactMenuClickListener(ContactListItemLongClickListener contactlistitemlongclicklistener, java.util.List list)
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
