/*
 * Locks and clears the transit IP field when the bound button becomes checked.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

class ChairInputDisableListener implements CompoundButton.OnCheckedChangeListener{

	ChairInputDisableListener(AudioMeetingChairActivity act)
	{
		mAct=act;
	}
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		// Unchecking does nothing here, so the field stays disabled until something else
		// re-enables it.
		if (arg1)
		{
			mAct.transIpEdit.setCursorVisible(false);
			mAct.transIpEdit.setEnabled(false);
			mAct.transIpEdit.setFocusable(false);
			mAct.transIpEdit.setFocusableInTouchMode(false);
			mAct.transIpEdit.setText("");
		}
	}
	private final AudioMeetingChairActivity mAct;
}
