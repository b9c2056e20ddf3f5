/*
 * As the touch listener of a view, feeds every event into both the view's default handling and
 * ConferenceActivity.onTouchEvent, and ignores what either of them returns.
 */
package com.dorrorel.android;

import android.view.MotionEvent;
import android.view.View;

class ConferenceRemoteTouchListener implements View.OnTouchListener {

   final ConferenceActivity activity;

   ConferenceRemoteTouchListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onTouch(View view, MotionEvent motionEvent) {
      // Passes the event to the view's own handling first, then to the activity.
      view.onTouchEvent(motionEvent);
      activity.onTouchEvent(motionEvent);
      // Always consumes the event, so the rest of the gesture keeps coming here.
      return true;
   }
}
