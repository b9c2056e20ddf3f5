/*
 * Applies the "Vidcall" choice: it labels the button and clears countryPrefixed, so
 * LoginClickListener sends the typed user id with no country code and no name lookup.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class ServiceNumberChoiceCallback implements ChoiceAction {
    final CountryCodeClickListener owner;
    
    ServiceNumberChoiceCallback(CountryCodeClickListener owner) {
      this.owner = owner;
    }
    
    public void perform() {
    	owner.activity.mobileButton.setText("Vidcall");
    	owner.activity.countryCodeEdit.setVisibility(View.GONE);
    	owner.activity.countryPrefixed = false;
    }
}
