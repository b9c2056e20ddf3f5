/*
 * Passes one speaker to IofficeInviteSpeak on a separate thread, so the caller does not block on
 * the call.
 */
package com.dorrorel.android;

class OfficeInviteThread extends Thread {
    final ActionReceiver receiver;
    private final String speaker;

    OfficeInviteThread(ActionReceiver receiver, String speaker) {
        this.receiver = receiver;
        this.speaker = speaker;
    }

    public void run() {
        receiver.service.IofficeInviteSpeak(speaker);
    }
}
