/*
 * Negative button of FeedbackActivity's dialog. It only dismisses the dialog, so the feedback
 * screen stays open.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Cancel of the feedback dialog: closes it without sending.
 */
class FeedbackCancelClickListener implements DialogInterface.OnClickListener {
  final FeedbackActivity activity;
  
  FeedbackCancelClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
