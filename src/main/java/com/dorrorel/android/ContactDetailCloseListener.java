/*
 * Close button of the contact detail screen: finishes that activity.
 */
package com.dorrorel.android;

import android.view.View;

class ContactDetailCloseListener
    implements View.OnClickListener
{

    final ContactSelectActivity activity;

    ContactDetailCloseListener(ContactSelectActivity contactdetailactivity)
    {
        activity = contactdetailactivity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
