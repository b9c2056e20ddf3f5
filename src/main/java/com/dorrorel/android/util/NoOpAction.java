/*
 * The choice action for the back row; it does nothing, so the dialog just closes.
 */
package com.dorrorel.android.util;

class NoOpAction implements ChoiceAction {

	final ActivityMessageReceiver receiver;

	NoOpAction(ActivityMessageReceiver receiver) {
		this.receiver = receiver;
	}

	public void perform() {
	}
}
