/*
 * Handles a press on a row's delete icon: it sets the adapter's pending action to 2 and then
 * simulates an item click at the row position captured when the view was bound.
 */
package com.dorrorel.android.util;

import android.view.View;
import android.widget.ListView;

class FastMonitorDeleteListener implements View.OnClickListener {

    private final ListView listView;
    private final int position;
    final FastMonitorAdapter adapter;

    FastMonitorDeleteListener(FastMonitorAdapter adapter, ListView listView, int position) {
        this.adapter = adapter;
        this.listView = listView;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.setPendingAction(2);
        listView.performItemClick(v, position, adapter.getItemId(position));
    }
}
