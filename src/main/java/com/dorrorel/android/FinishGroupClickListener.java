/*
 * Handles any dialog button: broadcasts a contact-group update with extra new set to true, then
 * finishes the activity held by the owning listener.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.content.Intent;

class FinishGroupClickListener implements DialogInterface.OnClickListener {
    final AddGroupSubmitClickListener owner;

    FinishGroupClickListener(AddGroupSubmitClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.owner.activity.sendBroadcast(new Intent("com.dorrorel.android.msg.update.contact.group").putExtra("new", true));
        owner.activity.finish();
    }

}
