/*
 * Forces the session offline on its own thread, calling the two release methods, cancle and
 * loginout in that order while the service lock is held.
 */
package com.dorrorel.android;

class ForceOfflineTask extends Thread {
    final CallContext context;

    ForceOfflineTask(CallContext context) {
        this.context = context;
    }

    public void run() {
        synchronized (context.service.lock) {
            context.service.AudioMeetingRelease();
            context.service.IofficeRelease();
            context.service.cancle();
            context.service.loginout();
        }
    }
}
