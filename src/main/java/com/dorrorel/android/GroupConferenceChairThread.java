/*
 * Starts a group conference as host on a separate thread by calling IofficeMasterLogin with
 * account, name, password, server and a last argument of 2.
 */
package com.dorrorel.android;

// 群组
class GroupConferenceChairThread extends Thread {
    final ActionReceiver receiver;
    private final String account;
    private final String name;
    private final String password;
    private final String server;

    GroupConferenceChairThread(ActionReceiver receiver, String account, String name, String password, String server) {
        this.receiver = receiver;
        this.account = account;
        this.name = name;
        this.password = password;
        this.server = server;
    }

    public void run() {
        receiver.service.IofficeMasterLogin(account, name, password, server, 2);
    }
}
