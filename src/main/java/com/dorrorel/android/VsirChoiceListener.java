/*
 * ChoiceAction run from ShowCountryDialogClickListener's dialog. Through owner.activity, it hides
 * the prefix field and clears useCountryPrefix, two changes that always happen together.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

/**
 * "VSir" row of the contact country dialog: the number is kept without a country prefix.
 */
class VsirChoiceListener implements ChoiceAction {
    final ShowCountryDialogClickListener owner;
    
    VsirChoiceListener(ShowCountryDialogClickListener owner) {
      this.owner = owner;
    }
    
    public void perform() {
    	owner.activity.prefixEdit.setVisibility(View.GONE);
    	owner.activity.useCountryPrefix = false;
    }
}
