/*
 * Menu action that hands all of its work to FeedbackActivity.registerStatusReceiver, so executing
 * it twice calls that method twice.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Action;

/**
 * Menu action that shows the web page with the questions sent from this account.
 */
class FeedbackMyQuestionItem implements Action {
  final FeedbackActivity activity;
  
  FeedbackMyQuestionItem(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void execute() {
    activity.registerStatusReceiver();
  }
}
