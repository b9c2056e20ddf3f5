package com.dorrorel.android.util;

import android.content.DialogInterface;
import android.widget.Button;

import com.dorrorel.android.R;

// Counts down once per second on the dialog's force-close button, then enables it.
class ForceCloseCountdown implements Runnable {
	final BaseActivity owner;

	ForceCloseCountdown(BaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Stops once the dialog is gone or dismissed, which ends the chain of reposts.
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			Button b = owner.progressDialog.getButton(DialogInterface.BUTTON_POSITIVE);
			if (owner.countdown > 0) {
				b.setText(owner.getString(R.string.DialogButtonForceClose)
						+ "(" + owner.countdown + ")");
				owner.countdown--;
				// Reposts the owner's countdownTask rather than this, so the owner decides which
				// runnable runs next.
				owner.handler.postDelayed(owner.countdownTask, 1000);
			} else {
				b.setText(R.string.DialogButtonForceClose);
				b.setEnabled(true);
			}
		}
	}
}
