package com.dorrorel.android;

class PendingToSentThread extends Thread {
	final PendingToSentRunnable owner;


	PendingToSentThread(PendingToSentRunnable owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		// Moves the oldest pending buddy to the sent queue, then schedules forbidSpeakTask 120 s
		// later and regionUpdateTask at once.
		String buddy = (String) owner.owner.appData.pendingQueue.removeFirst();
		owner.owner.appData.sentQueue.addLast(buddy);

		owner.owner.handler.postDelayed(owner.owner.forbidSpeakTask, 120000);
		owner.owner.handler.postDelayed(owner.owner.regionUpdateTask, 0);
	}
}
