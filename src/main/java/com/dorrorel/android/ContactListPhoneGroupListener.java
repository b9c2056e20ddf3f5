/*
 * Opens SimpleMainActivity from the contact list with the extra Id set to "Phone" and the shared
 * launch flags.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactListPhoneGroupListener
    implements View.OnClickListener
{

    final NewContactListActivity activity;

    ContactListPhoneGroupListener(NewContactListActivity contactlistactivity)
    {
        activity = contactlistactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(activity, SimpleMainActivity.class);
        intent.putExtra("Id", "Phone");
        intent.addFlags(0x4040000);
        activity.startActivity(intent);
    }
}
