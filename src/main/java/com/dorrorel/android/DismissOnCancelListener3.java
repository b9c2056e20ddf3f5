package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The activity field is not used.
 */
class DismissOnCancelListener3 implements DialogInterface.OnCancelListener {

   final ConferenceActivity activity;

   DismissOnCancelListener3(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onCancel(DialogInterface dialogInterface) {
      dialogInterface.dismiss();
   }
}
