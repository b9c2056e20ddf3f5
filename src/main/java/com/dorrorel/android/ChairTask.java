/*
 * Takes one pending entry from appData.history and reads the mapped number from the owner. If that
 * number is non-empty, it saves the mapping to the phone number and adds a contact under the phone
 * contact's name, unless one already exists. Once an entry has been taken, AllowSpeakTask.next
 * runs whether or not a mapping came back.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.CallRecord;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.NameResolver;

/**
 * Contact import, number found (40141): keeps the mapping and adds the account as a contact under
 * the phone contact's name, then goes on with the next number.
 */
class ChairTask implements Runnable {
	final InteractionService owner;

	ChairTask(InteractionService owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// When nothing is queued, the task returns without moving the import on.
		if (owner.appData.history.isEmpty()) {
			return;
		}
		PhoneContactEntry contact = (PhoneContactEntry) owner.appData.history.removeFirst();
		String mapped = owner.GetMapNum();
		if (mapped != null && mapped.length() > 0) {
			NameResolver.saveMappedNumber(owner, mapped, contact.getNumber());
			String self = owner.appData.networkState.number;
			if (!AvatarLoader.isContact(owner, self, mapped)) {
				AvatarLoader.addContact(owner, new CallRecord(self, mapped, contact.getName(), null));
			}
		}
		AllowSpeakTask.next(owner);
	}
}
