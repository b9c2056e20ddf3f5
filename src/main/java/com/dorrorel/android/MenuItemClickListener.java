/*
 * Runs the action of the tapped entry in a choice dialog, looking it up by position in the list
 * shared with that dialog's adapter.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

import com.dorrorel.android.util.ChoiceItem;

import java.util.List;

class MenuItemClickListener implements DialogInterface.OnClickListener {
  final ShowCountryDialogClickListener activity;
  private final List items;
  
  MenuItemClickListener(ShowCountryDialogClickListener activity, List items) {
    this.activity = activity;
    this.items = items;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    ((ChoiceItem)items.get(which)).getAction().perform();
  }
}
