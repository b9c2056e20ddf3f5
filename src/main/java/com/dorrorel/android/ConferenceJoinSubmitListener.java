/*
 * Joins a conference from the typed region, number and password. It first makes sure a server list
 * exists, then normalises the number before calling joinConference.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.StringUtils;

class ConferenceJoinSubmitListener
    implements View.OnClickListener
{

    final ConferenceJoinActivity activity;

    ConferenceJoinSubmitListener(ConferenceJoinActivity conferencejoinactivity)
    {
        activity = conferencejoinactivity;
    }

    public void onClick(View v)
    {
        // The log runs before the fallback below, so a null here means the list had not been
        // stored on the activity yet.
        Logger.info("info", (new StringBuilder()).append("\u53C2\u52A0\u4F1A\u8BAE,roomInfo=").append(activity.servers).toString());
        // Falls back to the static list kept by ConferenceMainActivity; if that is also null, the
        // network notice is shown instead of joining.
        if(activity.servers == null)
            activity.servers = ConferenceMainActivity.getServerList();
        if(activity.servers != null)
        {
            String region = activity.countryEdit.getText().toString().trim();
            String num = activity.numEdit.getText().toString().trim();
            String pwd = activity.pwdEdit.getText().toString().trim();
            // A mobile build always normalises with the typed region. Otherwise the number is
            // normalised only when the default region is "86" and the number matches that code;
            // any other number is sent as trimmed text.
            if(activity.isMobile)
                num = StringUtils.normalize(region, num);
            else
            if("86".equals(activity.globalData.defaultRegion) && StringUtils.matchesCode("86", num))
                num = StringUtils.normalize("86", num);
            activity.joinConference(num, pwd, 1);
        } else
        {
            (new android.app.AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage(activity.getString(R.string.TextCheckNetworkConnecting)).setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
        }
    }
}
