/*
 * In landscape, it toggles messageList between VISIBLE and INVISIBLE and sets imageTextButton to
 * hidden_list when hiding or show_list when showing. In any other orientation, a click does
 * nothing. INVISIBLE keeps the list's layout space.
 */
package com.dorrorel.android;

import android.content.pm.ActivityInfo;
import android.view.View;

class ListToggleClickListener implements View.OnClickListener {

   final ConferenceActivity activity;

   ListToggleClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
         if (activity.messageList.getVisibility() == View.VISIBLE) {
            activity.imageTextButton.setImageResource(R.drawable.hidden_list);
            activity.messageList.setVisibility(View.INVISIBLE);
         } else {
            activity.imageTextButton.setImageResource(R.drawable.show_list);
            activity.messageList.setVisibility(View.VISIBLE);
         }
      }
   }
}
