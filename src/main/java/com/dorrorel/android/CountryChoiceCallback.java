/*
 * Applies one country picked from the login country list. It shows "+code" on the mobile button,
 * stores the bare code in the country-code field and hides that field. It then marks the login
 * number as country-prefixed, so LoginClickListener combines the code with the typed id.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class CountryChoiceCallback implements ChoiceAction {
    final CountryCodeClickListener owner;
    private final String[] codes;
    private final int index;
    
    CountryChoiceCallback(CountryCodeClickListener owner, String[] codes, int index) {
      this.owner = owner;
      this.codes = codes;
      this.index = index;
    }
    
    public void perform() {
    	owner.activity.mobileButton.setText("+" + codes[index]);
    	owner.activity.countryCodeEdit.setText(codes[index]);
    	owner.activity.countryCodeEdit.setVisibility(View.GONE);
    	owner.activity.countryPrefixed = true;
    }
}
