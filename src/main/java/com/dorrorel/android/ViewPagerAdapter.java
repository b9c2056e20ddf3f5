/*
 * Pages the smiley panels kept in the activity's smilePages list, adding and removing each view as
 * the pager needs it.
 */
package com.dorrorel.android;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ViewPagerAdapter extends PagerAdapter {
	
	final MessageActivity activity;
	
	ViewPagerAdapter(MessageActivity context){
		activity = context;
	}
	
	@Override
	public int getCount() {
		return activity.smilePages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View) activity.smilePages.get(position));
		return activity.smilePages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View) activity.smilePages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works only because instantiateItem returns the view as its key.
		return (view == object);
	}

}
