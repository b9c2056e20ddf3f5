/*
 * Asks the user to confirm before deleting a message; only the OK button reaches
 * DeleteConfirmListener.
 */
package com.dorrorel.android;

import android.app.AlertDialog;

import com.dorrorel.android.util.ChoiceAction;
import com.dorrorel.android.util.MessageRecord;

class DeleteMessageAction implements ChoiceAction {
	
	final MessageItemLongClickListener parent;
	
	private final MessageRecord item;
	
	DeleteMessageAction(MessageItemLongClickListener host, MessageRecord rec){
		parent = host;
		item = rec;
	}

	@Override
	public void perform() {	
		new AlertDialog.Builder(parent.activity)
		.setTitle(R.string.DialogTitleInfo)
		.setMessage(parent.activity.getString(R.string.DialogMessageDeleteMessage))
		.setPositiveButton(parent.activity.getString(R.string.DialogButtonOK), new DeleteConfirmListener(this, item))
		.setNegativeButton(parent.activity.getString(R.string.DialogButtonCancel), null)
		.show();		
	}

}
