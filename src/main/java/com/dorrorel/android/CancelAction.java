package com.dorrorel.android;

import com.dorrorel.android.util.Action2;

/**
 * The Cancel menu entry.
 */
class CancelAction implements Action2 {
	
	final MessageItemLongClickListener parent;
	
	CancelAction(MessageItemLongClickListener host){
		parent = host;
	}

	@Override
	public void perform() {	
	}

}
