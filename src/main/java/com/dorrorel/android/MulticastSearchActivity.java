/*
 * Search tab that shows a web page in a JavaScript-enabled WebView. The page language depends on
 * the app's locale. webView is found in initData and then used in initListeners and onResume, so
 * initData must have run before either of them.
 */
package com.dorrorel.android;

import com.dorrorel.android.util.GlobalData;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorrorel.android.util.BaseActivity;

/***********************************************************
 *     Class Description: 多方会议中的查询 Tab页
 *************************************************************/
public class MulticastSearchActivity extends
		BaseActivity {
	WebView webView;

	@Override
	public void initData() {
		webView = (WebView) findViewById(R.id.webview);
	}

	@Override
	public void loadContent(Bundle savedInstanceState) {
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initListeners() {
		webView.requestFocusFromTouch();
		WebSettings ws = webView.getSettings(); 
		ws.setJavaScriptEnabled(true);// JavaScript 支持
		// A null locale or any language other than "zh" loads the English page.
		if (GlobalData.getInstance().locale != null &&"zh".equals(GlobalData.getInstance().locale.getLanguage()))
		{
		webView.loadUrl("http://www.conference.example/ClientSearch/mobile/Default.aspx");
		}else
		webView.loadUrl("http://www.conference.example/ClientSearch/mobile_En/Default.aspx");
		webView.setWebViewClient(new SearchWebViewClient(this));
	}

	@Override
	public Bundle getStateBundle() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Only request code 1 returning result code 1 closes this tab's activity; every other
		// result is ignored.
		if (requestCode == 1 && resultCode == 1) {
			finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initWithLayout(savedInstanceState, R.layout.conference_search);
	}

	@Override
	protected void onResume() {
		// Takes focus back on every resume so the page can receive touch and key input right away.
		webView.requestFocusFromTouch();

		super.onResume();
	}
}
