/*
 * Popup action that broadcasts the same contact-list call action for currentKey, but without an
 * Audio extra, then closes the popup.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactListCallListener
    implements View.OnClickListener
{

    final NewContactListActivity activity;

    ContactListCallListener(NewContactListActivity contactlistactivity)
    {
        activity = contactlistactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent("com.dorrorel.android.msg.contactlist.call");
        intent.putExtra("Number", (((NewContactListActivity) (activity)).currentKey));
        activity.sendBroadcast(intent);
        activity.popupWindow.dismiss();
    }
}
