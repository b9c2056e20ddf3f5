/*
 * Handles the Other choice in the country picker by showing a dialog with a number field for
 * typing a country code by hand. OK goes to MulticastJoinCountryCodeConfirmListener and cancel
 * only dismisses.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

class CustomCountryCodeCallback implements com.dorrorel.android.util.ChoiceAction {
	final MulticastJoinCountryPickerClickListener owner;

	CustomCountryCodeCallback(final MulticastJoinCountryPickerClickListener x0) {
		owner = x0;
	}

	@Override
	public void perform() {
		View view = LayoutInflater.from(owner.activity).inflate(
				R.layout.input_countrycode_dialog, null);
		EditText number = (EditText) view.findViewById(R.id.EditTextNumber);
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setTitle(R.string.DialogTitleInfo); // 信息
		builder.setView(view);
		// The EditText itself is passed, not its text, because the text must be read when OK is
		// pressed, after the user has typed it.
		builder.setPositiveButton(R.string.DialogButtonOK,
				new MulticastJoinCountryCodeConfirmListener(this, number)); // 确定
		builder.setNegativeButton(R.string.DialogButtonCancel,
				new CountryCodeCancelListener(this)); // 取消
		builder.show();
	}
}
