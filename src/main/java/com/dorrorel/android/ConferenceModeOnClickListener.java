/*
 * Switches the conference bar to its text layout. It shows the input field, send button, speak
 * button, list button and the enabled smiles button, and hides speakLayout and messageImageButton.
 * This reverses ConferenceModeOffClickListener.
 */
package com.dorrorel.android;

import android.content.pm.ActivityInfo;
import android.view.View;

class ConferenceModeOnClickListener implements View.OnClickListener {

   final ConferenceActivity activity;

   ConferenceModeOnClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      activity.messageImageButton.setImageResource(R.drawable.confer_message);
      activity.imageTextButton.setImageResource(R.drawable.show_list);
      activity.inputEditText.setVisibility(View.VISIBLE);
      activity.sendButton.setVisibility(View.VISIBLE);
      activity.speakImageButton.setVisibility(View.VISIBLE);
      activity.imageTextButton.setVisibility(View.VISIBLE);
      activity.speakLayout.setVisibility(View.GONE);
      activity.messageImageButton.setVisibility(View.GONE);
      activity.smilesButton.setEnabled(true);
      activity.smilesButton.setVisibility(View.VISIBLE);
      // The message list is shown only in landscape, matching the landscape-only hiding in the off
      // listener.
      if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
         activity.messageList.setVisibility(View.VISIBLE);
      }
   }
}
