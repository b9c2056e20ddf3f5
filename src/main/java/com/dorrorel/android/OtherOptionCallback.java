/*
 * Runs when the Other entry of the country-code picker is chosen. It shows a dialog with a text
 * field for a custom code. CustomCodeConfirmListener applies the entered code, and
 * CustomCodeCancelListener only dismisses the dialog.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.util.ChoiceAction;

class OtherOptionCallback implements ChoiceAction {
	final CountryCodePickerClickListener owner;

	OtherOptionCallback(CountryCodePickerClickListener owner2) {
		owner = owner2;
	}

	@Override
	public void perform() {
		final LayoutInflater factory = LayoutInflater
				.from(owner.activity);
		// The view is inflated with no parent because the dialog supplies its own container when
		// setView attaches it.
		final View textEntryView = factory.inflate(
				R.layout.input_countrycode_dialog, null);
		final EditText input = (EditText) textEntryView
				.findViewById(R.id.EditTextNumber);
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				owner.activity);
		builder.setTitle(R.string.DialogTitleInfo);
		builder.setView(textEntryView);
		// The confirm listener keeps a reference to this EditText, so it reads the text as typed
		// when OK is pressed.
		builder.setPositiveButton(R.string.DialogButtonOK,
				new CustomCodeConfirmListener(this, input));
		builder.setNegativeButton(R.string.DialogButtonCancel,
				new CustomCodeCancelListener(this));
		builder.show();
	}
}
