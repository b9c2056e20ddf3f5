/*
 * Dialog button handler that reads the EditText when pressed, not when built, and passes that text
 * with the category string fixed at construction to FeedbackActivity.sendFeedback.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the feedback dialog: posts the typed text under the chosen category.
 */
class FeedbackSendClickListener implements DialogInterface.OnClickListener {
  final FeedbackActivity activity;
  private final EditText editText;
  private final String feedbackType;
  
  FeedbackSendClickListener(FeedbackActivity activity, EditText editText, String feedbackType) {
    this.activity = activity;
    this.editText = editText;
    this.feedbackType = feedbackType;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The text goes on as typed, untrimmed, so an empty field still reaches sendFeedback.
    activity.sendFeedback(feedbackType, editText.getText().toString());
  }
}
