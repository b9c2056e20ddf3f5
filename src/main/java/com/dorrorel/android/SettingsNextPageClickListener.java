/*
 * Moves the pager forward by one index. The page change then goes through
 * SettingsPageChangeListener, which starts that page and updates the arrows.
 */
package com.dorrorel.android;

import android.view.View;

class SettingsNextPageClickListener implements View.OnClickListener 
{
	final SettingsActivityGroup activity;
	SettingsNextPageClickListener(SettingsActivityGroup a)
	{
		activity = a;
	}
	
	@Override
	public void onClick(View v)
	{
		// SettingsPageChangeListener hides this button on the last page, so this steps forward one page.
		activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem()+1);
	}
}
