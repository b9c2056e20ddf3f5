/*
 * Ignores every click, but setting it on a view still makes that view clickable and consume taps.
 */
package com.dorrorel.android;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

   final ConferenceActivity activity;

   NoOpClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
// no-op
   }
}
