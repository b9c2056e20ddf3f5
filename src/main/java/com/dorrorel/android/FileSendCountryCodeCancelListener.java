/*
 * Cancel button of the typed-country-code dialog: it dismisses the dialog and leaves the held
 * CountryPickOtherListener, and that listener's activity state, as they were.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FileSendCountryCodeCancelListener implements DialogInterface.OnClickListener {
  final CountryPickOtherListener listener;
  
  FileSendCountryCodeCancelListener(CountryPickOtherListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int whichButton) {
    // Closes the dialog without changing any country state.
    dialog.dismiss();
  }
}
