/*
 * Home button of the contact detail screen: starts SimpleMainActivity with the shared launch
 * flags, whatever globalData.mode holds.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactDetailHomeListener
    implements View.OnClickListener
{

    final ContactSelectActivity activity;

    ContactDetailHomeListener(ContactSelectActivity contactdetailactivity)
    {
        activity = contactdetailactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent();
        if(activity.globalData.mode == 0)
            intent.setClass(activity, SimpleMainActivity.class);
        else
            intent.setClass(activity, SimpleMainActivity.class);
        intent.addFlags(0x4040000);
        activity.startActivity(intent);
    }
}
