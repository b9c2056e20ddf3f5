/*
 * Runnable that GuideHandler posts to give focus to the guide's open button after it becomes
 * visible.
 */
package com.dorrorel.android;

class GuideFocusRunnable implements Runnable {
	final GuideHandler owner;


	GuideFocusRunnable(GuideHandler owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		owner.activity.openButton.requestFocus();
	}
}
