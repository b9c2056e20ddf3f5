/*
 * Each run decrements defaultVolume, shows the new value on noSpeakButton and reposts itself after
 * 1000 ms on handler3. From 16, the seventeenth run finds 0 and clicks noStopButton.
 */
package com.dorrorel.android;

class SpeakCountdownRunnable implements Runnable {

   final ConferenceActivity activity;

   SpeakCountdownRunnable(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if (activity.defaultVolume >= 1) {
         activity.defaultVolume--;
         activity.noSpeakButton.setText("说话(" + activity.defaultVolume + "+)");
         activity.handler3.postDelayed(this, 1000);
      } else {
         activity.noStopButton.performClick();
      }
   }
}
