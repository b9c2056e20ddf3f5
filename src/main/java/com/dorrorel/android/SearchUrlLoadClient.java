/*
 * Keeps the search page's links out of the WebView: every URL it tries to load opens in
 * WebConferenceActivity instead.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SearchUrlLoadClient extends WebViewClient
{

    final ConferenceSearchActivity activity;

    SearchUrlLoadClient(ConferenceSearchActivity conferencesearchactivity)
    {
        activity = conferencesearchactivity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Intent intent = new Intent();
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        intent.setClass(activity, WebConferenceActivity.class);
        // Public is set to true, and request code 1 lets the search activity recognise this result
        // when it returns.
        intent.putExtra("Public", true);
        activity.startActivityForResult(intent, 1);
        // Returning true tells the WebView not to load the URL itself.
        return true;
    }
}
