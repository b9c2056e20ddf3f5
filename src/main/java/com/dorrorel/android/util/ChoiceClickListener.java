/*
 * Runs the ChoiceAction of the tapped row; which indexes the same list given to the dialog's
 * adapter, so rows and actions line up by position.
 */
package com.dorrorel.android.util;

import android.content.DialogInterface;

import java.util.List;

class ChoiceClickListener implements DialogInterface.OnClickListener {

	final ActivityMessageReceiver receiver;
	private final List items;

	ChoiceClickListener(ActivityMessageReceiver receiver, List items) {
		this.receiver = receiver;
		this.items = items;
	}

	public void onClick(DialogInterface dialog, int which) {
		ChoiceItem ci = (ChoiceItem) items.get(which);
		ChoiceAction action = ci.getAction();
		action.perform();
	}
}
