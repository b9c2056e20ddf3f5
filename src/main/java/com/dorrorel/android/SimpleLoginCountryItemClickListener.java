/*
 * Uses the dialog's tapped index directly as an index into items, so items must be in the same
 * order as the dialog's list. Only the chosen item's action runs.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceItem;

import java.util.List;

class SimpleLoginCountryItemClickListener implements DialogInterface.OnClickListener {
	final CountryCodeClickListener owner;
    private final List items;
    
    SimpleLoginCountryItemClickListener(CountryCodeClickListener owner, List items) {
      this.owner = owner;
      this.items = items;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        ChoiceItem item = (ChoiceItem)items.get(which);
        item.getAction().perform();
    }
}
