/*
 * Moves the message list to its end by selecting the position equal to its item count.
 */
package com.dorrorel.android;

class ScrollToBottomTask implements Runnable {
	
	final MessageActivity activity;
	
	ScrollToBottomTask(MessageActivity context){
		activity = context;
	}

	@Override
	public void run() {
		activity.messageList.setSelection(activity.messageList.getCount());
	}

}
