/*
 * Starts a group audio meeting as host on a separate thread: the same AudioMeetingMasterLogin call
 * as AudioMeetingChairThread, but with a last argument of 2.
 */
package com.dorrorel.android;

class GroupAudioChairThread extends Thread {
    final ActionReceiver receiver;
    private final String account;
    private final String name;
    private final String password;
    private final String server;

    GroupAudioChairThread(ActionReceiver receiver, String account, String name, String password, String server) {
        this.receiver = receiver;
        this.account = account;
        this.name = name;
        this.password = password;
        this.server = server;
    }

    public void run() {
        receiver.service.AudioMeetingMasterLogin(account,name,password,server,2);
    }
}
