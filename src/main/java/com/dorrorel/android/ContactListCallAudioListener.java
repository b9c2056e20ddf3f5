/*
 * Popup action that asks for an audio call to the contact under currentKey. It broadcasts the
 * contact-list call action with Audio set to true, then closes the popup.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactListCallAudioListener
    implements View.OnClickListener
{

    final NewContactListActivity activity;

    ContactListCallAudioListener(NewContactListActivity contactlistactivity)
    {
        activity = contactlistactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent("com.dorrorel.android.msg.contactlist.call");
        intent.putExtra("Number", (((NewContactListActivity) (activity)).currentKey));
        intent.putExtra("Audio", true);
        activity.sendBroadcast(intent);
        activity.popupWindow.dismiss();
    }
}
