/*
 * Action for the free-entry choice: it opens a dialog with one number field so the user can type a
 * country code that is not in the list.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.util.ChoiceAction;

class CountryPickOtherListener implements ChoiceAction {
  final FileSendCountryPickClickListener activity;
  
  CountryPickOtherListener(FileSendCountryPickClickListener activity) {
    this.activity = activity;
  }
  
  @Override
  public void perform() {
    // Inflated with no parent because the dialog takes the view through setView below.
    View view = LayoutInflater.from(this.activity.activity).inflate(R.layout.input_countrycode_dialog, null);
    EditText input = (EditText)view.findViewById(R.id.EditTextNumber);
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.activity);
    builder.setTitle(R.string.DialogTitleInfo);
    builder.setView(view);
    // The OK listener gets the field itself rather than its text, so it reads whatever was typed
    // at the moment OK is pressed.
    builder.setPositiveButton(R.string.DialogButtonOK, new FileSendCountryCodeOkListener(this, input));
    builder.setNegativeButton(R.string.DialogButtonCancel, new FileSendCountryCodeCancelListener(this));
    builder.show();
  }
}
