/*
 * Takes the position tapped in the country picker dialog and runs the action of the matching
 * ChoiceItem.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceAction;
import com.dorrorel.android.util.ChoiceItem;

import java.util.List;

class CountryPickerSelectListener implements DialogInterface.OnClickListener
{
	final CountryPickerClickListener3 parent;
	private final List items;
	
	CountryPickerSelectListener(CountryPickerClickListener3 parent, List items)
	{
		this.parent = parent;
		this.items = items;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The positions match because this is the same list, in the same order, that was given to
		// the adapter.
		ChoiceAction listener = ((ChoiceItem) items.get(which)).getAction();
		listener.perform();
	}
}
