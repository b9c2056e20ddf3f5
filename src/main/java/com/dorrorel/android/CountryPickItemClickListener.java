/*
 * Routes a tap in the country choice dialog to the entry at the tapped position and runs that
 * entry's action. The list must be the same one shown by the dialog's adapter so positions line
 * up.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceItem;

import java.util.List;

class CountryPickItemClickListener implements DialogInterface.OnClickListener {
  final FileSendCountryPickClickListener activity;
  private final List items;
  
  CountryPickItemClickListener(FileSendCountryPickClickListener activity, List items) {
    this.activity = activity;
    this.items = items;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    ((ChoiceItem)items.get(which)).getAction().perform();
  }
}
