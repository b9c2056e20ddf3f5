/*
 * Full-screen WebView with JavaScript on and a plain WebViewClient, so followed links load inside
 * the view rather than in an external browser.
 */
package com.dorrorel.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of a link followed in the search or feedback pages (URL in the intent data).
 */
public class WebConferenceActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		// Without intent data nothing is loaded and the view stays blank.
		if (getIntent().getData() != null)
		{
			webView.loadUrl(getIntent().getDataString());
		}
	}
}
