/*
 * Opens the fast-conference picker. With a server list, it shows the saved accounts in a dialog
 * wired to the settings, cancel and row-join listeners. Without one, it shows a check-network
 * notice instead.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.FastConferenceAdapter;

class ConferenceJoinButtonListener
    implements View.OnClickListener
{
    final ConferenceJoinActivity activity;

    ConferenceJoinButtonListener(ConferenceJoinActivity conferencejoinactivity)
    {
        activity = conferencejoinactivity;
    }

    public void onClick(View v)
    {
        if(activity.servers != null)
        {
            // Contacts are reloaded before binding, so the dialog shows the current list.
            activity.loadContacts();
            // The adapter is created only once and kept on the activity; later taps reuse it with
            // fresh items.
            if(activity.phoneBook == null)
                activity.phoneBook = new FastConferenceAdapter(activity);
            activity.phoneBook.setItems(activity.contacts);
            (new android.app.AlertDialog.Builder(activity)).setTitle(R.string.TextViewFastConfer).setPositiveButton(R.string.ButtonFastMonitorSettings, new FastSettingsOpenListener(this)).setNegativeButton(R.string.ButtonCancel, new DialogDismissListener(this)).setAdapter(activity.phoneBook, new ConferenceEntryDialListener(this)).show();
            return;
        } else
        {
            (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage(activity.getString(R.string.TextCheckNetworkConnecting)).setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
            return;
        }
    }
}
