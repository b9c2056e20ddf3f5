/*
 * On any dialog button press, it closes the dialog, triggers the activity's endCallButton click
 * handling, and finishes the activity reached through the receiver.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {

   final ConferenceReceiver owner;

   ExitOnClickListener(final ConferenceReceiver owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      owner.activity.endCallButton.performClick();
      owner.activity.finish();
   }
}
