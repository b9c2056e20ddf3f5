/*
 * Intercepts every link in the search web view: instead of loading it in place, it opens the URL
 * in WebMulticastActivity with Public set, request code 1, and returns true so the view keeps its
 * page.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SearchWebViewClient extends WebViewClient {
	final MulticastSearchActivity activity;

	SearchWebViewClient(final MulticastSearchActivity a) {
		super();
		this.activity = a;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent();
		intent.setData(Uri.parse(url));
		intent.setClass(activity, WebMulticastActivity.class);
		intent.putExtra("Public", true);
		activity.startActivityForResult(intent, 1);
		return true;
	}
}
