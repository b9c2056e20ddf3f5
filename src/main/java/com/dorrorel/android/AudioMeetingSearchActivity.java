package com.dorrorel.android;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorrorel.android.util.BaseActivity;

public class AudioMeetingSearchActivity extends BaseActivity {
    
    WebView webView;

    @Override
    public void findViews() {
	webView = (WebView) findViewById(R.id.webview);
    }

    @Override
    public void restoreState(Bundle sts) {
    }

    @Override
    public void setListeners() {
	
    }

    @Override
    public void updateViews() {
	webView.requestFocusFromTouch();
	WebSettings webSettings = webView.getSettings();
	webSettings.setJavaScriptEnabled(true);
	webView.loadUrl("http://www.meeting.example/ClientSearch/iofficeformobile/Default.aspx");
	webView.setWebViewClient(new SearchWebViewClient2(this));
    }

    @Override
    public Bundle saveState() {
	return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setupContent(savedInstanceState, R.layout.audio_meeting_search);
    }
    
    @Override
    protected void onResume() {
	webView.requestFocusFromTouch();
	
	super.onResume();
    }    
}
