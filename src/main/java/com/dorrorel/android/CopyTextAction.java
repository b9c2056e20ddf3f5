/*
 * Copies the text of the chosen message onto the system clipboard.
 */
package com.dorrorel.android;

import android.content.Context;
import android.text.ClipboardManager;

import com.dorrorel.android.util.ChoiceAction;
import com.dorrorel.android.util.InstantMessage;

class CopyTextAction implements ChoiceAction {
	
	final MessageItemLongClickListener parent;
	
	private final InstantMessage message;
	
	CopyTextAction(MessageItemLongClickListener host, InstantMessage mess){
		parent = host;
		message = mess;
	}

	@Override
	public void perform() {
		// Uses the older android.text.ClipboardManager; setText replaces the current clip with the
		// message content.
		final ClipboardManager manager = (ClipboardManager)parent.activity.getSystemService(Context.CLIPBOARD_SERVICE); 
		manager.setText(message.getContent());		
	}

}
