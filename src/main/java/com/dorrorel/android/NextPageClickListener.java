/*
 * Click handler that moves the settings ViewPager forward one page. PageChangeListener hides this
 * button on the last page.
 */
package com.dorrorel.android;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {

	final SettingsActivityGroup	group;

	NextPageClickListener(SettingsActivityGroup group) {
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		group.viewPager.setCurrentItem(group.viewPager
				.getCurrentItem() + 1);
	}

}
