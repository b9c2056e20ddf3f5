/*
 * Sends one text to each non-null number in the array on a separate thread, through
 * SendTextMsgExten with arguments 7 and 8. Each send is followed by a one-second pause, and null
 * slots are skipped without pausing.
 */
package com.dorrorel.android;

class GroupFireThread extends Thread {
    final ActionReceiver receiver;
    private final String[] numbers;
    private final String text;

    GroupFireThread(ActionReceiver receiver, String[] numbers, String text) {
        this.receiver = receiver;
        this.numbers = numbers;
        this.text = text;
    }
    public void run() {
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] != null) {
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
