/*
 * Click handler that closes the guide screen.
 */
package com.dorrorel.android;

import android.view.View;

class GuideFinishListener implements View.OnClickListener {
	final GuideActivity owner;


	GuideFinishListener(GuideActivity owner) {
		this.owner = owner;
	}


	@Override
	public void onClick(View view) {
		owner.finish();
	}
}
