/*
 * Supplies the pages of `activity.smilesPages` to a ViewPager. Each page's view is its own key
 * object, so `isViewFromObject` can match views by identity.
 */
package com.dorrorel.android;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class AudioMeetingPagerAdapter extends PagerAdapter {

	final AudioMeetingActivity activity;

	AudioMeetingPagerAdapter(AudioMeetingActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.smilesPages.size();
	}

	/**
	 * Adds the list entry at this position to the pager and returns that same view as the page
	 * key.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.smilesPages.get(position));
		return activity.smilesPages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) activity.smilesPages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
