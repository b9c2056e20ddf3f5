/*
 * Handles both accept buttons of the incoming call screen: it broadcasts an accept request, marked
 * as audio-only when the voice button was pressed, then disables both buttons.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.view.View;

class AcceptCallClickListener
  implements android.view.View.OnClickListener
{

    AcceptCallClickListener(NewIncomingCallActivity newincomingcallactivity)
    {
        incomingCallActivity = newincomingcallactivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent("com.dorrorel.android.msg.call.accept");
        if(view == incomingCallActivity.voiceButton)
            intent.putExtra("audio", true);
        incomingCallActivity.sendBroadcast(intent);
        // Both buttons are disabled so a second tap cannot send another accept broadcast.
        incomingCallActivity.videoButton.setEnabled(false);
        incomingCallActivity.voiceButton.setEnabled(false);
    }

    final NewIncomingCallActivity incomingCallActivity;
}
