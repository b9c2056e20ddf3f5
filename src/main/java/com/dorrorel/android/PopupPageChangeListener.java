package com.dorrorel.android;

import android.support.v4.view.ViewPager;

/**
 * Marks the page indicator of the smiles popup in a conference.
 */
class PopupPageChangeListener implements ViewPager.OnPageChangeListener {

	final ConferenceActivity activity;

	PopupPageChangeListener(ConferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			activity.page0Select.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
			activity.page1Select.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 1:
			activity.page1Select.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
			activity.page0Select.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		}
	}
}
