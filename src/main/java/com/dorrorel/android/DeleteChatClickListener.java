/*
 * Handles the list shown for a long-pressed conversation. Choice 0 deletes the conversation
 * between the signed-in account's number and the pressed number, then reloads the message list.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.MessageStore;

class DeleteChatClickListener implements DialogInterface.OnClickListener {
    final SimpleMessageItemLongClickListener owner;
    private final String number;
    
    DeleteChatClickListener(SimpleMessageItemLongClickListener owner, String number) {
      this.owner = owner;
      this.number = number;
    }
    
    public void onClick(DialogInterface dialog, int index) {
      // Any index other than 0 falls through and does nothing.
      switch (index) {
      case 0:
        MessageStore.deleteConversation(owner.activity, owner.activity.globalData.networkState.number, number);
        owner.activity.loadMessages();
        break;
      }
    }
}
