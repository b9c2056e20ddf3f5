/*
 * Action for one country entry: it labels the account field as a mobile number, fills the country
 * input with the code at its index, and shows that input.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class CountryPickMobileListener implements ChoiceAction {
  final FileSendCountryPickClickListener activity;
  private final String[] codes;
  private final int index;
  
  CountryPickMobileListener(FileSendCountryPickClickListener activity, String[] codes, int index) {
    this.activity = activity;
    this.codes = codes;
    this.index = index;
  }
  
  @Override
  public void perform() {
    this.activity.activity.accountTag.setText(R.string.TextViewProfileMobile);
    this.activity.activity.countryInput.setText(this.codes[this.index]);
    this.activity.activity.countryInput.setVisibility(View.VISIBLE);
    // Kept in step with the input's visibility; the first-entry action hides the input and clears
    // this flag again.
    this.activity.activity.countryVisible = true;
  }
}
