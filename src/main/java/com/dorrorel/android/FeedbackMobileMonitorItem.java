/*
 * Menu action that opens the feedback dialog with this item's category label preset as the type.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class FeedbackMobileMonitorItem implements Action {
  final FeedbackActivity activity;

  FeedbackMobileMonitorItem(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    activity.showFeedbackDialog("移动监控");
  }
}
