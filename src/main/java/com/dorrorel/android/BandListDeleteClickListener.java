/*
 * Delete button of one row in the bound-accounts list. A phone number gets a confirm dialog with
 * AccountDeleteConfirmListener, an e-mail-style entry gets one with AccountUnbindConfirmListener,
 * and any other entry gets nothing.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.StringUtils;

class BandListDeleteClickListener implements View.OnClickListener {
	final BandListAdapter owner;

	BandListDeleteClickListener(BandListAdapter owner2, final int position) {
		owner = owner2;
		// The row index is fixed when the listener is created, and the confirm listeners get the
		// same index.
		this.position = position;
	}

	private final int position;

	public void onClick(final View v) {
		// check if the item selected is a phone number or an e-mail style account
		if (StringUtils.isPhoneNumber((String) owner.bands.get(position))) {
			new AlertDialog.Builder(owner.activity).setTitle(
					owner.activity.getString(R.string.DialogTitleInfo))
					.setMessage(
							owner.activity.getString(R.string.ButtonUnbind))
					.setPositiveButton(
							owner.activity.getString(R.string.DialogButtonOK),
							new AccountDeleteConfirmListener(this, position))
					.setNegativeButton(R.string.DialogButtonCancel, null)
					.show();
		} else {
			if (((String) owner.bands.get(position))
					.matches("[0-9a-zA-Z]+[0-9a-zA-Z_]*@[0-9a-zA-Z]+(\\.[0-9a-zA-Z]+)+")) {
				new AlertDialog.Builder(owner.activity).setTitle(
						owner.activity.getString(R.string.DialogTitleInfo))
						.setMessage(
								owner.activity.getString(R.string.ButtonUnbind))
						.setPositiveButton(
								owner.activity.getString(R.string.DialogButtonOK),
								new AccountUnbindConfirmListener(this, position))
						.setNegativeButton(R.string.DialogButtonCancel, null)
						.show();
			}
		}
	}
}
