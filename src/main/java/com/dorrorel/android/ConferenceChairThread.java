/*
 * Starts a conference as its host on a separate thread: logs the server, then calls
 * IofficeMasterLogin with account, name, password, server and a last argument of 1.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Logger;

class ConferenceChairThread extends Thread {
    final ActionReceiver receiver;
    private final String account;
    private final String password;
    private final String name;
    private final String server;

    /**
     * Takes server first, unlike the other chair threads, which take it last.
     */
    ConferenceChairThread(ActionReceiver receiver, String server, String account, String name, String password) {
        this.receiver = receiver;
        this.server = server;
        this.account = account;
        this.password = password;
        this.name = name;
    }

    public void run() {
        Logger.info("ip:", server);
        receiver.service.IofficeMasterLogin(account, name, password, server, 1);
    }
}
