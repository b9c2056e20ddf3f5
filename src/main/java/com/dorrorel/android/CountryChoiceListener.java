/*
 * Runs the action of the picker entry the user tapped.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceItem;

import java.util.List;

class CountryChoiceListener implements DialogInterface.OnClickListener {
	final CountryCodePickerClickListener owner;

	CountryChoiceListener(CountryCodePickerClickListener owner2,
			final List<ChoiceItem> items) {
		owner = owner2;
		this.items = items;
	}

	private final List<ChoiceItem> items;

	@Override
	public void onClick(final DialogInterface arg0, final int which) {
		// The index is valid only because the same list was given to the dialog's adapter.
		// Position 0 is the fixed first entry, and the last position is the Other entry.
		items.get(which).getAction().perform();
	}
}
