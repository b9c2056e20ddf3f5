/*
 * Dispatches a tap in the settings list to the Action of the ActionMenuEntry at the tapped
 * position in activity.items.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.Action;
import com.dorrorel.android.util.ActionMenuEntry;

class SettingsItemClickListener implements AdapterView.OnItemClickListener
{
	final SimpleSettingListActivity activity;
	SettingsItemClickListener(SimpleSettingListActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView a, View v, int i, long j)
	{
		// Uses position i, so items must follow the adapter's order; an element that is not an
		// ActionMenuEntry throws ClassCastException.
		ActionMenuEntry gmi = ((ActionMenuEntry)activity.items.get(i));
		Action act = gmi.getAction();

		act.execute();
	}
}
