/*
 * Runs the action of the tapped list row, looking it up in activity.mainItems by the row id j
 * rather than by position.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.Action;
import com.dorrorel.android.util.ActionMenuEntry;

class SimpleFunctionListClickListener implements AdapterView.OnItemClickListener
{
	final SimpleFunctionActivity activity;
	SimpleFunctionListClickListener(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView a, View v, int i, long j)
	{
		// The id is cast to int, so it must be a valid index in mainItems; otherwise the get call
		// throws.
		ActionMenuEntry gmi = (ActionMenuEntry) activity.mainItems.get((int) j);
		Action act = gmi.getAction();

		act.execute();
	}
}
