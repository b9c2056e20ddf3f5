/*
 * Menu action that opens the feedback dialog, passing its own fixed category label as the type.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class FeedbackMobileMeetingItem implements Action {
  final FeedbackActivity activity;

  FeedbackMobileMeetingItem(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    activity.showFeedbackDialog("移动会议");
  }
}
