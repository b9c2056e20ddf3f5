package com.dorrorel.android;

import android.view.View;

class BindAccountClickListener2 implements View.OnClickListener
{
	BindAccountClickListener2(BindAccountActivity act) {
		mAct=act;
	}

	@Override
	public void onClick(View arg0) {
		mAct.isActionAllowed();		
	}

	private final BindAccountActivity mAct;
}
