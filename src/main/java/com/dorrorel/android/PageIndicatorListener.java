/*
 * Shows which of two pages is current by setting one indicator to the focused drawable and the
 * other to the unfocused one.
 */
package com.dorrorel.android;

import android.support.v4.view.ViewPager;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {

	final PhonecallActivity activity;

	PageIndicatorListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Only positions 0 and 1 are handled. Any other position leaves both indicators unchanged.
		switch (position) {
		case 0:
			activity.page0Indicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
			activity.page1Indicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 1:
			activity.page1Indicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
			activity.page0Indicator.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
