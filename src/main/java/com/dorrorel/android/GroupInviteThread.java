/*
 * Sends one text to each number in the array on a separate thread, skipping null entries and the
 * number held in networkState. It uses SendTextMsgExten arguments 7 and 8 and pauses one second
 * after each send.
 */
package com.dorrorel.android;

class GroupInviteThread extends Thread {
    final ActionReceiver receiver;
    private final String[] numbers;
    private final String text;

    GroupInviteThread(ActionReceiver receiver, String[] numbers, String text) {
        this.receiver = receiver;
        this.numbers = numbers;
        this.text = text;
    }

    public void run() {
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] != null && !numbers[i].equals(receiver.service.appData.networkState.number)) {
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
