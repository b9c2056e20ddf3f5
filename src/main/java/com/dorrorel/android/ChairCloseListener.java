/*
 * Finishes the chairman activity when the bound view is clicked, with no other cleanup.
 */
package com.dorrorel.android;

import android.view.View;

class ChairCloseListener implements View.OnClickListener{
	ChairCloseListener(AudioMeetingChairActivity act)
	{
		mAct=act;
	}
    public void onClick(View v) {
        mAct.finish();
    }
    private final AudioMeetingChairActivity mAct;
};
