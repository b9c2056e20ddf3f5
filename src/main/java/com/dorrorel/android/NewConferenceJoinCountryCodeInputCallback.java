/*
 * Choice action for the Other entry of the conference join country picker: when run, it inflates a
 * one-field input dialog and shows it with OK and Cancel. OK hands the typed code to
 * CountryCodeOkListener. The dialog is built fresh on each perform, so nothing is kept between
 * runs.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.util.ChoiceAction;

class NewConferenceJoinCountryCodeInputCallback implements ChoiceAction
{
	final CountryPickClickListener owner;
	
	NewConferenceJoinCountryCodeInputCallback(CountryPickClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void perform()
	{
		// Inflated with no parent; the dialog attaches the view itself.
		View dialogView = LayoutInflater.from(this.owner.activity).inflate(R.layout.input_countrycode_dialog, null);
		// Kept for the OK listener, which reads it only when OK is pressed.
		EditText input = (EditText) dialogView.findViewById(R.id.EditTextNumber);
		// The builder uses the picker's activity, so the dialog belongs to the join screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.activity);
		builder.setTitle(R.string.DialogTitleInfo);
		builder.setView(dialogView);
		builder.setPositiveButton(R.string.DialogButtonOK, new CountryCodeOkListener(this, input));
		// Cancel only closes the dialog, leaving the mode and code as they were.
		builder.setNegativeButton(R.string.DialogButtonCancel, new NewConferenceJoinCountryCodeCancelListener(this));
		builder.show();
	}

}
