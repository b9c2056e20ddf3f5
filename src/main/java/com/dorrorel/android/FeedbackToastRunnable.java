/*
 * Runs on the UI thread and shows a short toast for the given string resource, using the sender's
 * activity as context.
 */
package com.dorrorel.android;

import android.widget.Toast;

class FeedbackToastRunnable implements Runnable {
  final FeedbackSender sender;
  private final int resId;
  
  FeedbackToastRunnable(FeedbackSender sender, int resId) {
    this.sender = sender;
    this.resId = resId;
  }
  
  @Override
  public void run() {
    Toast.makeText(sender.activity, resId, Toast.LENGTH_SHORT).show();
  }
}
