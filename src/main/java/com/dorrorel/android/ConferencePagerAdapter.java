/*
 * Backs a ViewPager with the activity's popupPages list. The page count is the list size, and
 * instantiateItem adds the view at a position to the pager. That same view is returned as the page
 * key. Every list entry must be a View, because it is cast when added and removed.
 */
package com.dorrorel.android;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ConferencePagerAdapter extends PagerAdapter {

   final ConferenceActivity activity;

   ConferencePagerAdapter(final ConferenceActivity activity) {
      this.activity = activity;
   }

   @Override
   public int getCount() {
      return activity.popupPages.size();
   }

   @Override
   public Object instantiateItem(View view, int position) {
      ((ViewPager) view).addView((View) activity.popupPages.get(position));
      return activity.popupPages.get(position);
   }

   /**
    * 删除指定标签
    *
    * @param view     View对象
    * @param position 位置
    * @param object   要删除的对象
    */
   @Override
   public void destroyItem(View view, int position, Object object) {
      ((ViewPager) view).removeView((View) activity.popupPages.get(position));
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      // A plain identity check works because the key returned by instantiateItem is the page view
      // itself.
      return (view == object);
   }

}
