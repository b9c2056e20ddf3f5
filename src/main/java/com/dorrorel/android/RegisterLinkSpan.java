/*
 * Clickable text span on the login screen that opens the registration screen, passing the selected
 * network position in the Network extra.
 */
package com.dorrorel.android;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class RegisterLinkSpan extends ClickableSpan
{
	final LoginActivity activity;
	
	RegisterLinkSpan(LoginActivity parent)
	{
		activity = parent;
	}
	
	@Override
	public void onClick(View widget)
	{
		int network = activity.networkSpinner.getSelectedItemPosition();
		Intent regIntent = new Intent(activity, NewSimpleRegistActivity.class).putExtra("Network", network);
		// CLEAR_TOP reuses a registration activity already in the task by clearing the activities
		// above it.
		regIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(regIntent);
	}
}
