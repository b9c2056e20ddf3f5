package com.dorrorel.android;

class PendingToSentThread extends Thread {
	final PendingToSentRunnable owner;


	PendingToSentThread(PendingToSentRunnable owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		// Moves the oldest pending buddy to the sent queue, then schedules forbidSpeakTask 120 s
		// later and inviteTask at once.
		String buddy = (String) owner.owner.appData.queuedMessages.removeFirst();
		owner.owner.appData.sentMessages.addLast(buddy);

		owner.owner.handler.postDelayed(owner.owner.forbidSpeakTask, 120000);
		owner.owner.handler.postDelayed(owner.owner.inviteTask, 0);
	}
}
