/*
 * Starts an audio meeting as its host on a separate thread. It passes the stored account, name,
 * password and server to AudioMeetingMasterLogin with a last argument of 1, where the group
 * variant passes 2.
 */
package com.dorrorel.android;

class AudioMeetingChairThread extends Thread {
    final ActionReceiver receiver;
    private final String account;
    private final String name;
    private final String password;
    private final String server;

    AudioMeetingChairThread(ActionReceiver receiver, String account, String name, String password,String server) {
        this.receiver = receiver;
        this.account = account;
        this.name = name;
        this.password = password;
        this.server = server;
    }

    public void run() {
        receiver.service.AudioMeetingMasterLogin(account,name,password,server,1);
    }
}
