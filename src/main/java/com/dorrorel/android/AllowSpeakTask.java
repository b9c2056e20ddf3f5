/*
 * Walks appData.history one number at a time. run sends the head number to the engine and returns.
 * next, called once an answer has dealt with that number, either reposts the task or finishes the
 * import. A non-null owner.flags acts as a busy marker, and while it is set run retries every
 * second.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.PropsStore;

import java.util.Properties;

/**
 * Contact import: asks the engine to map the next phone number (appData.history) to an account.
 * The answer 40141 / 40140 posts chairTask / kickoutTask, which take the number off and post this
 * again, until the list is empty.
 */
class AllowSpeakTask implements Runnable {
	final InteractionService owner;

	AllowSpeakTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.appData.history.isEmpty()) {
			return;
		}
		if (owner.flags != null) {
			// a dial / message / join lookup waits for the same engine answer; try again later
			owner.handler.postDelayed(this, 1000);
			return;
		}
		// The head is only read here and not removed, so if run fires twice before an answer the
		// same number is sent again.
		PhoneContactEntry contact = (PhoneContactEntry) owner.appData.history.getFirst();
		owner.StMapNum(contact.getNumber());
	}

	/** After the last number: the import is done, the contacts are reloaded. */
	static void next(InteractionService owner) {
		if (!owner.appData.history.isEmpty()) {
			owner.handler.post(owner.allowSpeakTask);
			return;
		}
		// Both the in-memory flag and the stored NeedImport are cleared, so the import does not
		// start again on the next load; then listeners are told and reminderTask runs.
		owner.appData.needImport = false;
		Properties props = PropsStore.load(owner, "TV2TEL.props");
		props.setProperty("NeedImport", "false");
		PropsStore.save(owner, props, "TV2TEL.props");
		owner.sendBroadcast(new Intent("com.dorrorel.android.msg.contact.import.finish"));
		owner.handler.post(owner.reminderTask);
	}
}
