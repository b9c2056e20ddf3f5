/*
 * On a click, sets stopServiceFlag to 1, opens SimpleLoginActivity with activities above any
 * existing instance of it cleared, and finishes the first screen, so back does not return to it.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class FirstLoginClickListener implements View.OnClickListener
{
    final FirstActivity activity;
    
    FirstLoginClickListener(FirstActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.stopServiceFlag = 1;
        
        Intent login = new Intent(activity, SimpleLoginActivity.class);
        login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        activity.startActivity(login);
        activity.finish();
    }
}
