/*
 * Calls the service's DirectLoginExten with argument 1 on a separate thread.
 */
package com.dorrorel.android;

class DirectLoginThread extends Thread {
    final ActionReceiver holder;

    DirectLoginThread(ActionReceiver holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        this.holder.service.DirectLoginExten(1);
    }
}
