package com.dorrorel.android;

import android.support.v4.view.bn;
import android.view.View;

class PageChangeListener implements bn {

	final SettingsActivityGroup	group;

	PageChangeListener(SettingsActivityGroup group) {
		this.group = group;
	}

	@Override
	public void a(int position) {
		group.updatePage(position);
		// Previous hides at position 0 and next at the last index, pages.size() - 1.
		group.previousButton.setVisibility(position <= 0 ? View.GONE : View.VISIBLE);
		group.nextButton.setVisibility(position >= group.pages.size() - 1 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void b(int state) {
	}
}
