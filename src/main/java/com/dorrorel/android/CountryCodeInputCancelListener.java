/*
 * Closes the custom country-code input dialog without touching any login field, leaving the
 * previous country choice in place.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class CountryCodeInputCancelListener implements DialogInterface.OnClickListener {
    final OtherCountryChoiceCallback owner;
    
    CountryCodeInputCancelListener(OtherCountryChoiceCallback owner) {
      this.owner = owner;
    }
    
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
}
