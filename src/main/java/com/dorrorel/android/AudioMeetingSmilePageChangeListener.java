/*
 * Keeps the two indicator dots of the smiley pager in step with the shown page. The selected
 * page's dot gets the focused drawable and the other dot the unfocused one. Only page selection
 * matters here, so scroll progress and scroll state are ignored.
 */
package com.dorrorel.android;

import android.support.v4.view.ViewPager;

/**
 * Keeps the two page indicators in step with the shown page, and the other two callbacks do
 * nothing.
 */
class AudioMeetingSmilePageChangeListener implements ViewPager.OnPageChangeListener {
    final AudioMeetingActivity activity;

    AudioMeetingSmilePageChangeListener(final AudioMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 are handled, and any other position leaves both dots as they
        // were.
        switch (position) {
            case 0:
                activity.page0Select.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
                activity.page1Select.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
                break;
            case 1:
                activity.page1Select.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_focused));
                activity.page0Select.setImageDrawable(activity.getResources().getDrawable(R.drawable.page_unfocused));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
