/*
 * Same setup as WebConferenceActivity: a full-screen WebView with JavaScript enabled and a default
 * WebViewClient.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a page picked from the multicast room search (the intent data URL); its links open in
 * this view.
 */
public class WebMulticastActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		// Nothing loads when the intent carries no data. getData().toString() yields the same
		// string as getDataString().
		if (getIntent().getData() != null) {
			webView.loadUrl(getIntent().getData().toString());
		}
	}
}
