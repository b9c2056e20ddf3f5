/*
 * Sends one text to each number in the list on a separate thread. It logs each number first, calls
 * SendTextMsgExten with arguments 4 and 1, then pauses one second before the next.
 */
package com.dorrorel.android;

import java.util.ArrayList;

import com.dorrorel.android.util.Logger;

class VideoInviteThread extends Thread {
    final ActionReceiver receiver;
    private final ArrayList numbers;
    private final String text;

    VideoInviteThread(ActionReceiver receiver, ArrayList numbers, String text) {
        this.receiver = receiver;
        this.numbers = numbers;
        this.text = text;
    }
    public void run() {
        for (int i = 0; i < numbers.size(); i++) {
            Logger.info("INTERACTION", "111111111111   " + numbers.get(i));
            receiver.service.SendTextMsgExten((String) numbers.get(i), text, 4, 1);
            try {
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
