/*
 * Opens the call log from the contact list; unlike the detail screen's button, it passes no
 * Contact extra.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactListCallLogListener
    implements View.OnClickListener
{

    final NewContactListActivity activity;

    ContactListCallLogListener(NewContactListActivity contactlistactivity)
    {
        activity = contactlistactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(activity, CallLogActivity.class);
        intent.addFlags(0x4040000);
        activity.startActivity(intent);
    }
}
