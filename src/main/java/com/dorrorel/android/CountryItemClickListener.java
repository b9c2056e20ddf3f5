/*
 * Runs the action of the choice tapped in the country picker dialog. The index which points into
 * the same list given to the dialog adapter, so both must hold the items in the same order.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import java.util.List;

class CountryItemClickListener implements DialogInterface.OnClickListener {
	final MulticastJoinCountryPickerClickListener owner;
	private final List items;

	CountryItemClickListener(MulticastJoinCountryPickerClickListener x0, final List items) {
		owner = x0;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		com.dorrorel.android.util.ChoiceItem item = (com.dorrorel.android.util.ChoiceItem) items
				.get(which);
		item.getAction().perform();
	}
}
