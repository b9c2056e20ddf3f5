/*
 * Click handler for the contact list's add button that opens the add-contact form from
 * NewContactListActivity.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Logger;

/**
 * Opens AddContactActivity without an "Id" extra, unlike EditContactAction.
 */
class ContactListAddContactListener
  implements android.view.View.OnClickListener
{

    ContactListAddContactListener(NewContactListActivity newcontactlistactivity)
    {
        contactListActivity = newcontactlistactivity;
    }

    public void onClick(View view)
    {
        // Logs the tap under the list activity's tag, then starts the form with the flags set on
        // its intent.
        Logger.info("info-NewContactListActivity", "Add Contact");
        Intent intent = new Intent(contactListActivity, AddContactActivity.class);
        intent.addFlags(0x4040000);
        contactListActivity.startActivity(intent);
    }

    final NewContactListActivity contactListActivity;
}
