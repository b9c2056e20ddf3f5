/*
 * Polls the audio route every 1000 ms on uiHandler. newFlag14 is true when neither Bluetooth A2DP
 * nor a wired headset is active. On a change to true, it shows playToggle and speakImageButton and
 * clicks speakImageButton. On a change to false, it clicks a visible messageImageButton and hides
 * both views. The runnable reposts itself on every run, so it keeps polling until it is removed
 * from uiHandler.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.async.AudioDeviceUtil;

class AudioRouteCheckRunnable implements Runnable {

   final ConferenceActivity activity;

   AudioRouteCheckRunnable(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      boolean newFlag14 = !((activity.audioManager.isBluetoothA2dpOn()) || AudioDeviceUtil.isWiredHeadsetOn(activity.audioManager));
      if (activity.unusedFlag14 != newFlag14) {
         if (newFlag14) {
            activity.playToggle.setVisibility(View.VISIBLE);
            activity.speakImageButton.setVisibility(View.VISIBLE);
            if (activity.speakImageButton.getVisibility() == View.VISIBLE) {
               activity.speakImageButton.performClick();
            }
         } else {
            if (activity.messageImageButton.getVisibility() == View.VISIBLE) {
               activity.messageImageButton.performClick();
            }
            activity.playToggle.setVisibility(View.GONE);
            activity.speakImageButton.setVisibility(View.GONE);
         }
         // The stored flag makes the clicks above happen only on a route change, not on every
         // poll.
         activity.unusedFlag14 = newFlag14;
      }
      activity.uiHandler.postDelayed(this, 1000);
   }
}
