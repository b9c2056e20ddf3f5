/*
 * Sends every link tapped in the search page's WebView to WebConferenceActivity, with the link as
 * the intent data.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AudioMeetingSearchWebViewClient extends WebViewClient
{
	AudioMeetingSearchWebViewClient(AudioMeetingSearchActivity act) {
		mAct=act;
	}
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		Intent intent = new Intent();
		intent.setData(Uri.parse(url));
		intent.setClass(mAct, WebConferenceActivity.class);
		mAct.startActivity(intent);
		// Returning true tells the WebView not to load the URL itself.
		return true;
	}
	private final AudioMeetingSearchActivity mAct;
}
