/*
 * Turns a tap on a feedback grid cell into that entry's action: the tapped position selects an
 * ActionMenuEntry from the activity's items list, and its action runs at once on the UI thread.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ActionMenuEntry;

/**
 * Runs the action of the tapped feedback category. The position indexes items, so the list must
 * be in the grid's order.
 */
class FeedbackItemClickListener implements AdapterView.OnItemClickListener {
  final FeedbackActivity activity;
  
  FeedbackItemClickListener(FeedbackActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    ((ActionMenuEntry) activity.items.get(position)).getAction().execute();
  }
}
