/*
 * perform inflates a country-code input dialog and keeps its EditText in a field. The same object
 * is the OK listener, so onClick reads that field and hands a non-empty code to a new
 * ConferenceJoinChoice. Cancel only dismisses, and an empty code closes the dialog without
 * changing anything.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dorrorel.android.util.ChoiceAction;

/**
 * "Other" choice of ConferenceJoinHost: asks for a country code; a non-empty one switches to a
 * mobile number with that code.
 */
class ConferenceJoinCustomChoice implements ChoiceAction, DialogInterface.OnClickListener {

	final ConferenceJoinHost owner;
	/**
	 * Set by perform and read by onClick. Each perform replaces it, so OK reads the dialog shown
	 * most recently.
	 */
	private EditText input;

	ConferenceJoinCustomChoice(ConferenceJoinHost owner) {
		this.owner = owner;
	}

	@Override
	public void perform() {
		View view = LayoutInflater.from(owner.activity).inflate(R.layout.input_countrycode_dialog, (ViewGroup) null);
		input = (EditText) view.findViewById(R.id.EditTextNumber);
		new AlertDialog.Builder(owner.activity)
				.setTitle(R.string.DialogTitleInfo)
				.setView(view)
				.setPositiveButton(R.string.DialogButtonOK, this)
				.setNegativeButton(R.string.DialogButtonCancel, new ConferenceJoinCustomDismissClickListener(owner))
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String code = input.getText().toString();
		if (code.length() != 0) {
			new ConferenceJoinChoice(owner, code).perform();
		}
	}
}
