/*
 * Keeps the tab bar in step with the pager: selecting a page selects the tab at the same index,
 * and scroll callbacks are ignored. MainTabChangeListener syncs the other direction.
 */
package com.dorrorel.android;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
final SimpleMainActivity activity;
	
	MainPageChangeListener(SimpleMainActivity activity) {
      this.activity = activity;
    }

	public void onPageSelected(int position) {
		activity.tabHost.setCurrentTab(position);
		
	}

	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void onPageScrollStateChanged(int state) {
	}
}
