/*
 * Home button of the contact list: opens SimpleMainActivity only when globalData.mode is 0.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactListHomeListener
    implements View.OnClickListener
{

    final NewContactListActivity activity;

    ContactListHomeListener(NewContactListActivity contactlistactivity)
    {
        activity = contactlistactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent();
        // In any other mode the intent is built but never started, so the tap does nothing.
        if(activity.globalData.mode == 0)
        {
            intent.setClass(activity, SimpleMainActivity.class);
            intent.addFlags(0x4040000);
            activity.startActivity(intent);
        }
    }
}
