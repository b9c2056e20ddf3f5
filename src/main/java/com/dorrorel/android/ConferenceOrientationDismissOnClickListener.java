/*
 * Ignores the button index, so it behaves the same whichever button it is registered on. Closing
 * the dialog is its whole effect.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The activity field is not used.
 */
class ConferenceOrientationDismissOnClickListener implements DialogInterface.OnClickListener {

   final ConferenceActivity activity;

   ConferenceOrientationDismissOnClickListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
   }
}
