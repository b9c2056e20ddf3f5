/*
 * Runs the ChoiceAction of the tapped picker row; which is the row position and indexes the same
 * list that the adapter shows.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceItem;

import java.util.List;

class CountryPickerItemListener implements DialogInterface.OnClickListener {
	
	final CountryPickerClickListener owner;
	private final List<ChoiceItem> items;

	CountryPickerItemListener(CountryPickerClickListener owner, List<ChoiceItem> items) {
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		items.get(which).getAction().perform();
	}
}
