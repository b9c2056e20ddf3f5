/*
 * Row-click handler for the phone list in NewContactListActivity. It fetches the tapped entry from
 * the activity's phoneAdapter and passes it, with the row view, to openPhoneSelect. The cast
 * requires every adapter item to be a PhoneContactEntry, or it throws ClassCastException.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.PhoneContactEntry;

/**
 * Opens the phone-entry choices for a tapped row in the phone list.
 */
class ContactListPhoneItemClickListener
  implements android.widget.AdapterView.OnItemClickListener
{

    ContactListPhoneItemClickListener(NewContactListActivity newcontactlistactivity)
    {
        contactListActivity = newcontactlistactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The position is used directly as an adapter index, so list rows and adapter items must
        // line up.
        PhoneContactEntry contactentry2 = (PhoneContactEntry)contactListActivity.phoneAdapter.getItem(i);
        contactListActivity.openPhoneSelect(contactentry2, view);
    }

    final NewContactListActivity contactListActivity;
}
