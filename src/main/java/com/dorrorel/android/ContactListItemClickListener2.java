/*
 * Routes a tap on the contact list to the opener that fits the row's type; app contacts and phone
 * contacts each have their own method on the activity.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.PhoneContactEntry;

class ContactListItemClickListener2
    implements AdapterView.OnItemClickListener
{

    final NewContactListActivity activity;

    ContactListItemClickListener2(NewContactListActivity contactlistactivity)
    {
        activity = contactlistactivity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Object obj = activity.contactListView.getItemAtPosition(position);
        // A position with no item is ignored.
        if(obj == null)
            return;
        if(obj instanceof ContactEntry)
            activity.openContactSelect((ContactEntry)obj, view);
        else
        if(obj instanceof PhoneContactEntry)
            activity.openPhoneSelect((PhoneContactEntry)obj, view);
    }
}
