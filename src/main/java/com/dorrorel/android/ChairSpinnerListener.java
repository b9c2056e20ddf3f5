/*
 * Stores the selected server entry as the activity's audioInfo.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

class ChairSpinnerListener implements AdapterView.OnItemSelectedListener{
	ChairSpinnerListener(AudioMeetingChairActivity act)
	{
		mAct=act;
	}
	@Override
	public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
        // Out-of-range positions fall back to the first entry; with three servers, position 5
        // selects index 0. Clearing the selection leaves audioInfo unchanged.
        int index = arg2 >= 0 && arg2 < mAct.serverList.length ? arg2 : 0;
        mAct.audioInfo = mAct.serverList[index];
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
		
	}
	private final AudioMeetingChairActivity mAct;
	
}
