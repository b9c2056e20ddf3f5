/*
 * Checked-state listener for the contact list whose onCheckedChanged is empty, so checking or
 * unchecking a box changes nothing here.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

class ContactListCheckedListener
  implements android.widget.CompoundButton.OnCheckedChangeListener
{

    ContactListCheckedListener(NewContactListActivity newcontactlistactivity)
    {
        contactListActivity = newcontactlistactivity;
    }

    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
    }

    final NewContactListActivity contactListActivity;
}
