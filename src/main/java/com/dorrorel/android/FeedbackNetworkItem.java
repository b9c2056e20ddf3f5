/*
 * Menu action that opens the feedback dialog, using its fixed category label as the feedback type.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class FeedbackNetworkItem implements Action {
  final FeedbackActivity activity;
  
  FeedbackNetworkItem(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void execute() {
    activity.showFeedbackDialog("网络连接");
  }
}
