/*
 * Dispatches broadcasts for the message screen to the owning MessageActivity by action string:
 * message refresh, status update, location result and a number-not-found notice. The activity's
 * number, progressDialog and locationProvider fields are dereferenced here, so each must be
 * non-null when its matching broadcast arrives.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dorrorel.android.util.Logger;

public class MessageActionReceiver extends BroadcastReceiver {
    
    final MessageActivity activity;
    
    public MessageActionReceiver(MessageActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Receiver for action messages used to update the message list,
     * the contact list, retrieve locations, and tell of a number that has no account.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        Bundle intentExtras = intent.getExtras();
        
        if (intentAction.equals("com.dorrorel.android.msg.message.refresh")) {
            // A refresh applies when the broadcast names no contact, or names the one this
            // activity shows; a refresh for a different contact is ignored.
            if (intentExtras == null || intentExtras.getString("Contact") == null
                    || activity.number.equals(intentExtras.getString("Contact"))) {
                activity.refreshMessages();
            }
        } else if (intentAction.equals("com.dorrorel.android.msg.status.update")) {
            activity.loadContact();
        } else if (intentAction.equals("com.dorrorel.android.msg.Office.message.location")) {
            // The progress dialog is dismissed before the location is read; a null result shows a
            // short toast instead of sending anything.
            activity.progressDialog.dismiss();
            String result = activity.locationProvider.getLocation();
            Logger.log("MESSAGE", ".................." + result);
            if (result != null) {
                activity.sendLocation(activity.number, result);
            } else {
                Toast.makeText(context, activity.getString(R.string.TextViewLocateFailed),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (intentAction.equals("com.dorrorel.android.msg.dial.mobile.notfound")) {
            // Removing the sticky broadcast stops it from being delivered again to a later
            // registration, so the notice shows once.
            activity.removeStickyBroadcast(intent);
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.DialogTitleInfo))
                    .setMessage(activity.getString(R.string.DialogMessageMobileNotFound))
                    .setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
        }
    }
}
