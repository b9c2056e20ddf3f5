/*
 * Catch-all menu action that opens the feedback dialog with its fixed category label as the type.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class FeedbackOtherItem implements Action {
  final FeedbackActivity activity;

  FeedbackOtherItem(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    activity.showFeedbackDialog("其它问题");
  }
}
