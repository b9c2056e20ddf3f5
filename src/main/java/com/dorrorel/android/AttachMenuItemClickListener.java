/*
 * Runs the action of the row tapped in the attach chooser dialog.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceItem;

import java.util.List;

class AttachMenuItemClickListener implements android.content.DialogInterface.OnClickListener {
	
	final AttachClickListener parent;
	
	private final List<ChoiceItem> options;
	
	AttachMenuItemClickListener(AttachClickListener host, final List<ChoiceItem> options){
		parent = host;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog passes the tapped row's position as which; it indexes the list the adapter
		// displays, so both must keep the same order.
		options.get(which).getAction().perform();
	}

}
