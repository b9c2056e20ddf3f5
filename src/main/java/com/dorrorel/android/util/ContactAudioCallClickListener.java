/*
 * Broadcasts a call request for one contact when clicked: the intent carries the contact's number
 * under "Number" and sets "Audio" to true, which is all that separates it from
 * ContactCallClickListener's broadcast.
 */
package com.dorrorel.android.util;

import android.content.Intent;
import android.view.View;

class ContactAudioCallClickListener implements android.view.View.OnClickListener {
    ContactAudioCallClickListener(PhoneContactAdapter adapter, PhoneContactEntry contact) {
        this.adapter = adapter;
        this.contact = contact;
    }
    public void onClick(View v) {
        Intent intent = new Intent("com.dorrorel.android.msg.contactlist.call").putExtra("Number", contact.getNumber()).putExtra("Audio", true);
        adapter.context.sendBroadcast(intent);
    }

    final PhoneContactAdapter adapter;
    private final PhoneContactEntry contact;
}
