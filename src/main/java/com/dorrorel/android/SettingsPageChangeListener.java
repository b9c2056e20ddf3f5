/*
 * onPageSelected does all the work and the scroll callbacks are ignored. Example with six pages:
 * pos 0 hides previous and shows next, and pos 5 hides next. GONE lets the remaining buttons take
 * the freed space.
 */
package com.dorrorel.android;

import android.support.v4.view.ViewPager;

import android.view.View;

class SettingsPageChangeListener implements ViewPager.OnPageChangeListener 
{
	final SettingsActivityGroup activity;
	SettingsPageChangeListener(SettingsActivityGroup a)
	{
		activity = a;
	}

	@Override
	public void onPageSelected(int pos)
	{
		activity.updatePage(pos);
		activity.previousButton.setVisibility(pos > 0? View.VISIBLE : View.GONE);
		activity.nextButton.setVisibility(pos < activity.pages.size()-1? View.VISIBLE:View.GONE);
	}
	
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2)
    {
    }

	@Override
	public void onPageScrollStateChanged(int arg0)
	{	
	}
}
