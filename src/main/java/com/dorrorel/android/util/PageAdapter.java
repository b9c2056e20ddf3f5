/*
 * Gives a ViewPager a fixed list of page views. Each view is also its page's key, so
 * isViewFromObject is an identity check.
 */
package com.dorrorel.android.util;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pager over a fixed list of views (guide pages).
 */
public class PageAdapter extends PagerAdapter {

	private List pages;

	public PageAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Adds the stored view rather than inflating one, so that view must have no parent when the
	 * pager asks for it.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}
}
