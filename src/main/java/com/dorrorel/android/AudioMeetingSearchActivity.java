/*
 * Shows a full-screen web page for searching meetings, with JavaScript enabled and a custom client
 * attached; there is no state to save and no listeners.
 */
package com.dorrorel.android;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorrorel.android.util.BaseActivity;

public class AudioMeetingSearchActivity extends BaseActivity {
    
    WebView webView;

    @Override
    public void initData() {
	webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void loadContent(Bundle sts) {
    }

    @Override
    public void initListeners() {
	
    }

    @Override
    public void initViews() {
	webView.requestFocusFromTouch();
	WebSettings webSettings = webView.getSettings();
	webSettings.setJavaScriptEnabled(true);
	webView.loadUrl("http://www.meeting.example/ClientSearch/iofficeformobile/Default.aspx");
	webView.setWebViewClient(new AudioMeetingSearchWebViewClient(this));
    }

    @Override
    public Bundle getStateBundle() {
	// A null bundle means this screen saves no state.
	return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	initWithLayout(savedInstanceState, R.layout.audio_meeting_search);
    }
    
    @Override
    protected void onResume() {
	// Focus is requested again on each resume, so the page gets touch input when the user comes
	// back.
	webView.requestFocusFromTouch();
	
	super.onResume();
    }    
}
