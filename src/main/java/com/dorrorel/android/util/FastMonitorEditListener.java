/*
 * Handles a press on a row's edit icon: it sets the adapter's pending action to 1 and then
 * simulates an item click at the row position captured when the view was bound.
 */
package com.dorrorel.android.util;

import android.view.View;
import android.widget.ListView;

class FastMonitorEditListener implements View.OnClickListener {

    private final ListView listView;
    private final int position;
    final FastMonitorAdapter adapter;

    FastMonitorEditListener(FastMonitorAdapter adapter, ListView listView, int position) {
        this.adapter = adapter;
        this.listView = listView;
        this.position = position;
    }

    public void onClick(View v) {
        adapter.setPendingAction(1);
        listView.performItemClick(v, position, adapter.getItemId(position));
    }
}
