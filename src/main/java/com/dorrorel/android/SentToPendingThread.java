/*
 * Thread that moves the oldest sent entry to the end of the queued list, the reverse of
 * PendingToSentThread.
 */
package com.dorrorel.android;

class SentToPendingThread extends Thread {
	final SentToPendingRunnable owner;


	SentToPendingThread(SentToPendingRunnable owner) {
		this.owner = owner;
	}


	@Override
	public void run() {
		String buddy = (String) owner.owner.appData.sentMessages.removeFirst();
		// A null entry is dropped instead of being queued again.
		if (buddy != null) {
			owner.owner.appData.queuedMessages.addLast(buddy);
		}
	}
}
