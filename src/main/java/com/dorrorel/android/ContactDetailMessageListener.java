/*
 * Opens the message screen for the contact being shown, passing its number under the Number extra.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactDetailMessageListener
    implements View.OnClickListener
{

    final ContactSelectActivity activity;

    ContactDetailMessageListener(ContactSelectActivity contactdetailactivity)
    {
        activity = contactdetailactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(activity, MessageActivity.class);
        intent.putExtra("Number", activity.number);
        intent.addFlags(0x4040000);
        activity.startActivity(intent);
    }
}
