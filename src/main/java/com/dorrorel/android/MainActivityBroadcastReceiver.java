/*
 * Applies the app's broadcasts to ConferenceMainActivity. It rebuilds tabs on a locale change,
 * refreshes the title, stores the room list, updates the title bar on network checks, and shows
 * disconnect or connect-failure dialogs. Any action it does not match is ignored.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.StringUtils;

class MainActivityBroadcastReceiver extends BroadcastReceiver
{
    final ConferenceMainActivity activity;

    MainActivityBroadcastReceiver(ConferenceMainActivity conferencemainactivity)
    {
        activity = conferencemainactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals("com.dorrorel.android.msg.locale"))
        {
            // The tab index is read before setupTabs and restored after, so a locale rebuild keeps
            // the user on the same tab.
            int currentTab = this.activity.tabHost.getCurrentTab();
            this.activity.setupTabs();
            this.activity.tabHost.setCurrentTab(currentTab);
        }
        else if (action.equals("com.dorrorel.android.msg.title.update"))
        {
            // With no account the title is the plain app name; otherwise the formatted account
            // name fills the label string.
            if (this.activity.app.networkState == Account.NONE)
            {
                this.activity.setTitle(R.string.app_name);
            }
            else
            {
                this.activity.setTitle(this.activity.getString(R.string.label, new Object[] { StringUtils.formatTitle(this.activity.app.networkState.name) }));
            }
        }
        else if (action.equals("com.dorrorel.android.msg.Office.roominfo"))
        {
            // The list is stored in a static field, so it outlives this activity instance; an
            // intent without Info sets it to null.
            ConferenceMainActivity.serverList = intent.getStringArrayExtra("Info");
        }
        else if (action.equals("com.dorrorel.android.msg.check.network"))
        {
            this.activity.updateTitleBar();
        }
        else if (action.equals("com.dorrorel.android.msg.quit.function"))
        {
            // Both dialogs share quitDialog, so while either one is showing, a further broadcast
            // of either kind shows nothing new.
            if (this.activity.quitDialog == null || !this.activity.quitDialog.isShowing())
            {
                // Back-press cancel and the OK button each get their own listener, built from this
                // receiver.
                this.activity.quitDialog = new AlertDialog.Builder(this.activity)
                    .setTitle(R.string.DialogTitleInfo)
                    .setMessage(R.string.NotificationTitleDisconnected)
                    .setOnCancelListener(new ConferenceMainDisconnectCancelListener(this))
                    .setPositiveButton(R.string.DialogButtonOK, new ConferenceMainDisconnectOkListener(this))
                    .show();
            }
        }
        else if (action.equals("com.dorrorel.android.msg.Office.connect.fail"))
        {
            if (this.activity.quitDialog == null || !this.activity.quitDialog.isShowing())
            {
                this.activity.quitDialog = new AlertDialog.Builder(this.activity)
                    .setTitle(R.string.DialogTitleInfo)
                    .setMessage(R.string.DialogMessageAvConnectFailed)
                    .setOnCancelListener(new ConferenceMainConnectFailCancelListener(this))
                    .setPositiveButton(R.string.DialogButtonOK, new ConferenceMainAvConnectFailOkListener(this))
                    .show();
            }
        }
    }
}
