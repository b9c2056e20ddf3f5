/*
 * Forwards a group row's button click to the adapter's GroupClickListener, passing the button
 * whose tag holds the group index.
 */
package com.dorrorel.android.util;

import android.view.View;

class GroupButtonClickListener implements View.OnClickListener {

    GroupButtonClickListener(OfflineCityAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        adapter.groupClickListener.onGroupClick(view);
    }

    final OfflineCityAdapter adapter;
}
