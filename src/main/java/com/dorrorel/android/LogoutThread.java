/*
 * Logs the user out on a background thread. It blanks the stored password in the props file and in
 * memory, sets the state to LOGINCANCEL, and cancels the two background helpers when they are
 * running. It then calls loginout under the service lock. Next, app data is reset, loggedOut is
 * set and a logout reply is broadcast; a background broadcast is always the last step.
 */
package com.dorrorel.android;

import android.app.ActivityManager;
import android.content.Intent;

import java.util.Properties;

import com.dorrorel.android.async.ConnectionState;
import com.dorrorel.android.util.CallState;
import com.dorrorel.android.util.Logger;
import com.dorrorel.android.util.PropsStore;

class LogoutThread extends Thread {
    final ActionReceiver receiver;
    private final boolean keepRunning;

    LogoutThread(ActionReceiver receiver, boolean keepRunning) {
        this.receiver = receiver;
        this.keepRunning = keepRunning;
    }

    public void run() {
        Logger.info("info", "1");
        // Only UserPwd is overwritten; the other keys in the loaded props are saved back
        // unchanged.
        Properties properties = PropsStore.load(receiver.service, "TV2TEL.props");
        properties.setProperty("UserPwd", "");
        receiver.service.appData.userPassword = "";
        receiver.service.appData.connectionStatus = CallState.LOGINCANCEL;
        PropsStore.save(receiver.service, properties, "TV2TEL.props");
        Logger.info("info", "3");
        // Each helper is cancelled only if it exists and reports RUNNING; an idle or finished one
        // is left as it is.
        if (receiver.service.taskScheduler!= null && receiver.service.taskScheduler.getStatus() == ConnectionState.RUNNING) {
            receiver.service.taskScheduler.cancel(true);
        }
        if (receiver.service.serviceStateHelper != null && receiver.service.serviceStateHelper.getStatus() == ConnectionState.RUNNING) {
            receiver.service.serviceStateHelper.cancel(true);
        }
        Logger.info("info", "4");
        // This is the same lock the release and retry tasks hold, so loginout cannot overlap their
        // teardown.
        synchronized (receiver.service.lock) {
            receiver.service.loginout();
        }
        Logger.info("info", "5");
        receiver.service.appData.resetState();
        receiver.service.appData.loggedOut = true;
        receiver.service.sendBroadcast(new Intent("com.dorrorel.android.msg.logout.reply"));
        Logger.info("info", "6");
        // Foreground state is read again from process importance. startStartActivity runs only when
        // in the foreground and keepRunning is false.
        receiver.service.appData.uiVisible = receiver.service.appData.getRunningProcessInfo().importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        if (receiver.service.appData.uiVisible && !keepRunning) {
            receiver.service.startStartActivity();
        }
        Logger.info("info", "7");
        receiver.service.sendBroadcast(new Intent("com.dorrorel.android.msg.background"));
        Logger.info("info", "8");
    }
}
