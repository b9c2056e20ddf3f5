/*
 * Starts a multicast session as host on a separate thread by calling IofficeMasterLogin with a
 * last argument of 0.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.CallState;

class MulticastStartThread extends Thread {
    final ActionReceiver receiver;
    private final String account;
    private final String name;
    private final String password;
    private final String server;

    MulticastStartThread(ActionReceiver receiver, String account, String name, String password, String server) {
        this.receiver = receiver;
        this.account = account;
        this.name = name;
        this.password = password;
        this.server = server;
    }

    public void run() {
        receiver.service.IofficeMasterLogin(account,name,password,server,0);
        // Set only after the login call returns, whereas the join threads set their state before
        // any other work; code reading connectionStatus during the login still sees the earlier
        // value.
        receiver.service.appData.connectionStatus = CallState.MULTICAST;
    }
}
