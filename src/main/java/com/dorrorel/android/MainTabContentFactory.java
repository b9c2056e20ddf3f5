/*
 * Gives each main-screen tab a new blank View built on the activity's context, so TabHost has
 * content while the pages live elsewhere.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.TabHost;

/**
 * Content of the main screen's tabs. The pages are shown by the ViewPager, so each tab gets an
 * empty view; the tab strip only selects the page.
 */
class MainTabContentFactory implements TabHost.TabContentFactory {
	final SimpleMainActivity activity;

	MainTabContentFactory(SimpleMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		// A new instance is made on every call, and the tag is ignored, so every tab gets the same
		// kind of view.
		return new View(activity);
	}
}
