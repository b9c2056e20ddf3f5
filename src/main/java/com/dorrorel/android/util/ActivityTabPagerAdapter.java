package com.dorrorel.android.util;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.List;

/**
 * tab activitys' pager adapter
 */
public class ActivityTabPagerAdapter extends PagerAdapter {

    private LocalActivityManager activityManager;
    private ActivityGroup activityGroup;
    private List tabs;

    /**
     * Each page is hosted by the group's LocalActivityManager. The pager's page object is the
     * activity's Window, not a View.
     */
    public ActivityTabPagerAdapter(ActivityGroup activityGroup) {
        this.activityGroup = activityGroup;
        this.activityManager = activityGroup.getLocalActivityManager();
    }

    /**
     * get size of tabs
     */
    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    /**
     * instantiate item from container, at specified position
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Window wnd;
        if (tabs == null) {
            wnd = null;
        } else {
            TabSpec spec = (TabSpec)tabs.get(position);
            Intent intent = new Intent(activityGroup, spec.activityClass);
            wnd = activityManager.startActivity(spec.tag, intent);
            View view = wnd.getDecorView();
            // The decor view may still be attached from an earlier instantiation. A view can have
            // only one parent, so it is detached before being added.
            if (view.getParent() != null)
                ((ViewGroup)view.getParent()).removeView(view);
            container.addView(view);
            // The tag records the page position. destroyItem compares it with the position being
            // destroyed.
            view.setTag(Integer.valueOf(position));
        }
        return wnd;
    }

    /**
     * no-op here, restore States(Fragment)
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // no-op here
    }

    /**
     * No-op here, start update States(Fragment)
     */
    @Override
    public void startUpdate(ViewGroup container) {
        // no-op here
    }

    /**
     * view removed from container, at specified position containing the object,
     * this method is called a view from the container before tab switch/destory.
     * and remove the view from tag, and put the view back to container if necessary
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof Window) {
            View view = ((Window)object).getDecorView();
            container.removeView(view);
            // The Integer tag is compared with the autoboxed position. If they match, the page
            // itself is going away and is marked -1. Otherwise the view was retagged for another
            // position and is put back.
            if (view.getTag().equals(position)) { // destroy tabs
                view.setTag(Integer.valueOf(-1)); // mark the activity destroyed
            } else { // switch tabs
                container.addView(view);
            }
        }
    }

    /**
     *  add array-list of tabs to Pager Adapter
     */
    public void setTabs(List tabs) {
        // Clears the old list when it is replaced. This does not notify the pager; callers must
        // call notifyDataSetChanged.
        if (this.tabs != null && this.tabs != tabs)
            this.tabs.clear();
        this.tabs = tabs;
    }

    /**
     * check whether view is from object
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        Window window = object instanceof Window ? (Window)object : null;
        return window != null && window.getDecorView() == view;
    }

    /**
     * return state of Pager Adapter
     */
    @Override
    public Parcelable saveState() {
        // No adapter state is saved, and restoreState ignores its input.
        return null;
    }

    /**
     * finish update view
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        // NO-OP
    }

    /**
     * set primary item view
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object view) {
        // Starts or looks up the selected tab's window by its tag, then gives focus to its decor
        // view.
        TabSpec spec = (TabSpec)tabs.get(position);
        Intent intent = new Intent(activityGroup, spec.activityClass);
        Window wnd = activityManager.startActivity(spec.tag, intent);
        View decodeView = wnd.getDecorView();
        container.requestChildFocus(decodeView, decodeView);
     }
}
