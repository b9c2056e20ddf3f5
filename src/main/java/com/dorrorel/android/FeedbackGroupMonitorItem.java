/*
 * Menu action that opens the feedback dialog with this item's fixed category label as the feedback
 * type.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class FeedbackGroupMonitorItem implements Action {
  final FeedbackActivity activity;

  FeedbackGroupMonitorItem(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    activity.showFeedbackDialog("群体监控");
  }
}
