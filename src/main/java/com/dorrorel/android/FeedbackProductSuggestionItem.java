/*
 * Menu action that opens the feedback dialog, passing this entry's fixed category label as the
 * feedback type.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.Action;

class FeedbackProductSuggestionItem implements Action {
  final FeedbackActivity activity;

  FeedbackProductSuggestionItem(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void execute() {
    activity.showFeedbackDialog("产品建议");
  }
}
