/*
 * Forwards a child row's button click to the adapter's ChildClickListener, passing the button
 * whose tags hold the group and child indices.
 */
package com.dorrorel.android.util;

import android.view.View;

class ChildButtonClickListener implements View.OnClickListener {

    ChildButtonClickListener(OfflineCityAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View view) {
        adapter.childClickListener.onChildClick(view);
    }

    final OfflineCityAdapter adapter;
}
