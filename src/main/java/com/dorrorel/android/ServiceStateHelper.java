/*
 * Loads the call log in the background, copies it into appData.favoriteList under listLock and
 * broadcasts a phone status update. A null result, returned when appData is missing, changes
 * nothing, and a cancelled run only empties its result.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.BackgroundTask;
import com.dorrorel.android.util.CallLogReader;

import java.util.ArrayList;
import java.util.List;

class ServiceStateHelper extends BackgroundTask {
    final InteractionService service;

    ServiceStateHelper(InteractionService service) {
        this.service = service;
    }

    protected List loadContacts(Void... voidArr) {
        return (this.service.appData == null ? false : true) ? CallLogReader.getCallLogs(this.service) : null;
    }

    protected void updateContacts(List list) {
        if (list != null) {
            synchronized (this.service.appData.listLock) {
                if (this.service.appData.favoriteList != null) {
                    this.service.appData.favoriteList.clear();
                } else {
                    this.service.appData.favoriteList = new ArrayList();
                }
                // The list is replaced in full on each load, so no entries from an earlier load
                // remain.
                this.service.appData.favoriteList.addAll(list);
            }
            this.service.sendBroadcast(new Intent("com.dorrorel.android.msg.status.update.phone"));
            // The loaded list is emptied after addAll has copied its items, leaving favoriteList
            // intact.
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
        updateContacts((java.util.List) result);
    }

    @Override
    protected void onCancelledWithResult(Object result) {
        clearList((java.util.List) result);
    }
}
