/*
 * Places a call to the detail screen's number by broadcasting a dial request. Before that come
 * four checks, each of which shows an info dialog and returns: connection state, the loggedIn
 * flag, number validity, and whether the number is the user's own.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.StringUtils;

class ContactDetailDialListener
    implements View.OnClickListener
{

    final ContactSelectActivity activity;

    ContactDetailDialListener(ContactSelectActivity contactdetailactivity)
    {
        activity = contactdetailactivity;
    }

    public void onClick(View v)
    {
        // No call is allowed while offline, logging in, as an invalid user, or without an account;
        // NONE and null both count as no account.
        if(activity.globalData.connectionStatus == CallState.OFFLINE || activity.globalData.connectionStatus == CallState.LOGINNING || activity.globalData.connectionStatus == CallState.LOGINCANCEL || activity.globalData.connecting || activity.globalData.networkState == Account.NONE || activity.globalData.networkState == null)
        {
            (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage(activity.getString(R.string.DialogMessageConnecting)).setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
            return;
        }
        // This is non-null here, because the first check already returned on null or NONE.
        Account account = activity.globalData.networkState;
        // When loggedIn is set, the trial-expired message is shown and no call is made.
        if(activity.globalData.loggedIn)
        {
            (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage(activity.getString(R.string.DialogMessageTrialExpired)).setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
            return;
        }
        // Numbers that StringUtils.isValidNumber rejects get the empty-number message.
        if(!StringUtils.isValidNumber(activity.number))
        {
            (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage(activity.getString(R.string.DialogMessageNumEmpty)).setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
            return;
        }
        // 不允许呼叫自己的号码
        if(activity.number.equals(account.number) || activity.number.equals(account.bindNumber) || "86".equals(activity.globalData.defaultRegion) && StringUtils.matchesCode("86", activity.number) && StringUtils.normalize("86", activity.number).equals(account.bindNumber))
        {
            (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage(activity.getString(R.string.DialogMessageMonitorSelf)).setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
            return;
        } else
        {
            // The call itself is left to whatever receives this action; dialNum carries the raw
            // number, not a normalised one.
            Intent intent = new Intent("com.dorrorel.android.msg.dial");
            intent.putExtra("dialNum", activity.number);
            // This is true only when the tapped view is audioButton, so any other view wired to
            // this listener sends false.
            intent.putExtra("audio", v == activity.audioButton);
            activity.sendBroadcast(intent);
            return;
        }
    }
}
