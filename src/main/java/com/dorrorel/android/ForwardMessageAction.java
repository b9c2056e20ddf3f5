/*
 * Forwards a message by saving it on the activity and then letting the user pick a recipient in
 * ContactMessagePickerActivity.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.ChoiceAction;
import com.dorrorel.android.util.InstantMessage;

class ForwardMessageAction implements ChoiceAction {
	
	final MessageItemLongClickListener parent;
	
	private final InstantMessage message;
	
	ForwardMessageAction(MessageItemLongClickListener host, InstantMessage mess){
		parent = host;
		message = mess;
	}

	@Override
	public void perform() {	
		// The message is not put in the intent; it is parked on the activity, and the picker's
		// answer comes back under request code 5.
		parent.activity.pendingMessage = message;
		final Intent myIntent = new Intent(parent.activity, ContactMessagePickerActivity.class);             		
		// CLEAR_TOP brings back an existing picker instance instead of stacking a second one.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | 
						Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		parent.activity.startActivityForResult(myIntent, 5);			
	}

}
