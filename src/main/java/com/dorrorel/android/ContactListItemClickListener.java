/*
 * Routes a tap on a contact list row to the activity: app contacts go to openContactSelect and
 * phone-book contacts go to openPhoneSelect, each passed along with the tapped view.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;

class ContactListItemClickListener
  implements android.widget.AdapterView.OnItemClickListener
{

    ContactListItemClickListener(NewContactListActivity newcontactlistactivity)
    {
        contactListActivity = newcontactlistactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The position is resolved through the activity's contactAdapter, not through the
        // AdapterView passed in; items of any other type are ignored.
        Object obj = contactListActivity.contactAdapter.getItem(i);
        if(obj instanceof ContactEntry)
        {
            ContactEntry contactentry1 = (ContactEntry)obj;
            contactListActivity.openContactSelect(contactentry1, view);
        } else
        if(obj instanceof PhoneContactEntry)
        {
            PhoneContactEntry contactentry2 = (PhoneContactEntry)obj;
            contactListActivity.openPhoneSelect(contactentry2, view);
        }
    }

    final NewContactListActivity contactListActivity;
}
