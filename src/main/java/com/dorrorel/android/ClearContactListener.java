/*
 * Dialog button listener that deletes the stored conversation between the logged-in account number
 * and the peer number of the owner's activity, for whichever button index it receives.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.MessageStore;

class ClearContactListener
  implements android.content.DialogInterface.OnClickListener
{

    ClearContactListener(AudioMeetingClearMessageClickListener clearmessageclicklistener2)
    {
        owner = clearmessageclicklistener2;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        MessageStore.deleteConversation(owner.activity, owner.activity.app.networkState.number, owner.activity.peerNumber);
    }

    final AudioMeetingClearMessageClickListener owner;
}
