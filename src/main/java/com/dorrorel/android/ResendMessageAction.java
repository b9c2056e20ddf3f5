/*
 * Sends a message again to the current peer, choosing the send method by message type.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.ChoiceAction;
import com.dorrorel.android.util.InstantMessage;

class ResendMessageAction implements ChoiceAction {
	
	final MessageItemLongClickListener parent;
	
	private final InstantMessage message;
	
	ResendMessageAction(MessageItemLongClickListener host, InstantMessage mess){
		parent = host;
		message = mess;
	}

	@Override
	public void perform() {	
		// Text goes through sendText, and media and files through sendFile using the stored path.
		// Other types are skipped.
		switch(message.getType()){
		case TEXT:
			parent.activity.sendText(parent.activity.number, message.getContent());
			break;
		case IMAGE:
		case VIDEO:
		case AUDIO:
		case FILE:
			parent.activity.sendFile(parent.activity.number, message.getContent());
			break;
		case CONTACT:
			// Contacts are resent through sendMessage with their encoded "#contact#...#" content
			// unchanged.
			parent.activity.sendMessage(parent.activity.number, message.getContent());
			break;
		default:
			break;
		}		
	}

}
