/*
 * Switches the conference bar to its speak layout. It hides the text input, list button, send
 * button, speak button and smiles button, and disables the smiles button. It shows speakLayout and
 * messageImageButton and resets the two icons. ConferenceModeOnClickListener performs the reverse.
 */
package com.dorrorel.android;

import android.content.pm.ActivityInfo;
import android.view.View;

class ConferenceModeOffClickListener implements View.OnClickListener {

   final ConferenceActivity activity;

   ConferenceModeOffClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   public void onClick(View v) {
      activity.messageImageButton.setImageResource(R.drawable.confer_message);
      activity.imageTextButton.setImageResource(R.drawable.show_list);
      activity.inputEditText.setVisibility(View.GONE);
      activity.imageTextButton.setVisibility(View.GONE);
      activity.sendButton.setVisibility(View.GONE);
      activity.speakImageButton.setVisibility(View.GONE);
      activity.speakLayout.setVisibility(View.VISIBLE);
      activity.messageImageButton.setVisibility(View.VISIBLE);
      activity.smilesButton.setVisibility(View.GONE);
      activity.smilesButton.setEnabled(false);
      // Only landscape hides the message list. In portrait, the list's visibility is left as it
      // was.
      if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
         activity.messageList.setVisibility(View.INVISIBLE);
      }
   }

}
