/*
 * Opens the call log screen from contact detail, passing the detail screen's number under the
 * Contact extra.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactDetailCallLogListener
    implements View.OnClickListener
{

    final ContactSelectActivity activity;

    ContactDetailCallLogListener(ContactSelectActivity contactdetailactivity)
    {
        activity = contactdetailactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(activity, CallLogActivity.class);
        intent.addFlags(0x4040000);
        // The number is read at click time, so the value currently on the activity is what gets
        // sent.
        intent.putExtra("Contact", activity.number);
        activity.startActivity(intent);
    }
}
