/*
 * Keeps the transit IP field's editability in step with the bound button. Checked makes the field
 * editable and focusable; unchecked locks it.
 */
package com.dorrorel.android;

import android.widget.CompoundButton;

class ChairInputToggleListener implements  CompoundButton.OnCheckedChangeListener{
	ChairInputToggleListener(AudioMeetingChairActivity act)
	{
		mAct=act;
	}
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if (arg1)
		{
			mAct.transIpEdit.setCursorVisible(true);
			mAct.transIpEdit.setEnabled(true);
			mAct.transIpEdit.setFocusable(true);
			mAct.transIpEdit.setFocusableInTouchMode(true);					
		}
		else
		{
			// Unlike the disable listener, locking here keeps whatever text was typed.
			mAct.transIpEdit.setCursorVisible(false);
			mAct.transIpEdit.setEnabled(false);
			mAct.transIpEdit.setFocusable(false);
			mAct.transIpEdit.setFocusableInTouchMode(false);

		}
		
	}
	private final AudioMeetingChairActivity mAct;	
	
}
