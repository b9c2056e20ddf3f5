/*
 * Switches the registration screen's password input between masked and plain text as the toggle
 * button changes state.
 */
package com.dorrorel.android;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.dorrorel.android.util.ToggleImageButton;
import com.dorrorel.android.util.ToggleListener;

class PasswordToggleListener implements ToggleListener {

	final NewSimpleRegistActivity activity;
	
	PasswordToggleListener(NewSimpleRegistActivity ac) {
		this.activity = ac;
	}
	
	@Override
	public void onToggle(ToggleImageButton button, boolean on) {
		// On means masked; off uses HideReturnsTransformationMethod, which shows the characters as
		// they were typed.
		if (on) {
			this.activity.userPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			this.activity.userPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}

}
