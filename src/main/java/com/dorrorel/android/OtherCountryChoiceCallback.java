/*
 * Handles the "Other" entry of the country picker by showing a dialog with a field for a custom
 * country code. OK hands that field to CountryCodeInputOkListener, which applies the code to the
 * login screen, and Cancel just dismisses. Both listeners keep this callback as owner to reach the
 * login activity.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.util.ChoiceAction;

class OtherCountryChoiceCallback implements ChoiceAction {
    final CountryCodeClickListener owner;
    
    OtherCountryChoiceCallback(CountryCodeClickListener owner) {
      this.owner = owner;
    }
    
    public void perform() {
        LayoutInflater factory = LayoutInflater.from(owner.activity);
        final View mobileNumberDialog = factory.inflate(R.layout.input_countrycode_dialog, null);
        // The field is found before the dialog is shown; the OK listener reads its text only when
        // OK is pressed.
        EditText phoneEdit = (EditText)mobileNumberDialog.findViewById(R.id.EditTextNumber);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        builder.setTitle(R.string.DialogTitleInfo);
        builder.setView(mobileNumberDialog);
        builder.setPositiveButton(R.string.DialogButtonOK, new CountryCodeInputOkListener(this, phoneEdit));
        builder.setNegativeButton(R.string.DialogButtonCancel, new CountryCodeInputCancelListener(this));
        builder.show();
    }
    
}
