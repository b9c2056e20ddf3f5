/*
 * Watches the feedback text field: each change rewrites the count label with the full character
 * count and decides whether the send button is enabled; the before and after callbacks do nothing.
 */
package com.dorrorel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the length of the feedback text and enables the send button only while the text is not
 * blank.
 */
class FeedbackTextWatcher implements TextWatcher {
  final FeedbackActivity activity;
  private final TextView countView;
  private final Button sendButton;
  
  FeedbackTextWatcher(FeedbackActivity activity, TextView countView, Button sendButton) {
    this.activity = activity;
    this.countView = countView;
    this.sendButton = sendButton;
  }
  
  public void afterTextChanged(Editable s) {
  }
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
  
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    countView.setText(String.valueOf(s.length()));
    // Only whitespace counts as blank: "  " shows 2 and keeps the button disabled, while " a"
    // shows 2 and enables it.
    sendButton.setEnabled(s.toString().trim().length() > 0);
  }
}
