/*
 * Reacts to broadcasts during a monitor session by updating the owning MonitorActivity: hangup,
 * end, AV connect result, setband result, resolution change, control-query reply, and several
 * error actions. Most branches first call removeStickyBroadcast, so the same sticky intent isn't
 * handled again when the receiver registers again. Error cases show an AlertDialog whose OK and
 * cancel listeners, built with this receiver, all dismiss the dialog, click the close button and
 * finish the activity. The setband branch sizes the frame buffer, starts the render thread once
 * and broadcasts a control query, whose reply sets landscape.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import java.nio.ByteBuffer;

public class MonitorBroadcastReceiver extends BroadcastReceiver {
    
    /**
     * Owning activity; the dialog listeners reach it through this field.
     */
    final MonitorActivity activity;
    
    public MonitorBroadcastReceiver(MonitorActivity activity) {
        this.activity = activity;
    }

    /**
     * Receiver for notifications during monitoring: hangup, end of monitor,
     * AV connection result, bandwidth and resolution settings, control query
     * reply, and error conditions that close the monitor.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        Bundle intentExtras = intent.getExtras();

        if (intentAction.equals("com.dorrorel.android.msg.Monitor.hangup")) {
            // On hangup the countdown is cancelled and shutdown runs; finish is skipped while
            // frozen, which the failure branches set so that their dialog's listeners do the
            // finishing.
            activity.removeStickyBroadcast(intent);
            activity.countDown.cancel();
            activity.shutdown();
            if (!activity.frozen) {
                activity.finish();
            }
        } else if (intentAction.equals("com.dorrorel.android.msg.Monitor.end")) {
            activity.removeStickyBroadcast(intent);
            activity.countDown.cancel();
            
            // End is acted on only while running: the chronometer stops, then a closed notice is
            // shown unless finishing is set, in which case the activity just finishes.
            if (activity.running) {
                activity.chronometer.stopCounting();
            
                if (!activity.finishing) {
                    new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
                            .setMessage(R.string.DialogMessageMonitorClosed)
                            .setOnCancelListener(new EndDialogCancelListener(this))
                            .setPositiveButton(R.string.DialogButtonOK, new EndDialogOkListener(this))
                            .show();
                } else {
                    activity.finish();
                }
            }
        } else if (intentAction.equals("com.dorrorel.android.msg.av.connect")) {
            activity.removeStickyBroadcast(intent);
            activity.countDown.cancel();
            
            // Only 40104 is treated as failure here; any other result code goes down the connected
            // path.
            int resultCode = intentExtras.getInt("result");
            
            if (resultCode == 40104) {
                // Setting frozen keeps the hangup branch from finishing the activity while this
                // dialog is up.
                activity.frozen = true;
                activity.closeButton.performClick();
                activity.chronometer.stopCounting();
            
                new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
                        .setMessage(R.string.DialogMessageAvConnectFailed)
                        .setOnCancelListener(new ConnectFailedCancelListener(this))
                        .setPositiveButton(R.string.DialogButtonOK, new ConnectFailedOkListener(this))
                        .show();                
            } else {
                // The base comes from the "time" extra and falls back to the current
                // elapsedRealtime value when that extra is absent.
                long when = intent.getLongExtra("time", SystemClock.elapsedRealtime());
            
                activity.chronometer.setBase(when);
                activity.chronometer.startCounting();
            
                // 40102 also switches the display to the seconds format, while still counting as
                // connected.
                if (resultCode == 40102) {
                    activity.secondsFormat = true;
                    activity.chronometer.setFormat("%s(s)");
                } 
            
                activity.connected = true;
                activity.background.setVisibility(View.GONE);
            
                // The null check means the web view is blanked, stopped and dropped only on the
                // first successful connect.
                if (activity.webView != null) {
                    activity.webView.loadUrl("about:blank");
                    activity.webView.stopLoading();
                    activity.webView = null;
                }
                // Clearing the button group's background, posting hideControlsTask and unchecking
                // record put the controls into their connected state.
                activity.buttonGroup.setBackgroundResource(0);
                activity.handler.post(activity.hideControlsTask);
                activity.recordButton.setChecked(false);
            }
        } else if (intentAction.equals("com.dorrorel.android.msg.av.setband")) {
            activity.removeStickyBroadcast(intent);
            
            int resultCode = intentExtras.getInt("result");
            
            // 40108 marks a failed setband; it follows the same frozen, close, stop and dialog
            // sequence as the connect failure.
            if (resultCode == 40108) {
                activity.frozen = true;
                activity.closeButton.performClick();
                activity.chronometer.stopCounting();

                new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
                        .setMessage(R.string.DialogMessageAvConnectFailed)
                        .setOnCancelListener(new BandFailedCancelListener(this))
                        .setPositiveButton(R.string.DialogButtonOK, new BandFailedOkListener(this))
                        .show();

            } else {
                int resolution = intentExtras.getInt("Size");
                
                // Size codes map to a pair passed to setFrameBuffer, the first always 4/3 of the
                // second; for example 4 gives 480 and 360, and an unknown code falls back to 240
                // and 180, the same as 3.
                switch (resolution) {
                    case 1:
                        activity.lastRotation = 320; activity.pendingOrientation = 240;
                        break;
                    case 2:
                        activity.lastRotation = 160; activity.pendingOrientation = 120;
                        break;
                    case 3:
                        activity.lastRotation = 240; activity.pendingOrientation = 180;
                        break;
                    case 4:
                        activity.lastRotation = 480; activity.pendingOrientation = 360;
                        break;
                    case 5:
                        activity.lastRotation = 640; activity.pendingOrientation = 480;
                        break;
                    default:
                        activity.lastRotation = 240; activity.pendingOrientation = 180;
                        break;
                }
                
                // Room for the largest frame: 640 x 480 at 4 bytes per pixel.
                if (activity.rcv == null || activity.rcv.capacity() < 640 * 480 * 4 ) {
                    // That is 1,228,800 bytes. It is allocated only when missing or too small;
                    // setFrameBuffer gets each setband's frame size.
                    activity.rcv = ByteBuffer.allocateDirect(640 * 480 * 4);
                }
                // The surface gets the same buffer that RenderThread synchronises and waits on,
                // along with this reply's pair.
                activity.surface.setFrameBuffer(activity.rcv, activity.lastRotation, activity.pendingOrientation);
                
                // A Thread may be started only once; checking for NEW stops a repeated setband or
                // resolution broadcast from throwing IllegalThreadStateException.
                if (activity.thread.getState() == Thread.State.NEW) {
                    activity.thread.start();
                }
                
                // After init the control query goes out; its answer is handled in the
                // query.control.reply branch below.
                activity.init();
                activity.sendBroadcast(new Intent("com.dorrorel.android.msg.monitor.query.control"));
            }
        } else if (intentAction.equals("com.dorrorel.android.msg.Office.resolution")){
            activity.removeStickyBroadcast(intent);
            
            int resolution = intentExtras.getInt("Resolution");
            
            // Resolution codes use their own table: here 1 gives 160/120 and 2 gives 320/240, the
            // reverse of the Size codes, and unknown codes fall back to 160/120.
            switch (resolution) {
                case 1:
                    activity.lastRotation = 160; activity.pendingOrientation = 120;
                    break;
                case 2:
                    activity.lastRotation = 320; activity.pendingOrientation = 240;
                    break;
                case 3:
                    activity.lastRotation = 480; activity.pendingOrientation = 360;
                    break;
                default:
                    activity.lastRotation = 160; activity.pendingOrientation = 120;
                    break;
            }

            // rcv is passed as it stands; only the setband branch allocates it.
            activity.surface.setFrameBuffer(activity.rcv, activity.lastRotation, activity.pendingOrientation);
            
            if (activity.thread.getState() == Thread.State.NEW) {
                activity.thread.start();
            }
        } else if (intentAction.equals("com.dorrorel.android.msg.monitor.query.control.reply")) {
            int cameraAbilities = intent.getIntExtra("Ability", 0);
            
            // Ability defaults to 0; only 1 and 3 set landscape, so 0 or 2 clear it, and landscape
            // decides whether zoom controls appear.
            if (cameraAbilities == 1 | cameraAbilities == 3) {
                activity.landscape = true;
            } else {
                activity.landscape = false;
            }
            
            activity.handler.post(activity.hideControlsTask);
        } else if (intentAction.equals("com.dorrorel.android.msg.Office.password.wrong")) {
            // The wrong-password, chairman-leave, no-login and mobile-not-found branches each shut
            // down first, then show a dialog whose listeners close and finish.
            activity.removeStickyBroadcast(intent);
            activity.shutdown();
            new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
            .setMessage(R.string.DialogWrong)
            .setOnCancelListener(new WrongPasswordCancelListener(this))
            .setPositiveButton(R.string.DialogButtonOK, new WrongPasswordOkListener(this))
            .show();
        } else if (intentAction.equals("com.dorrorel.android.msg.Office.chairmanisleave")) {
            activity.shutdown();
            new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
            .setMessage(R.string.DialogMessageMonitorClosed)
            .setOnCancelListener(new LeaveDialogCancelListener(this))
            .setPositiveButton(R.string.DialogButtonOK, new LeaveDialogOkListener(this))
            .show();
        } else if (intentAction.equals("com.dorrorel.android.msg.Office.chairman.nologin")) {
            activity.removeStickyBroadcast(intent);
            activity.shutdown();
            new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
            .setMessage(R.string.DialogMessageMonitorNoLogin)
            .setOnCancelListener(new NoLoginCancelListener(this))
            .setPositiveButton(R.string.DialogButtonOK, new NoLoginOkListener(this))
            .show();
        } else if (intentAction.equals("com.dorrorel.android.msg.dial.mobile.notfound")) {
            activity.removeStickyBroadcast(intent);
            activity.shutdown();
            new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
            .setMessage(R.string.DialogMessageMobileNotFound)
            .setOnCancelListener(new MobileNotFoundCancelListener(this))
            .setPositiveButton(R.string.DialogButtonOK, new MobileNotFoundOkListener(this))
            .show();
        } else if (intentAction.equals("com.dorrorel.android.msg.quit.function")) {            
            // A new disconnect dialog is built only when none is stored or the stored one isn't
            // showing, so repeated quit broadcasts don't stack dialogs.
            if (activity.dialog == null || !activity.dialog.isShowing()) {
                activity.dialog = new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
                .setMessage(R.string.NotificationTitleDisconnected)
                .setOnCancelListener(new DisconnectedCancelListener(this))
                .setPositiveButton(R.string.DialogButtonOK, new DisconnectedOkListener(this))
                .show();
            }
        } else if (intentAction.equals("com.dorrorel.android.msg.Office.number.full")) {
            activity.removeStickyBroadcast(intent);
            
            // The full notice is skipped when the launching intent's IsChairman extra is true; it
            // defaults to false.
            if (!activity.getIntent().getBooleanExtra("IsChairman", false)) {
                new AlertDialog.Builder(activity).setTitle(R.string.DialogTitleInfo)
                .setMessage("会议人数已满")
                .setOnCancelListener(new NumberFullCancelListener(this))
                .setPositiveButton(R.string.DialogButtonOK, new NumberFullOkListener(this))
                .show();
            }
        }
    }
}
