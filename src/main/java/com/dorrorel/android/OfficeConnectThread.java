/*
 * Calls IofficeConnect on a separate thread with the user's number and stored password, both read
 * from appData when run starts. It also passes the enabled flag and type given to the constructor.
 */
package com.dorrorel.android;

class OfficeConnectThread extends Thread {
    final ActionReceiver receiver;
    private final boolean enabled;
    private final int type;

    OfficeConnectThread(ActionReceiver receiver, boolean enabled, int type) {
        this.receiver = receiver;
        this.enabled = enabled;
        this.type = type;
    }

    public void run() {
        receiver.service.IofficeConnect(receiver.service.appData.networkState.number, receiver.service.appData.userPassword, enabled, type);
    }
}
