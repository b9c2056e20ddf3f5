/*
 * Moves the pager back by one index. The resulting page change, not this click, starts the page
 * and updates the arrows.
 */
package com.dorrorel.android;

import android.view.View;

class SettingsPreviousPageClickListener implements View.OnClickListener 
{
	final SettingsActivityGroup activity;
	SettingsPreviousPageClickListener(SettingsActivityGroup a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		// SettingsPageChangeListener hides this button on page 0, so this steps back one page.
		activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem()-1);
	}
}
