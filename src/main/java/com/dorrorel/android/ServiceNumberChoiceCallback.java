package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.Action2;

class ServiceNumberChoiceCallback implements Action2 {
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
