/*
 * Passes one speaker to IofficeCancelInviteSpeak on a separate thread, so the caller does not wait
 * for it.
 */
package com.dorrorel.android;

class OfficeCancelInviteThread extends Thread {
    final ActionReceiver receiver;
    private final String speaker;

    OfficeCancelInviteThread(ActionReceiver receiver, String speaker) {
        this.receiver = receiver;
        this.speaker = speaker;
    }
    public void run() {
        receiver.service.IofficeCancelInviteSpeak(speaker);
    }
}
