/*
 * Saves a group name for the current account and reports the outcome in a dialog. The trimmed name
 * and the activity's group go to AvatarLoader.saveGroup. Only a true result gets a button listener
 * that carries on, while the failure dialog's Close just dismisses it and leaves the form open for
 * another try.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.Account;
import com.dorrorel.android.util.AvatarLoader;

/**
 * Submit button of AddGroupActivity: adds the typed group, or renames the edited one (the
 * "Group" extra). Success shows a dialog whose button announces the change and closes the screen
 * (FinishGroupClickListener).
 */
class AddGroupSubmitClickListener implements View.OnClickListener {
	final AddGroupActivity activity;

	AddGroupSubmitClickListener(AddGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Trimming makes a name of only spaces count as empty.
		String name = activity.groupEdit.getText().toString().trim();
		Account account = activity.globalData.networkState;
		// Without a name or a loaded account nothing is saved.
		if (name.length() == 0 || account == null || account.number == null)
			return;
		if (AvatarLoader.saveGroup(activity, account.number, activity.group, name)) {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.DialogTitleInfo))
					.setMessage("保存分组成功")
					.setPositiveButton(activity.getString(R.string.DialogButtonClose),
							new FinishGroupClickListener(this)).show();
		} else {
			new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.DialogTitleInfo))
					.setMessage("保存分组失败")
					.setPositiveButton(activity.getString(R.string.DialogButtonClose), null).show();
		}
	}
}
