/*
 * Keeps the two login checkboxes consistent, so auto-login is never on without remember-password.
 */
package com.dorrorel.android;

import android.view.View;

class LoginCheckBoxListener implements View.OnClickListener
{
	final LoginActivity activity;
	
	LoginCheckBoxListener(LoginActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.CheckBoxAutoLogin:
			// Ticking auto-login also ticks remember-password, and unticking remember-password
			// unticks auto-login.
			if (activity.autoLoginBox.isChecked() && !activity.rememberPwdBox.isChecked())
				activity.rememberPwdBox.setChecked(true);
			break;
		case R.id.CheckBoxRemPwd:
			if (!activity.rememberPwdBox.isChecked() && activity.autoLoginBox.isChecked())
				activity.autoLoginBox.setChecked(false);
			break;
		}
	}
}
