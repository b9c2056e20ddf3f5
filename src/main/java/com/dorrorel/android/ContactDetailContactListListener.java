/*
 * Opens the contact list screen from the contact detail screen, passing no extras and using the
 * same launch flags as the other navigation buttons here.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactDetailContactListListener
    implements View.OnClickListener
{

    final ContactSelectActivity activity;

    ContactDetailContactListListener(ContactSelectActivity contactdetailactivity)
    {
        activity = contactdetailactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(activity, NewContactListActivity.class);
        intent.addFlags(0x4040000);
        activity.startActivity(intent);
    }
}
