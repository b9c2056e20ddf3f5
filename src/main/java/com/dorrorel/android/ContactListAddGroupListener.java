/*
 * Add-group button of the contact list: logs the tap, then opens AddGroupActivity with no extras.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Logger;

class ContactListAddGroupListener
    implements View.OnClickListener
{

    final NewContactListActivity activity;

    ContactListAddGroupListener(NewContactListActivity contactlistactivity)
    {
        activity = contactlistactivity;
    }

    public void onClick(View v)
    {
        Logger.info("CONTACT_LIST", "Add Group");
        Intent intent = new Intent(activity, AddGroupActivity.class);
        intent.addFlags(0x4040000);
        activity.startActivity(intent);
    }
}
