/*
 * Applies a typed country code to the join form. It reaches the activity through the custom choice
 * and then its picker.
 */
package com.dorrorel.android;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

class JoinCountryCodeOkListener implements DialogInterface.OnClickListener {

	JoinCountryCodeOkListener(JoinCustomCountryChoice joinCustomCountryChoice, EditText input) {
		owner=joinCustomCountryChoice;
		this.input=input;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		String ccode = input.getText().toString();						
		// An empty entry leaves the form in whatever mode it was already in. Any text at all, with
		// no format check, switches to mobile mode using that code.
		if(ccode != null && ccode.length() != 0) //电话编号输入了,则进入手机号码模式
		{
			owner.owner.mAct.conNumTextView.setText(R.string.TextViewProfileMobile);
			owner.owner.mAct.countryCodeEdit.setText(ccode);
			owner.owner.mAct.countryCodeLayout.setVisibility(View.VISIBLE);						
			owner.owner.mAct.mobileMode = true;
		}
	}

	final JoinCustomCountryChoice owner;
	private final EditText input;

	
}
