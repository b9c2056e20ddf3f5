/*
 * The negative button of the quick conference dialog. It only dismisses the dialog and changes no
 * activity state.
 */
package com.dorrorel.android;

import android.content.DialogInterface;

class FastDialogCancelListener implements DialogInterface.OnClickListener
{
	final FastConferenceClickListener owner;
	
	FastDialogCancelListener(FastConferenceClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

}
