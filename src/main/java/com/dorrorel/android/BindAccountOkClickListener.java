/*
 * OK button of the bind screen. It hands the click to isActionAllowed and ignores the result.
 */
package com.dorrorel.android;

import android.view.View;

class BindAccountOkClickListener implements View.OnClickListener
{
	BindAccountOkClickListener(BindAccountActivity act) {
		mAct=act;
	}

	@Override
	public void onClick(View arg0) {
		mAct.isActionAllowed();		
	}

	private final BindAccountActivity mAct;
}
