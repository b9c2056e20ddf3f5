/*
 * Dialog button listener that deletes one contact by its id. On success it also removes the
 * contact's picture file and shows a success dialog; on failure it shows a failure dialog. In both
 * cases it then broadcasts a contact update.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.ContactEntry;

import java.io.File;

class DeleteContactClickListener
  implements DialogInterface.OnClickListener
{

    DeleteContactClickListener(NewContactListActivity newcontactlistactivity, ContactEntry contactentry)
    {
        contactListActivity = newcontactlistactivity;
        contact = contactentry;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        if(AvatarLoader.deleteContact(contactListActivity, contact.getId()))
        {
            // remove the contact's cached picture as well
            java.io.File file = new File(contactListActivity.getDir(contact.getInfo().getOwnerId(), 0), (new StringBuilder(String.valueOf(contact.getInfo().getNumber()))).append(".jpg").toString());
            if(file.exists())
                file.delete();
            (new android.app.AlertDialog.Builder(contactListActivity)).setTitle(contactListActivity.getString(R.string.DialogTitleInfo)).setMessage(contactListActivity.getString(R.string.DialogMessageDeleteContactSuccess)).setPositiveButton(contactListActivity.getString(R.string.DialogButtonClose), null).show();
        } else
        {
            (new android.app.AlertDialog.Builder(contactListActivity)).setTitle(contactListActivity.getString(R.string.DialogTitleInfo)).setMessage(contactListActivity.getString(R.string.DialogMessageDeleteContactFailed)).setPositiveButton(contactListActivity.getString(R.string.DialogButtonClose), null).show();
        }
        // Sent after either outcome, so listeners refresh even when the delete failed.
        contactListActivity.sendBroadcast(new Intent("com.dorrorel.android.msg.update.contact"));
    }

    final NewContactListActivity contactListActivity;
    private final ContactEntry contact;
}
