/*
 * Choice action for the last picker entry: it inflates a dialog holding one number field and shows
 * it. OK passes that field to CountryCodeConfirmListener, which reads its text only when the
 * button is pressed. Cancel only dismisses.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorrorel.android.util.ChoiceAction;

class CountryCodeInputCallback implements ChoiceAction {
	
	final CountryPickerClickListener owner;

	CountryCodeInputCallback(CountryPickerClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void perform() {
		View content = LayoutInflater.from(owner.activity)
				.inflate(R.layout.input_countrycode_dialog, null);
		// The field reference is captured here so the confirm listener can read what the user
		// typed.
		EditText number = (EditText) content.findViewById(R.id.EditTextNumber);
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setTitle(R.string.DialogTitleInfo);
		builder.setView(content);
		builder.setPositiveButton(R.string.DialogButtonOK, 
				new CountryCodeConfirmListener(this, number));
		builder.setNegativeButton(R.string.DialogButtonCancel, 
				new CountryCodeDismissListener(this));
		builder.show();
	}
}
