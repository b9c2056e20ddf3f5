/*
 * Menu action that opens AddContactActivity for an existing contact, passing its id, number,
 * comment and group id as extras.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.ChoiceAction;
import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.ContactEntry;

class EditContactAction
  implements ChoiceAction
{

    EditContactAction(ContactListItemLongClickListener contactlistitemlongclicklistener, ContactEntry contactentry)
    {
        owner = contactlistitemlongclicklistener;
        contact = contactentry;
    }

    public void perform()
    {
        Intent intent = (new Intent(owner.contactListActivity, AddContactActivity.class)).addFlags(0x4040000);
        intent.putExtra("Id", contact.getId());
        intent.putExtra("Contact", contact.getInfo().getNumber());
        intent.putExtra("Comment", contact.getInfo().getComment());
        // -1 when the contact belongs to no group
        long l;
        if(contact.isUngrouped())
            l = -1L;
        else
            l = AvatarLoader.getGroupId(owner.contactListActivity, owner.contactListActivity.app.networkState.number, contact.getInfo().getGroup());
        // Group is put as a long, so the receiving screen has to read it as a long.
        intent.putExtra("Group", l);
        owner.contactListActivity.startActivity(intent);
    }

    final ContactListItemLongClickListener owner;
    private final ContactEntry contact;
}
