/*
 * Runs the Action held by the menuItems entry at the tapped position, so menuItems must stay in
 * the same order as the list rows it backs.
 */
package com.dorrorel.android;

import android.view.View;
import android.widget.AdapterView;

import com.dorrorel.android.util.ActionMenuEntry;

class ContactSelectItemClickListener implements AdapterView.OnItemClickListener {
	final ContactSelectActivity activity;
	ContactSelectItemClickListener(ContactSelectActivity contactActivity) {
		this.activity = contactActivity;
	}

	public void onItemClick(AdapterView<?> adapter, View itemv, int position, long id) {
		((ActionMenuEntry) activity.menuItems.get(position)).getAction().execute();
	}
}
