/*
 * Supplies `activity.pageViews` as ViewPager pages. Each view serves as its own page key, so
 * identity comparison matches pages.
 */
package com.dorrorel.android;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class PhonecallPagerAdapter extends PagerAdapter {

	final PhonecallActivity activity;

	PhonecallPagerAdapter(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.pageViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
