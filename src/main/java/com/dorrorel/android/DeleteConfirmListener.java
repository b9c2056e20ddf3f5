/*
 * Deletes one message after the user confirms, then reloads the conversation on screen.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.MessageRecord;
import com.dorrorel.android.util.MessageStore;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final DeleteMessageAction parent;
	
	private final MessageRecord item;
	
	DeleteConfirmListener(DeleteMessageAction host, MessageRecord rec){
		parent = host;
		item = rec;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// parent.parent reaches the activity through DeleteMessageAction and then the long-click
		// listener. The refresh follows the delete so the list drops the removed record.
		MessageStore.deleteMessageById(parent.parent.activity, item.getId());
		parent.parent.activity.refreshMessages();		
	}

}
