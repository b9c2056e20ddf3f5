/*
 * Runnable that finishes the chair activity, for posting to a handler or view.
 */
package com.dorrorel.android;

class FinishChairRunnable implements Runnable {
	final GroupConferenceChairActivity owner;


	FinishChairRunnable(GroupConferenceChairActivity owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		owner.finish();
	}
}
