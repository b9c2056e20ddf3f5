/*
 * Pager listener that tells SettingsActivityGroup which page is shown. It also hides the previous
 * or next button at either end of the pages.
 */
package com.dorrorel.android;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final SettingsActivityGroup	group;

	PageChangeListener(SettingsActivityGroup group) {
		this.group = group;
	}

	@Override
	public void onPageSelected(int position) {
		group.updatePage(position);
		// With 3 pages, position 0 hides previous, position 2 hides next, and position 1 shows
		// both buttons.
		group.previousButton.setVisibility(position <= 0 ? View.GONE : View.VISIBLE);
		group.nextButton.setVisibility(position >= group.pages.size() - 1 ? View.GONE : View.VISIBLE);
	}

	/**
	 * Scroll progress is not used; only the final page selection matters.
	 */
	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
