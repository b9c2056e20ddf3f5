/*
 * Logs the call and, only when unusedFlag13 is set, passes the activity's current cameraId back
 * through setCameraId.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Logger;

class CallbackHelperRunnable implements Runnable {

   final ConferenceActivity activity;

   CallbackHelperRunnable(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      Logger.log("CONFERENCE", "callbackHelperRunnable");
      if (activity.unusedFlag13) {
         activity.setCameraId(activity.cameraId);
      }
   }
}
