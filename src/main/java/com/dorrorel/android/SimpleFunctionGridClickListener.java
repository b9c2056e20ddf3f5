/*
 * Runs the action of the tapped grid cell, looking it up in activity.subItems by the row id j, not
 * by position.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.Action;
import com.dorrorel.android.util.ActionMenuEntry;

class SimpleFunctionGridClickListener implements AdapterView.OnItemClickListener
{
	final SimpleFunctionActivity activity;
	SimpleFunctionGridClickListener(SimpleFunctionActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView a, View v, int i, long j)
	{
		// Relies on the adapter's ids matching indexes in subItems. Other ids pick the wrong entry
		// or throw an out-of-bounds error.
		ActionMenuEntry gmi = (ActionMenuEntry) activity.subItems.get((int) j);
		Action act = gmi.getAction();

		act.execute();
	}
}
