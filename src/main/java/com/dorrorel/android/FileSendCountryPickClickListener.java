/*
 * Builds and shows the country choice dialog for the send screen. The dialog lists a fixed first
 * entry, one entry per country from three parallel resource arrays, and a final free-entry item.
 * Each entry carries its own action, and the dialog's click listener runs the action at the tapped
 * position.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

class FileSendCountryPickClickListener implements View.OnClickListener {
  final FileSendActivity activity;
  
  FileSendCountryPickClickListener(FileSendActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    String[] codes = this.activity.getResources().getStringArray(R.array.Country_name);
    String[] initials = this.activity.getResources().getStringArray(R.array.Country_name_en);
    String[] mobiles = this.activity.getResources().getStringArray(R.array.CountryCode);
    // The arrays are parallel, so the shortest length keeps every index valid; for example,
    // lengths 200, 200 and 198 list 198 countries.
    int min = Math.min(codes.length, Math.min(initials.length, mobiles.length));
    final ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(this.activity);
    List items = new ArrayList();
    items.add(new ChoiceItem("Videlo", new CountryPickVsirListener(this)));
    for (int i = 0; i < min; i++) {
      // The label joins the two name arrays, while the action gets the third array plus the index,
      // so it fills in the code at the same position.
      items.add(new ChoiceItem(codes[i] + "/" + initials[i], new CountryPickMobileListener(this, mobiles, i)));
    }
    items.add(new ChoiceItem("其他/Other", new CountryPickOtherListener(this)));
    // The same list goes to both the adapter and the click listener, so each tapped position maps
    // to the item shown.
    adapter.setItems(items);
    new AlertDialog.Builder(this.activity)
      .setTitle(this.activity.getString(R.string.DialogMessageChoose))
      .setAdapter(adapter, new CountryPickItemClickListener(this, items))
      .show();
  }
}
