/*
 * Finishes the group-call create screen when its close button is clicked, without saving the typed
 * fields.
 */
package com.dorrorel.android;

import android.view.View;

class GroupCallCreateCloseListener implements View.OnClickListener
{
    final GroupCallCreateActivity activity;

    GroupCallCreateCloseListener(GroupCallCreateActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.finish();
    }
}
