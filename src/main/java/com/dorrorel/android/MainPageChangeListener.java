package com.dorrorel.android;

class MainPageChangeListener implements android.support.v4.view.bn {
final SimpleMainActivity activity;
	
	MainPageChangeListener(SimpleMainActivity activity) {
      this.activity = activity;
    }

	public void a(int position) {
		activity.tabHost.setCurrentTab(position);
		
	}

	public void a(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public void b(int state) {
	}
}
