/*
 * OK button of the typed-country-code dialog: a non-empty code switches the account label to the
 * mobile text, shows the country field holding that code and sets countryVisible, reaching the
 * activity through CountryPickOtherListener's activity chain.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class FileSendCountryCodeOkListener implements DialogInterface.OnClickListener {
  final CountryPickOtherListener listener;
  private final EditText input;
  
  FileSendCountryCodeOkListener(CountryPickOtherListener listener, EditText input) {
    this.listener = listener;
    this.input = input;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int whichButton) {
    // Empty input leaves the label, field and countryVisible as they were.
    String code = input.getText().toString();
    // A single space passes this length test and is stored as the code.
    if (code != null && code.length() != 0) {
      // Same state change as picking a listed country, but with the typed code.
      listener.activity.activity.accountTag.setText(R.string.TextViewProfileMobile);
      listener.activity.activity.countryInput.setText(code);
      listener.activity.activity.countryInput.setVisibility(View.VISIBLE);
      listener.activity.activity.countryVisible = true;
    }
  }
}
