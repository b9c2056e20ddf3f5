/*
 * Intercepts every link the feedback web view tries to load and opens it in a separate conference
 * screen with the Public extra set. It returns true, so the web view itself never navigates away.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FeedbackWebViewClient extends WebViewClient {
  final FeedbackActivity activity;
  
  FeedbackWebViewClient(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Intent intent = new Intent();
    intent.setData(Uri.parse(url));
    intent.setClass(activity, WebConferenceActivity.class);
    intent.putExtra("Public", true);
    activity.startActivity(intent);
    return true;
  }
}
