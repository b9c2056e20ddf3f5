/*
 * Runs the service's beginLisent call on a thread of its own, reached through the holder's service
 * field.
 */
package com.dorrorel.android;

class BeginListenThread extends Thread {
    final ActionReceiver holder;

    BeginListenThread(ActionReceiver holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.service.beginLisent();
    }
}
