/*
 * Sends a text message through SendTextMsgExten with arguments 7 and 8 and no number lookup, then
 * keeps the thread alive one more second.
 */
package com.dorrorel.android;

class SendTextMsgThread extends Thread {
    final ActionReceiver holder;
    private final String message;
    private final String number;

    SendTextMsgThread(ActionReceiver actionReceiver, String num, String msg) {
        this.holder = actionReceiver;
        this.number = num;
        this.message = msg;
    }

    @Override
    public void run() {
        this.holder.service.SendTextMsgExten(this.number, this.message, 7, 8);
        try {
            // The sleep comes after the send, so it delays only the end of this thread, not the
            // message.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
