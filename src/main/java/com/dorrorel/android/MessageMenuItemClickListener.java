/*
 * Runs the action of the row tapped in the message long-press menu.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceItem;

import java.util.List;

class MessageMenuItemClickListener implements	DialogInterface.OnClickListener {
	
	final MessageItemLongClickListener parent;
	
	private final List<ChoiceItem> options;
	
	MessageMenuItemClickListener(MessageItemLongClickListener host, final List<ChoiceItem> options){
		parent = host;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's position in the list MessageItemLongClickListener built.
		options.get(which).getAction().perform();
	}

}
