/*
 * Does nothing when chosen, so picking its row only lets the list dialog close.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.ChoiceAction;

class CancelAction implements ChoiceAction {
	
	final MessageItemLongClickListener parent;
	
	CancelAction(MessageItemLongClickListener host){
		parent = host;
	}

	@Override
	public void perform() {	
	}

}
