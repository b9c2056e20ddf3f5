/*
 * Menu action for a contact's delete entry; perform hands the contact to the activity's
 * confirmDeleteContact, so this class deletes nothing itself.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.ChoiceAction;
import com.dorrorel.android.util.ContactEntry;

class DeleteContactAction
  implements ChoiceAction
{

    DeleteContactAction(ContactListItemLongClickListener contactlistitemlongclicklistener, ContactEntry contactentry)
    {
        owner = contactlistitemlongclicklistener;
        contact = contactentry;
    }

    public void perform()
    {
        owner.contactListActivity.confirmDeleteContact(contact);
    }

    final ContactListItemLongClickListener owner;
    private final ContactEntry contact;
}
