package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Only dismisses the dialog. The activity field is not used.
 */
class DismissOnClickListener4 implements DialogInterface.OnClickListener {

   final ConferenceActivity activity;

   DismissOnClickListener4(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialogInterface, int i) {
      dialogInterface.dismiss();
   }
}
