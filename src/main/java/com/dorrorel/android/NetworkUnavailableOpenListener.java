/*
 * Opens NetworkUnavailableActivity from the main screen.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class NetworkUnavailableOpenListener
    implements android.view.View.OnClickListener
{

    final ConferenceMainActivity activity;

    NetworkUnavailableOpenListener(ConferenceMainActivity conferencemainactivity)
    {
        activity = conferencemainactivity;
    }

    public void onClick(View v)
    {
        Intent intent = new Intent(activity, NetworkUnavailableActivity.class);
        // setFlags replaces rather than adds, but the intent is new, so the outcome is the same as
        // addFlags.
        intent.setFlags(0x4040000);
        activity.startActivity(intent);
    }
}
