/*
 * Registered for cancellation, such as the back key or a touch outside, and not for a button.
 * Closing the dialog is its whole effect.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The activity field is not used.
 */
class ConferenceRotationDismissOnCancelListener implements DialogInterface.OnCancelListener {

   final ConferenceActivity activity;

   ConferenceRotationDismissOnCancelListener(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(DialogInterface dialogInterface) {
      dialogInterface.dismiss();
   }
}
