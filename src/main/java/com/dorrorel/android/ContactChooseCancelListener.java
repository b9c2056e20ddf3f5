/*
 * Cancel button of the contact picker: finishes the activity without setting a result here.
 */
package com.dorrorel.android;

import android.view.View;

class ContactChooseCancelListener
    implements View.OnClickListener
{

    final ContactChooseActivity activity;

    ContactChooseCancelListener(ContactChooseActivity contactchooseactivity)
    {
        activity = contactchooseactivity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
