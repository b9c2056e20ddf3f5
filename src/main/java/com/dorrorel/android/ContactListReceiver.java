/*
 * Handles two kinds of broadcast for the contact list screen. A call request is routed by
 * connection state, login state and the number. It may show an info dialog, ask the activity to
 * confirm a direct call with the formatted number, or broadcast a dial request with the raw number
 * and the audio flag. A status update either rebuilds the screen with fresh listeners or refilters
 * the adapters in place. Both paths reload content from a state bundle taken before anything
 * changed.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.StringUtils;

public class ContactListReceiver extends BroadcastReceiver
{

    public ContactListReceiver(NewContactListActivity newcontactlistactivity)
    {
        contactListActivity = newcontactlistactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        Bundle bundle1 = intent.getExtras();
        if(s.equals("com.dorrorel.android.msg.contactlist.call"))
        {
            String s6 = bundle1.getString("Number");
            boolean flag5 = bundle1.getBoolean("Audio", false);
            // flag6 marks service numbers, and s7 is null when the telephony service reports no
            // subscriber id.
            boolean flag6 = StringUtils.isServiceNumber(s6);
            String s7 = ((TelephonyManager)contactListActivity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            // The connected path needs all of these: a status other than OFFLINE, LOGINNING and
            // LOGINCANCEL, no connection in progress, and an account that is neither null nor
            // Account.EMPTY; otherwise the last else branch below runs.
            if(contactListActivity.app.connectionStatus != CallState.OFFLINE && contactListActivity.app.connectionStatus != CallState.LOGINNING && contactListActivity.app.connectionStatus != CallState.LOGINCANCEL && !contactListActivity.app.connecting && contactListActivity.app.networkState != Account.EMPTY && contactListActivity.app.networkState != null)
            {
                Account account1 = contactListActivity.app.networkState;
                // When loggedIn is set, the number never goes out as a dial broadcast: a service
                // number or a missing subscriber id gets the trial-expired dialog, and anything
                // else goes to confirmDirectCall.
                if(contactListActivity.app.loggedIn)
                {
                    if(flag6 || s7 == null)
                        (new android.app.AlertDialog.Builder(contactListActivity)).setTitle(contactListActivity.getString(R.string.DialogTitleInfo)).setMessage(contactListActivity.getString(R.string.DialogMessageTrialExpired)).setPositiveButton(contactListActivity.getString(R.string.DialogButtonClose), null).show();
                    else
                    {
                        String s9 = StringUtils.formatNumber(s6);
                        contactListActivity.confirmDirectCall(s9);
                    }
                } else
                if(!StringUtils.isValidNumber(s6))
                {
                    if(s7 == null)
                        (new android.app.AlertDialog.Builder(contactListActivity)).setTitle(contactListActivity.getString(R.string.DialogTitleInfo)).setMessage(contactListActivity.getString(R.string.DialogMessageNumEmpty)).setPositiveButton(contactListActivity.getString(R.string.DialogButtonClose), null).show();
                    else
                    {
                        String s8 = StringUtils.formatNumber(s6);
                        contactListActivity.confirmDirectCall(s8);
                    }
                } else
                // calling the account's own number is refused
                if(s6.equals(account1.number) || s6.equals(account1.bindNumber) || "86".equals(contactListActivity.app.defaultRegion) && StringUtils.hasCountryCode("86", s6) && StringUtils.stripCountryCode("86", s6).equals(account1.bindNumber))
                    (new android.app.AlertDialog.Builder(contactListActivity)).setTitle(contactListActivity.getString(R.string.DialogTitleInfo)).setMessage(contactListActivity.getString(R.string.DialogMessageMonitorSelf)).setPositiveButton(contactListActivity.getString(R.string.DialogButtonClose), null).show();
                else
                {
                    // Only a valid, non-self number, with the connection up and loggedIn false,
                    // reaches this dial broadcast, and it carries the unformatted number.
                    Intent intent3 = new Intent("com.dorrorel.android.msg.dial");
                    intent3.putExtra("dialNum", s6);
                    intent3.putExtra("audio", flag5);
                    contactListActivity.sendBroadcast(intent3);
                }
            } else
            if(flag6 || s7 == null)
                (new android.app.AlertDialog.Builder(contactListActivity)).setTitle(contactListActivity.getString(R.string.DialogTitleInfo)).setMessage(contactListActivity.getString(R.string.DialogMessageConnecting)).setPositiveButton(contactListActivity.getString(R.string.DialogButtonClose), null).show();
            else
            {
                String s11 = StringUtils.formatNumber(s6);
                contactListActivity.confirmDirectCall(s11);
            }
        } else
        if(s.equals("com.dorrorel.android.msg.status.update") || s.equals("com.dorrorel.android.msg.status.update.phone"))
        {
            // When the "new" extra is true, listeners are set up again before content is reloaded,
            // and the adapter refresh below is skipped.
            if(intent.getBooleanExtra("new", false))
            {
                Bundle bundle5 = contactListActivity.getStateBundle();
                contactListActivity.initListeners();
                contactListActivity.loadContent(bundle5);
                return;
            }
            Bundle bundle6 = contactListActivity.getStateBundle();
            // A null constraint re-runs each adapter's filter; each adapter is used only when it
            // is non-null.
            if(contactListActivity.contactAdapter != null)
                contactListActivity.contactAdapter.getFilter().filter(null);
            if(contactListActivity.phoneAdapter != null)
                contactListActivity.phoneAdapter.getFilter().filter(null);
            if(contactListActivity.contactAdapter != null)
                contactListActivity.contactAdapter.notifyDataSetChanged();
            if(contactListActivity.app.statusItems != null)
                contactListActivity.app.statusItems.isEmpty();
            contactListActivity.loadContent(bundle6);
        }
    }

    final NewContactListActivity contactListActivity;
}
