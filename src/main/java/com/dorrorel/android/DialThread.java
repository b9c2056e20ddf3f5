/*
 * Places an outgoing call on a background thread. It records the typed number and the bundle's
 * audio, message and debug flags in the CallManager singleton. It then sets the state to DIALING
 * and calls startOutgoingCall before any number lookup. A mobile number is resolved from the cache
 * or through a blocking mapping request on the service. If both returned flags are false, the
 * state returns to NORMAL and a sticky not-found broadcast ends the thread; otherwise
 * contactImportTask is scheduled and CallPhone is called.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.NameResolver;
import com.dorrorel.android.util.StringUtils;

class DialThread extends Thread {
    final ActionReceiver receiver;
    private final Bundle bundle;

    DialThread(ActionReceiver receiver, Bundle bundle) {
        this.receiver = receiver;
        this.bundle = bundle;
    }

    public void run() {
        String phoneNumberInputed = bundle.getString("dialNum");
        Logger.debug("INTERACTION", phoneNumberInputed);
        CallManager sessionManager = CallManager.getInstance();
        sessionManager.start(phoneNumberInputed, CallDirection.OUTGOING);
        // getBoolean returns false for an absent key, so a bundle without audio, message or debug
        // sets false.
        sessionManager.setSubmitted(bundle.getBoolean("audio"));
        sessionManager.setRecordSent(bundle.getBoolean("message"));
        sessionManager.cancelled = bundle.getBoolean("debug");
        receiver.service.appData.connectionStatus = CallState.DIALING;
        receiver.service.startOutgoingCall();
        String phoneNumber = phoneNumberInputed;

        if (StringUtils.isMobileNumber(phoneNumber)) {
            phoneNumber = NameResolver.getMappedNumber(receiver.service, phoneNumber);
            if (phoneNumber == null) {
                // Waits half a second once if another mapping is marked in progress.
                if (receiver.service.appData.mappingNumber) {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Slot 0 is read as found and slot 1 as registered after the wait.
                if (receiver.service.flags == null) {
                    receiver.service.flags = new boolean[2];
                }
                synchronized (receiver.service.flags) {
                    receiver.service.appData.mappingNumber = true;
                    receiver.service.StMapNum(phoneNumberInputed);

                    try {
                        // Blocks until notified on this same array; an interrupt is only printed,
                        // and the flags are read anyway.
                        receiver.service.flags.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                boolean found = receiver.service.flags[0];
                boolean registered = receiver.service.flags[1];
                // Reset to null so the next lookup starts with a fresh array.
                receiver.service.flags = null;

                if (!registered && !found) {
                    receiver.service.appData.connectionStatus = CallState.NORMAL;
                    receiver.service.sendStickyBroadcast(new Intent("com.dorrorel.android.msg.dial.mobile.notfound"));
                    Logger.info("INTERACTION", "sendBroadcast(new Intent(MessageAction.MESSAGE_DIAL_MOBILE_NOT_FOUND))");
                    return;
                }

                NameResolver.saveMappedNumber(receiver.service, receiver.service.GetMapNum(), phoneNumberInputed);
                receiver.service.appData.mappingNumber = false;
                // The call goes to the mapped number, as it does for a cached mapping.
                phoneNumber = receiver.service.GetMapNum();
            }
        }

        // callPending is checked once; after the half-second pause the call proceeds even if it is
        // still set.
        if (receiver.service.appData.callPending) {
            try {
                sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // contactImportTask is posted on the service handler to run 30000 ms, that is 30 seconds,
        // from this point.
        receiver.service.handler.postDelayed(receiver.service.contactImportTask, 30000);
        receiver.service.CallPhone(phoneNumber, null);
    }
}
