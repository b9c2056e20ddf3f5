/*
 * Dismisses the dialog whichever button was pressed, and leaves the held activity and its state
 * untouched.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

/**
 * Close of the "my questions" web page dialog.
 */
class FeedbackMyQuestionCloseListener implements DialogInterface.OnClickListener {
  final FeedbackActivity activity;
  
  FeedbackMyQuestionCloseListener(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
