/*
 * Click handler that moves the settings ViewPager back one page. PageChangeListener hides this
 * button on the first page.
 */
package com.dorrorel.android;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {

	final SettingsActivityGroup	group;

	PreviousPageClickListener(SettingsActivityGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		group.viewPager.setCurrentItem(group.viewPager
				.getCurrentItem() - 1);
	}
}
