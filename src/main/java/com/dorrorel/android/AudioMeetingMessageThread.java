/*
 * Sends a message and its subject into the audio meeting on a separate thread, giving each
 * string's byte length in the default charset and an empty first argument.
 */
package com.dorrorel.android;

class AudioMeetingMessageThread extends Thread {
    final ActionReceiver receiver;
    private final String subject;
    private final String message;

    AudioMeetingMessageThread(ActionReceiver receiver, String message, String title) {
        this.receiver = receiver;
        this.message = message;
        this.subject = title;
    }

    public void run() {

        receiver.service.AudioMeetingSendWordMsg("", message,message.getBytes().length, subject,subject.getBytes().length);

    }
}
