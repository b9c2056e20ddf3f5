/*
 * Shows a full-screen WebView with JavaScript enabled that loads a conference search page. It
 * picks the Chinese page when the app locale's language is "zh" and the other page otherwise.
 * SearchUrlLoadClient handles page loads, and a result of 1 for request 1 closes this screen.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorrorel.android.util.BaseActivity;

public class ConferenceSearchActivity extends BaseActivity {
	WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        initWithLayout(savedInstanceState, R.layout.conference_search);
    }
    
    @Override
    public void initData() {
    	webView = (WebView)findViewById(R.id.webview);
    }
    
    @Override
	public void loadContent(Bundle state) {}

    @Override
    public void initViews() {}
    
    @Override
    public void initListeners() {
    	 webView.requestFocusFromTouch();
         webView.getSettings().setJavaScriptEnabled(true);
         // A null locale falls to the non-Chinese page.
         if (GlobalData.getInstance().locale != null && "zh".equals(GlobalData.getInstance().locale.getLanguage())) {
        	 webView.loadUrl("http://conference.example/ClientSearch/iofficeformobile/Default.aspx");
         } else {
        	 webView.loadUrl("http://conference.example/ClientSearch/iofficeformobile_En/Default.aspx");
         }
         // The client is attached after loadUrl is called.
         webView.setWebViewClient(new SearchUrlLoadClient(this));
    }
    
    @Override
    public Bundle getStateBundle() { return null; }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
      // Both the request code and the result code must be 1 to close the screen.
      if (requestCode == 1 && resultCode == 1) {
        finish();
      } 
    }
    
    @Override
    protected void onResume() {
        // Focus is requested again on every resume so the WebView takes touch input.
        webView.requestFocusFromTouch();
        super.onResume();
    }
}
