package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Sends the same broadcast as the audio item, but without the Audio extra.
 */
class ContactListCallListener
    implements View.OnClickListener
{

    final ContactListActivity activity;

    ContactListCallListener(ContactListActivity contactlistactivity)
    {
        activity = contactlistactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent("com.dorrorel.android.msg.contactlist.call");
        intent.putExtra("Number", (((ContactListActivity) (activity)).selectedNumber));
        activity.sendBroadcast(intent);
        activity.popup.dismiss();
    }
}
