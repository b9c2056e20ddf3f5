/*
 * Reloads the contact lists in the background and publishes them into shared app data.
 * loadContacts fetches office and last contacts for the current account as a two-element array.
 * updateContacts copies them into recentList, contactMap and lastContacts under contactsLock,
 * broadcasts a status update, and then empties the fetched lists. A cancelled run only empties
 * whatever it fetched.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.AvatarLoader;
import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.ContactEntry;
import com.dorrorel.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class TaskScheduler extends BackgroundTask {
    final InteractionService service;

    TaskScheduler(InteractionService service) {
        this.service = service;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadContacts((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        updateContacts((List[]) result);
    }

    protected void updateContacts(List[] result) {
        // Any result other than exactly two lists is ignored, leaving the shared collections as
        // they were.
        if (result == null || result.length != 2) {
            return;
        }

        List<ContactEntry> officeInfo = result[0];
        List<ContactEntry> lastInfo = result[1];

        synchronized (service.appData.contactsLock) {
            // Existing collections are cleared and reused, so other references to them see the new
            // contents; each is created only when null.
            if (service.appData.recentList != null) {
                service.appData.recentList.clear();
            } else {
                service.appData.recentList = new ArrayList<>();
            }

            if (service.appData.contactMap != null) {
                service.appData.contactMap.clear();
            } else {
                service.appData.contactMap = new HashMap<>();
            }

            if (service.appData.lastContacts != null) {
                service.appData.lastContacts.clear();
            } else {
                service.appData.lastContacts = new ArrayList<>();
            }

            if (officeInfo != null) {
                // contactMap is keyed by number: two entries with the same number both go into
                // recentList, but only the later one stays in the map.
                for (ContactEntry info : officeInfo) {
                    String fullNum = info.getInfo().getNumber();
                    service.appData.recentList.add(info);
                    service.appData.contactMap.put(fullNum, info);
                }
            }
            if (lastInfo != null) {
                service.appData.lastContacts.addAll(lastInfo);
            }
        }

        // Sent after the lock is released, even when both lists were null and the collections were
        // only emptied.
        service.sendBroadcast(new Intent("com.dorrorel.android.msg.status.update"));
        Logger.info("INTERACTION", "ContactTask onPostExecute");

        // The fetched lists are emptied only after their entries were copied into the shared
        // collections.
        for (List lastItems : result) {
            if (lastItems != null) {
                lastItems.clear();
            }
        }
    }

    protected List[] loadContacts(Void... nothings) {
        List headList = null;
        List tailList = null;

        // With no app data, no network state or Account.NONE, both lists stay null, and the update
        // then just empties the shared collections.
        if (service.appData != null && service.appData.networkState != null && service.appData.networkState != Account.NONE) {
            headList = AvatarLoader.loadOfficeContacts(service, service.appData.networkState.number);
            tailList = AvatarLoader.loadLastContacts(service, service.appData.networkState.number);
        }

        return new List[]{headList, tailList};
    }

    @Override
    protected void onCancelledWithResult(Object result) {
        // A cancelled run empties its own lists without touching the shared collections.
        clearLists((List[]) result);
    }

    protected void clearLists(List[] lastItems) {
        if (lastItems != null) {
            for (List items : lastItems) {
                if (items != null) {
                    items.clear();
                }
            }
        }
    }

}
