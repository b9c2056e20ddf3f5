/*
 * Click handler for the reject button of the incoming call screen; it sends the same talk hangup
 * action that the outgoing call screen uses.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

/**
 * Rejects the incoming call by broadcasting a hangup, then disables both answer buttons.
 */
class NewIncomingCallHangupClickListener
  implements android.view.View.OnClickListener
{

    NewIncomingCallHangupClickListener(NewIncomingCallActivity newincomingcallactivity)
    {
        incomingCallActivity = newincomingcallactivity;
    }

    public void onClick(View view)
    {
        incomingCallActivity.sendBroadcast(new Intent("com.dorrorel.android.msg.talk.hangup"));
        // Disabling both answer buttons after the hangup keeps a later tap from answering the
        // rejected call.
        incomingCallActivity.videoButton.setEnabled(false);
        incomingCallActivity.voiceButton.setEnabled(false);
    }

    final NewIncomingCallActivity incomingCallActivity;
}
