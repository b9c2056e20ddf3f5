/*
 * Popup action that opens MonitorMainActivity for the contact under currentKey, passed as Number,
 * and then dismisses the popup.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class ContactListMonitorListener
    implements View.OnClickListener
{

    final NewContactListActivity activity;

    ContactListMonitorListener(NewContactListActivity contactlistactivity)
    {
        activity = contactlistactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(activity, MonitorMainActivity.class);
        intent.addFlags(0x4040000);
        intent.putExtra("Number", (((NewContactListActivity) (activity)).currentKey));
        activity.startActivity(intent);
        activity.popupWindow.dismiss();
    }
}
