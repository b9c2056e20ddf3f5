package com.dorrorel.android;

import com.dorrorel.android.util.Action;

/**
 * Menu action that opens the feedback dialog with this fixed category label.
 */
class FeedbackVideoCallItem implements Action {
  final FeedbackActivity activity;

  FeedbackVideoCallItem(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    activity.showFeedbackDialog("视频电话");
  }
}
