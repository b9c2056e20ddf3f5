/*
 * Sets defaultVolume back to 16, the value SpeakCountdownRunnable counts down once per second, so
 * each click restarts that countdown.
 */
package com.dorrorel.android;

import android.view.View;

class ResetCountdownClickListener implements View.OnClickListener {

   final ConferenceActivity activity;
   ResetCountdownClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      activity.defaultVolume = 16;
   }
}
