/*
 * Sends one text to each number in the array except null entries and the number in networkState.
 * It logs each recipient first, calls SendTextMsgExten with 7 and 8, then pauses one second. For
 * example, three entries where one is null and one matches networkState give a single send and one
 * pause.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Logger;

class GroupJoinThread extends Thread {
    final ActionReceiver receiver;
    private final String[] numbers;
    private final String text;

    GroupJoinThread(ActionReceiver receiver, String[] numbers, String text) {
        this.receiver = receiver;
        this.numbers = numbers;
        this.text = text;
    }
    public void run() {
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] != null && !numbers[i].equals(receiver.service.appData.networkState.number)) {
                Logger.info("info", "\u9080\u8bf7,number=" + numbers[i]);
                receiver.service.SendTextMsgExten(numbers[i], text, 7, 8);
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
