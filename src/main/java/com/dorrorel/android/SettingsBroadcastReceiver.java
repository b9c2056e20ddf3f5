/*
 * Keeps the settings group's controls in step with app-wide broadcasts. A locale change re-reads
 * the OK and Back labels and the title. A skin update reapplies the skin, and a title update
 * recomputes only the title.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.StringUtils;

class SettingsBroadcastReceiver extends BroadcastReceiver 
{
	final SettingsActivityGroup activity;
	SettingsBroadcastReceiver(SettingsActivityGroup a)
	{
		activity = a;
	}
	
    @Override
	public void onReceive(Context ctx, Intent i)
	{
    	String act = i.getAction();
    	if (act.equals("com.dorrorel.android.msg.locale"))
    	{
    		// The labels are set again from resources because the existing views still hold text
    		// from the old locale.
    		activity.okButton.setText(R.string.ButtonOK);
    		activity.backButton.setText(R.string.ButtonBack);
    		// With no account the title is the app name; otherwise the label resource is formatted
    		// with the display form of the account name.
    		if (activity.app.networkState == Account.NONE)
				activity.setTitle(R.string.app_name);
			else
				activity.setTitle(activity.getString(R.string.label, StringUtils.toDisplayName(activity.app.networkState.name)));
    	}
    	else if (act.equals("com.dorrorel.android.msg.skin.update"))
    	{
    		// Restyling is left entirely to the activity's applySkin.
    		activity.applySkin();
    	}
    	else if (act.equals("com.dorrorel.android.msg.title.update"))
    	{
    		if (activity.app.networkState == Account.NONE)
    			activity.setTitle(R.string.app_name);
    		else
    			activity.setTitle(activity.getString(R.string.label, StringUtils.toDisplayName(activity.app.networkState.name)));
    	}
	}
}
