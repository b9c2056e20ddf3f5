/*
 * Applies a country code typed into the Other dialog the same way a listed country is applied,
 * reaching the login activity through the owner chain.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class CountryCodeInputOkListener implements DialogInterface.OnClickListener {
    final OtherCountryChoiceCallback owner;
    private final EditText phoneInput;

    CountryCodeInputOkListener(OtherCountryChoiceCallback owner, EditText phoneInput) {
      this.owner = owner;
      this.phoneInput = phoneInput;
    }

    public void onClick(DialogInterface dialog, int which) {
      String countPhoneNumber = phoneInput.getText().toString();
      // Empty input returns early, so the previous choice and the prefix flag stay as they were.
      // Typing "44" instead sets the button to "+44" and the field to "44".
      if (countPhoneNumber == null || countPhoneNumber.length() == 0)
          return;

      owner.owner.activity.mobileButton.setText("+" + countPhoneNumber);
      owner.owner.activity.countryCodeEdit.setText(countPhoneNumber);
      owner.owner.activity.countryCodeEdit.setVisibility(View.GONE);
    	owner.owner.activity.countryPrefixed = true;
    }
}
