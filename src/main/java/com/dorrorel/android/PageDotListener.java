/*
 * Keeps two page indicator images in step with the ViewPager: on each page selection it marks the
 * selected page's indicator focused and the other one unfocused. The scroll callbacks do nothing.
 */
package com.dorrorel.android;

import android.support.v4.view.ViewPager;

/**
 * Class implementing interface ViewPager.OnPageChangeListener. It is used to
 * change the indicator image on ViewPager position change.
 * 
 */
class PageDotListener implements ViewPager.OnPageChangeListener {
    
    final MessageActivity activity;
    
    PageDotListener(MessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrollStateChanged(int which) {
    }
    
    @Override
    public void onPageScrolled(int which, float distance, int count) {
    }
    
    @Override
    public void onPageSelected(int which) {
        // Only positions 0 and 1 are handled, and any other position leaves both indicators as
        // they were. Each case sets both images, so the result doesn't depend on the previous
        // state.
        switch (which) {
            case 0:
                activity.page0Indicator.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.page_focused));
                activity.page1Indicator.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.page_unfocused));
                break;
            case 1:
                activity.page1Indicator.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.page_focused));
                activity.page0Indicator.setImageDrawable(activity.getResources()
                        .getDrawable(R.drawable.page_unfocused));
                break;
        }
    }
}
