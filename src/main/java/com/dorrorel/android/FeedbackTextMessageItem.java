package com.dorrorel.android;

import com.dorrorel.android.util.Action;

/**
 * Menu action that opens the feedback dialog with this fixed category label.
 */
class FeedbackTextMessageItem implements Action {
  final FeedbackActivity activity;


  FeedbackTextMessageItem(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    activity.showFeedbackDialog("文字消息");
  }
}
