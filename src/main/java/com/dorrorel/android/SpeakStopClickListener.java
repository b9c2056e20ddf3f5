/*
 * Disables the limiter and removes any pending hideRunnable from handler3. It resets defaultVolume
 * to 16 and restores the speak and stop buttons. It sets record volume to 0.0 and playback to 1.0,
 * and shows the unmute toast.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.AudioProcessor;

class SpeakStopClickListener implements View.OnClickListener {

   final ConferenceActivity activity;

   SpeakStopClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      AudioProcessor.setLimiterEnabled(false);
      activity.handler3.removeCallbacks(activity.hideRunnable);
      activity.defaultVolume = 16;
      activity.speakButton.setVisibility(View.VISIBLE);
      activity.noSpeakButton.setVisibility(View.GONE);
      activity.stopButton.setVisibility(View.VISIBLE);
      activity.noStopButton.setVisibility(View.GONE);
      AudioProcessor.setRecordVolume(0.0f);
      AudioProcessor.setPlaybackVolume(1.0f);
      activity.showUnmuteToast();
   }
}
