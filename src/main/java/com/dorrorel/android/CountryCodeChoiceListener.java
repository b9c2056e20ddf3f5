/*
 * Action for one row of the country dialog. It holds the full code array and that row's index into
 * it.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

/**
 * Country row of the contact country dialog: its code becomes the prefix of the saved number.
 */
class CountryCodeChoiceListener implements ChoiceAction {
    final ShowCountryDialogClickListener owner;
    private final String[] codes;
    private final int index;
    
    CountryCodeChoiceListener(ShowCountryDialogClickListener owner, String[] codes, int index) {
      this.owner = owner;
      this.codes = codes;
      this.index = index;
    }
    
    public void perform() {
    	// Fills and shows the prefix field, then sets useCountryPrefix; for example, index 3
    	// writes codes[3]. An index outside the array throws at tap time.
    	owner.activity.prefixEdit.setText(codes[index]);
    	owner.activity.prefixEdit.setVisibility(View.VISIBLE);
    	owner.activity.useCountryPrefix = true;
    }
}
