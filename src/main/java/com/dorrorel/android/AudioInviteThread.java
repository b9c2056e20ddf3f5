/*
 * Sends one text to each number in the list on its own thread, by calling the service's
 * SendTextMsgExten with fixed arguments 5 and 3 and sleeping one second after every send.
 */
package com.dorrorel.android;

import java.util.ArrayList;

class AudioInviteThread extends Thread {
    final ActionReceiver receiver;
    private final ArrayList numbers;
    private final String text;

    AudioInviteThread(ActionReceiver receiver, ArrayList numbers, String text) {
        this.receiver = receiver;
        this.numbers = numbers;
        this.text = text;
    }
    public void run() {
        for(int i = 0;i< numbers.size();++i) {
            receiver.service.SendTextMsgExten((String) numbers.get(i), text, 5, 3);
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
