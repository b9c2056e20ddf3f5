/*
 * Receives broadcasts for the main screen and updates it for each action. A locale change rebuilds
 * the tabs in the new language, and a title update shows the current account. A network check
 * refreshes the network state, the reminder prompts a payment, and the promotion shows a web page
 * in a dialog. The reminder and promotion intents are removed as sticky broadcasts once handled.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.StringUtils;

class MainActivityMessageReceiver extends BroadcastReceiver {
	final SimpleMainActivity activity;
	
	MainActivityMessageReceiver(SimpleMainActivity activity) {
      this.activity = activity;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.dorrorel.android.msg.locale")) {
			// The tab labels are read from this screen's own resources, so they take the new locale too.
			Configuration config = new Configuration();
			config.locale = activity.globalData.locale;
			activity.getBaseContext().getResources().updateConfiguration(config, activity.getBaseContext().getResources().getDisplayMetrics());
			activity.getIntent().putExtra("Locale", true);
			// The change listener is detached while the tabs are rebuilt and the old index
			// restored. This keeps MainTabChangeListener from moving the pager or toggling the
			// dialer for these internal changes.
			activity.tabHost.setOnTabChangedListener(null);
			int selectedIndex = activity.tabHost.getCurrentTab();
			activity.setupTabs();
			activity.tabHost.setCurrentTab(selectedIndex);
			activity.tabHost.setOnTabChangedListener(activity.tabChangeListener);
			activity.getIntent().removeExtra("Locale");
			// Reference comparison: only the shared DEFAULT_ACCOUNT object gives the plain app
			// name. Any other account shows its formatted number inside the label string.
			if (activity.globalData.networkState == Account.DEFAULT_ACCOUNT)
	        	activity.setTitle(R.string.app_name);
	        else
	        	activity.setTitle(activity.getString(R.string.label, StringUtils.formatDisplayId(activity.globalData.networkState.number)));
		}
		else if (action.equals("com.dorrorel.android.msg.title.update")) {
			if (activity.globalData.networkState == Account.DEFAULT_ACCOUNT)
	        	activity.setTitle(R.string.app_name);
	        else
	        	activity.setTitle(activity.getString(R.string.label, StringUtils.formatDisplayId(activity.globalData.networkState.number)));
		}
		else if (action.equals("com.dorrorel.android.msg.check.network")) {
			activity.updateNetworkState();
		}
		else if (action.equals("com.dorrorel.android.msg.reminder")) {
			// Removing the sticky intent stops the reminder from being delivered again to a
			// receiver registered later.
			activity.removeStickyBroadcast(intent);
			AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.DialogTitleInfo)).setMessage("功能试用已到期,充值可继续使用高清功能");
			builder.setPositiveButton(R.string.DialogButtonYes, new PayConfirmClickListener(this));
			builder.setNegativeButton(R.string.DialogButtonNo, new PayCancelClickListener(this));
			builder.show();
		}
		else if (action.equals("com.dorrorel.android.msg.promotion")) {
			activity.removeStickyBroadcast(intent);
			// Only one dialog is kept in activity.dialog, so an open one is dismissed before it is
			// replaced.
			if (activity.dialog != null)
				activity.dialog.dismiss();
			FrameLayout messageView = (FrameLayout)activity.getLayoutInflater().inflate(R.layout.promotion, null);
			WebView promotionView = (WebView)messageView.findViewById(R.id.webview);
			
			activity.actionButton = (ImageButton)messageView.findViewById(R.id.ImageButtonExit);
			
			// The exit button in the promotion layout is routed to the main activity's menu click
			// handler.
			activity.actionButton.setOnClickListener(activity.menuClickListener);
			
			promotionView.getSettings().setJavaScriptEnabled(true);
			promotionView.loadUrl("http://www.videophone.example/message/message.html");
			activity.dialog = new AlertDialog.Builder(activity).setView(messageView).create();
			activity.dialog.show();
		}
	}
}
