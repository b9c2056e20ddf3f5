/*
 * Close button of the contact list screen: finishes that activity.
 */
package com.dorrorel.android;

import android.view.View;

class ContactListCloseListener
    implements View.OnClickListener
{

    final NewContactListActivity activity;

    ContactListCloseListener(NewContactListActivity contactlistactivity)
    {
        activity = contactlistactivity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
