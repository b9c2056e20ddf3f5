/*
 * Reacts to call broadcasts while the incoming call screen is open. An end or hang-up closes the
 * screen. A failed media connect or band setup shows an info dialog whose OK button passes control
 * to the matching listener. Handled sticky broadcasts are removed so they are not delivered again
 * to receivers registered later.
 */
package com.dorrorel.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CallEventReceiver extends BroadcastReceiver
{

    public CallEventReceiver(NewIncomingCallActivity newincomingcallactivity)
    {
        incomingCallActivity = newincomingcallactivity;
    }

    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        if(s.equals("com.dorrorel.android.msg.talk.end") || s.equals("com.dorrorel.android.msg.talk.hangup"))
        {
            incomingCallActivity.removeStickyBroadcast(intent);
            incomingCallActivity.finish();
        } else
        if(s.equals("com.dorrorel.android.msg.av.connect"))
        {
            // A missing result extra defaults to 40104, so it is handled the same as a reported
            // 40104.
            if(intent.getIntExtra("result", 40104) == 40104)
            {
                incomingCallActivity.removeStickyBroadcast(intent);
                // No dialog is built once the activity is finishing, so nothing is attached to a
                // closing window.
                if(!incomingCallActivity.isFinishing())
                    (new android.app.AlertDialog.Builder(incomingCallActivity)).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed).setPositiveButton(R.string.DialogButtonOK, new IncomingCallConnectFailedOkListener(this)).show();
            }
        } else
        if(s.equals("com.dorrorel.android.msg.av.setband") && intent.getIntExtra("result", 40108) == 40108)
        {
            incomingCallActivity.removeStickyBroadcast(intent);
            if(!incomingCallActivity.isFinishing())
                (new android.app.AlertDialog.Builder(incomingCallActivity)).setTitle(R.string.DialogTitleInfo).setMessage(R.string.DialogMessageAvConnectFailed).setPositiveButton(R.string.DialogButtonOK, new SetbandFailedOkListener(this)).show();
        }
    }

    final NewIncomingCallActivity incomingCallActivity;
}
