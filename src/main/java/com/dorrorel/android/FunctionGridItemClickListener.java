/*
 * Routes a tap on the function grid to the Action of the entry in the activity's functionItems
 * list. The entry is looked up by the adapter row id cast to int, not by position.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ActionMenuEntry;

class FunctionGridItemClickListener implements AdapterView.OnItemClickListener {

    final NewSimpleFunctionActivity activity;

    FunctionGridItemClickListener(NewSimpleFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((ActionMenuEntry) activity.functionItems.get((int) id)).getAction().execute();
    }
}
