/*
 * Tracks the scroll state of the contact and phone lists. Each list's adapter is told whether its
 * list is moving and is refreshed when the list stops. Content is then reloaded from a state
 * bundle taken first.
 */
package com.dorrorel.android;

import android.widget.AbsListView;

class ContactListScrollListener
  implements android.widget.AbsListView.OnScrollListener
{

    ContactListScrollListener(NewContactListActivity newcontactlistactivity)
    {
        contactListActivity = newcontactlistactivity;
    }

    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
    }

    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
        boolean flag;
        android.os.Bundle bundle;
        // Any state other than 0, the idle state, counts as scrolling, so both a fling and a touch
        // scroll set flag.
        if(i != 0)
            flag = true;
        else
            flag = false;
        bundle = contactListActivity.getStateBundle();
        if(abslistview == contactListActivity.contactListView)
        {
            contactListActivity.contactAdapter.setScrolling(flag);
            if(!flag)
                contactListActivity.contactAdapter.notifyDataSetChanged();
        } else
        if(abslistview == contactListActivity.phoneListView)
        {
            contactListActivity.phoneAdapter.setScrolling(flag);
            if(!flag)
                contactListActivity.phoneAdapter.notifyDataSetChanged();
        }
        contactListActivity.loadContent(bundle);
    }

    final NewContactListActivity contactListActivity;
}
