/*
 * Item click handler of the conference join country dialog: it maps the tapped row to its
 * ChoiceItem and runs that item's action, so each entry's behaviour lives in its own callback.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceItem;

import java.util.List;

class NewConferenceJoinCountryItemClickListener implements DialogInterface.OnClickListener
{
	final CountryPickClickListener owner;
	
	private final List<ChoiceItem> items;
	
	NewConferenceJoinCountryItemClickListener(CountryPickClickListener owner, List<ChoiceItem> items)
	{
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// which is the row position; it matches items because the adapter was given this same list
		// in the same order.
		ChoiceItem item = items.get(which);
		item.getAction().perform();
	}

}
