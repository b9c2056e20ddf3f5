/*
 * When the prompt is cancelled, it dismisses it, runs the endCallButton click handling of the
 * receiver's activity, and then finishes that activity.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class ExitPromptCancelListener implements DialogInterface.OnCancelListener {

   final ConferenceReceiver owner;

   ExitPromptCancelListener(final ConferenceReceiver owner) {
      this.owner = owner;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      dialog.dismiss();
      owner.activity.endCallButton.performClick();
      owner.activity.finish();
   }
}
