/*
 * Handles a tap on a row of the fast-conference list dialog by joining the conference stored for
 * that row's account.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.TargetAccount;
import com.dorrorel.android.util.Logger;

class ConferenceEntryDialListener
    implements android.content.DialogInterface.OnClickListener
{

    final ConferenceJoinButtonListener owner;

    ConferenceEntryDialListener(ConferenceJoinButtonListener conferencejoinbuttonlistener)
    {
        owner = conferencejoinbuttonlistener;
    }

    public void onClick(DialogInterface dialog, int index)
    {
        // The dialog index goes straight into activity.contacts, so the adapter rows must be in
        // the same order as that list.
        TargetAccount account2 = (TargetAccount)owner.activity.contacts.get(index);
        // 密码不写入日志
        Logger.info("CONFERENCEJOIN", String.format("acmetel: %s, pwd: %s", new Object[] {
            account2.getPhone(), "******"
        }));
        // The account's phone is used as the conference number, with the same third argument 1
        // that the manual join path passes.
        owner.activity.joinConference(account2.getPhone(), account2.getPassword(), 1);
    }
}
