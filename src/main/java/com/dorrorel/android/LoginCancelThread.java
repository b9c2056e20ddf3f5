/*
 * Tears down a cancelled login. It drops the connection helper and waits a second. Only if the
 * status is still LOGINCANCEL does it cancel running background tasks, release the meeting and
 * office engines, cancel and log out under the service lock, reset the app data, announce the
 * reply with a sticky broadcast and return to the start activity.
 */
package com.dorrorel.android;

import android.content.Intent;

import com.dorrorel.android.async.ConnectionState;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.Logger;

class LoginCancelThread extends Thread {
    final ActionReceiver holder;

    LoginCancelThread(ActionReceiver holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (this.holder.service.connectionHelper != null) {
            this.holder.service.connectionHelper.release();
            this.holder.service.connectionHelper = null;
        }
        try {
            // If the status leaves LOGINCANCEL during this second, the teardown below is skipped.
            // An interrupt only logs and moves on to the check early.
            sleep(1000);
        } catch (InterruptedException e) {
            Logger.log("INTERACTION", "login cancel thread interrupted");
        }
        if (this.holder.service.appData.connectionStatus == CallState.LOGINCANCEL) {
            if (this.holder.service.taskScheduler != null && this.holder.service.taskScheduler.getStatus() == ConnectionState.RUNNING) {
                this.holder.service.taskScheduler.cancel(true);
            }
            if (this.holder.service.serviceStateHelper != null && this.holder.service.serviceStateHelper.getStatus() == ConnectionState.RUNNING) {
                this.holder.service.serviceStateHelper.cancel(true);
            }
            // Releases and logout run under the service lock, so they cannot interleave with other
            // code that holds it.
            synchronized (this.holder.service.lock) {
                this.holder.service.AudioMeetingRelease();
                this.holder.service.IofficeRelease();
                this.holder.service.cancle();
                this.holder.service.loginout();
            }
            this.holder.service.appData.resetState();
            // cancelled is set after resetState, so whatever value resetState gives it is
            // overwritten with true.
            this.holder.service.appData.cancelled = true;
            this.holder.service.sendStickyBroadcast(new Intent("com.dorrorel.android.msg.login.cancel.reply"));
            this.holder.service.startStartActivity();
        }
    }
}
