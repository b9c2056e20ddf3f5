/*
 * Runnable that finishes the join activity, for posting to a handler or view.
 */
package com.dorrorel.android;

class FinishJoinRunnable implements Runnable {
	final GroupConferenceJoinActivity owner;


	FinishJoinRunnable(GroupConferenceJoinActivity owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		owner.finish();
	}
}
