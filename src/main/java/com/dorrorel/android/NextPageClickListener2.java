package com.dorrorel.android;

import android.view.View;

class NextPageClickListener2 implements View.OnClickListener 
{
	final SettingsActivityGroup activity;
	NextPageClickListener2(SettingsActivityGroup a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		// PageChangeListener2 hides this button on the last page, so this steps forward one page.
		activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem()+1);
	}
}
