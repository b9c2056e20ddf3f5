/*
 * Action for the dialog's first entry: it relabels the account field and hides the country code
 * input, clearing the flag that marks it visible.
 */
package com.dorrorel.android;

import android.view.View;

import com.dorrorel.android.util.ChoiceAction;

class CountryPickVsirListener implements ChoiceAction {
  final FileSendCountryPickClickListener activity;
  
  CountryPickVsirListener(FileSendCountryPickClickListener activity) {
    this.activity = activity;
  }
  
  @Override
  public void perform() {
    this.activity.activity.accountTag.setText(R.string.TextViewMonitorTarget);
    // GONE rather than INVISIBLE, so the hidden input takes no layout space.
    this.activity.activity.countryInput.setVisibility(View.GONE);
    this.activity.activity.countryVisible = false;
  }
}
