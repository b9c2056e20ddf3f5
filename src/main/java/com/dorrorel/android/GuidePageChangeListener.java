/*
 * Page listener for the guide pager that moves the position cursor and drives the last-page
 * overlay through pageHandler.
 */
package com.dorrorel.android;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity owner;


	GuidePageChangeListener(GuideActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onPageScrolled(int page, float offset, int pixels) {
	}


	@Override
	public void onPageSelected(int pageIndex) {
		owner.moveCursorTo(pageIndex);
		// Example with four images: selecting index 3 queues message 0 after 500 ms, and moving
		// from 3 back to 2 queues message 1 after 100 ms.
		if (pageIndex == owner.guideImages.length - 1) {
			owner.pageHandler.sendEmptyMessageDelayed(0, 500L);
		} else if (owner.currentPage == owner.guideImages.length - 1) {
			owner.pageHandler.sendEmptyMessageDelayed(1, 100L);
		}
		// This is updated last so the check above still sees the previous page.
		owner.currentPage = pageIndex;
	}


	@Override
	public void onPageScrollStateChanged(int scrolling) {
	}
}
