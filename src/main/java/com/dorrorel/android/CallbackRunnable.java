/*
 * Stamps lastUptime and cancels any pending unusedRunnable2 and sendFrameRunnable. When running
 * and cameraSendEnabled are both set, it installs messageFilterHelper as the camera preview
 * callback.
 */
package com.dorrorel.android;

import android.os.SystemClock;

import com.dorrorel.android.util.Logger;

class CallbackRunnable implements Runnable {

   final ConferenceActivity activity;

   CallbackRunnable(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      activity.lastUptime = SystemClock.uptimeMillis();
      // Removing the callbacks first means repeated runs leave at most one pending
      // unusedRunnable2, posted again below with a fresh 2000 ms delay.
      activity.uiHandler.removeCallbacks(activity.unusedRunnable2);
      activity.uiHandler.removeCallbacks(activity.sendFrameRunnable);
      if (activity.running && activity.cameraSendEnabled) {
         Logger.log("CONFERENCE", "callbackRunnable");
         activity.cameraManager.setPreviewCallback(activity.messageFilterHelper, true);
         if (activity.unusedFlag13) {
            activity.uiHandler.postDelayed(activity.unusedRunnable2, 2000);
         }
      }
   }
}
