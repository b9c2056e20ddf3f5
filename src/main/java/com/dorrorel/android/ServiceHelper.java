/*
 * Loads phone contacts in the background and installs them in the service's app data.
 * doInBackground fetches them while appData exists. onPostExecute rebuilds the channel list and
 * number map under contactsLock and adds unseen contacts to history. A cancelled run only empties
 * its result. After installing, it sets importing, may show a toast and post allowSpeakTask,
 * broadcasts a phone status update and empties the loaded list.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.widget.Toast;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.PhoneContactEntry;
import com.dorrorel.android.util.ContactPhotoLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ServiceHelper extends BackgroundTask {
    final InteractionService service;

    ServiceHelper(InteractionService service) {
        this.service = service;
    }

    protected List loadContacts(Void... voidArr) {
        // Returns null when appData is missing, which makes the apply step do nothing.
        return this.service.appData != null ? ContactPhotoLoader.getContacts(this.service, false) : null;
    }

    protected void applyContacts(List list) {
        if (list != null) {
            // Both collections are cleared in place when they exist, so any code holding a
            // reference to the same list or map sees the new contents.
            synchronized (this.service.appData.contactsLock) {
                if (this.service.appData.channelList != null) {
                    this.service.appData.channelList.clear();
                } else {
                    this.service.appData.channelList = new ArrayList();
                }
                if (this.service.appData.channelMap != null) {
                    this.service.appData.channelMap.clear();
                } else {
                    this.service.appData.channelMap = new HashMap();
                }
                for (Object obj : list) {
                    String number = ((PhoneContactEntry) obj).getNumber();
                    this.service.appData.channelList.add((PhoneContactEntry) obj);
                    // If two contacts share a number, the later one replaces the earlier in the
                    // map, while both stay in the list.
                    this.service.appData.channelMap.put(number, (PhoneContactEntry) obj);
                    // history only grows here: a contact already in it by equals is not added
                    // again, and none are removed.
                    if (!this.service.appData.history.contains((PhoneContactEntry) obj)) {
                        this.service.appData.history.add((PhoneContactEntry) obj);
                    }
                }
            }
            // importing is set whether or not the toast is shown.
            this.service.appData.importing = true;
            // The toast and allowSpeakTask run only when an import was requested and the status is
            // not logging in, login-cancelled or offline.
            if (this.service.appData.needImport && (this.service.appData.connectionStatus != CallState.LOGINNING && this.service.appData.connectionStatus != CallState.LOGINCANCEL && this.service.appData.connectionStatus != CallState.OFFLINE)) {
                Toast.makeText(this.service.getApplicationContext(), R.string.ToastContactImportBackground, Toast.LENGTH_SHORT).show();
                this.service.handler.post(this.service.allowSpeakTask);
            }
            this.service.sendBroadcast(new Intent("com.dorrorel.android.msg.status.update.phone"));
            // This empties only the returned list; its entries remain in channelList, channelMap
            // and history.
            list.clear();
        }
    }

    protected void clearList(List list) {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    protected Object doInBackground(Object... objects) {
        return loadContacts((java.lang.Void[]) objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyContacts((java.util.List) result);
    }

    @Override
    protected void onCancelledWithResult(Object result) {
        clearList((java.util.List) result);
    }
}
