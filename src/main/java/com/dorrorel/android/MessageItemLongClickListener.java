/*
 * Builds the action menu shown on a long press of a message. Copy, Delete, Forward, Resend and
 * Cancel rows are built in that order. Copy, Forward and Resend each carry a flag computed from
 * the message type, sender, status and whether its file exists. The list drives both the adapter
 * and MessageMenuItemClickListener, whose actions call back through this listener's activity.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;
import com.dorrorel.android.util.InstantMessage;
import com.dorrorel.android.util.MessageRecord;
import com.dorrorel.android.util.MessageStore;
import com.dorrorel.android.util.MessageType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final MessageActivity activity;
	
	MessageItemLongClickListener(MessageActivity context){
		activity = context;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View v, int position,
			long id) {
		// The position indexes a fresh load of the conversation, so it relies on the list showing
		// records in the store's order.
		final List<MessageRecord> previous = MessageStore.loadMessages(activity, activity.settings.networkState.number, activity.number);
		final MessageRecord item = previous.get(position);
		final InstantMessage mess = item.getMessage();
		ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(activity);
		List<ChoiceItem> options = new ArrayList<ChoiceItem>();
		// Copy gets a true flag only for TEXT messages.
		options.add(new ChoiceItem(activity.getString(R.string.DialogMessageCopy), new CopyTextAction(this, mess), mess.getType() == MessageType.TEXT));	
		options.add(new ChoiceItem(activity.getString(R.string.DialogMessageDelete), new DeleteMessageAction(this, item)));
		boolean forwardActive = false;
		// Text and contacts can always be forwarded. Media and files need the user's own message
		// or status 1, plus an existing regular file. Other types keep false.
		switch(mess.getType()){
		case TEXT:
		case CONTACT:
			forwardActive = true;
			break;
		case IMAGE:
		case VIDEO:
		case AUDIO:
		case FILE:
			String path = mess.getContent();
			final File file = new File(path);
			forwardActive = (mess.getStatus() == 1 || mess.getFrom().equals(activity.settings.networkState.number)) 
			&& file.exists() && file.isFile();
			break;
		}
		options.add(new ChoiceItem(activity.getString(R.string.DialogMessageForward), new ForwardMessageAction(this, mess), forwardActive));
		boolean resendActive = false;
		// Only messages the user sent can be resent; media and files also need their file to still
		// exist.
		switch(mess.getType()){
		case TEXT:
		case CONTACT:
			resendActive = mess.getFrom().equals(activity.settings.networkState.number);
			break;
		case IMAGE:
		case VIDEO:
		case AUDIO:
		case FILE:
			String p = mess.getContent();
			final File f = new File(p);
			resendActive = mess.getFrom().equals(activity.settings.networkState.number) && f.exists() && f.isFile();
			break;		
		}
		options.add(new ChoiceItem(activity.getString(R.string.DialogMessageResend), new ResendMessageAction(this, mess), resendActive));
		// Cancel keeps the last row so the user can close the menu without acting.
		options.add(new ChoiceItem(activity.getString(R.string.DialogMessageCancel), new CancelAction(this)));
		adapter.setChoices(options);
		AlertDialog messageDialog = new AlertDialog.Builder(activity)
		.setTitle(activity.getString(R.string.DialogMessageHandle))
		.setAdapter(adapter, new MessageMenuItemClickListener(this, options))
		.show();
		// Returning true marks the long press as consumed.
		return true;
	}

}
