/*
 * Enables the limiter and resets defaultVolume to 16. It swaps the speak and stop buttons for
 * noSpeakButton and noStopButton, sets record and playback volume to 1.0, and shows the mute
 * toast. It then posts hideRunnable on handler3 with no delay.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.AudioProcessor;

class SpeakStartClickListener implements View.OnClickListener {

   final ConferenceActivity activity;
   SpeakStartClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      AudioProcessor.setLimiterEnabled(true);
      activity.defaultVolume = 16;
      activity.speakButton.setVisibility(View.GONE);
      activity.noSpeakButton.setVisibility(View.VISIBLE);
      activity.stopButton.setVisibility(View.GONE);
      activity.noStopButton.setVisibility(View.VISIBLE);
      AudioProcessor.setRecordVolume(1.0f);
      AudioProcessor.setPlaybackVolume(1.0f);
      activity.showMuteToast();
      activity.handler3.postDelayed(activity.hideRunnable, 0);
   }
}
