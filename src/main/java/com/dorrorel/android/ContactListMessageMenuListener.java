/*
 * Popup action that opens the message screen for the contact under currentKey, passed as Number,
 * and then dismisses the popup.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactListMessageMenuListener
    implements View.OnClickListener
{

    final NewContactListActivity activity;

    ContactListMessageMenuListener(NewContactListActivity contactlistactivity)
    {
        activity = contactlistactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(activity, MessageActivity.class);
        intent.addFlags(0x4040000);
        intent.putExtra("Number", activity.currentKey);
        activity.startActivity(intent);
        activity.popupWindow.dismiss();
    }
}
