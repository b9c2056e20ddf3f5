/*
 * Builds the country picker on the join screen: a Vidnet entry, one entry per country from three
 * parallel resource arrays, then an Other entry for typing a code. Each entry carries its own
 * action, and the same list backs both adapter and click listener.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class MulticastJoinCountryPickerClickListener implements View.OnClickListener {
	final MulticastJoinActivity activity;

	MulticastJoinCountryPickerClickListener(MulticastJoinActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		String[] cname = activity.getResources().getStringArray(
				R.array.Country_name);
		String[] cecode = activity.getResources().getStringArray(
				R.array.Country_name_en);
		String[] code = activity.getResources().getStringArray(
				R.array.CountryCode);
		// Taking the shortest length keeps every index valid; lengths 200, 200 and 199 give 199
		// countries.
		int max = Math.min(cname.length, Math.min(cecode.length, code.length));
		com.dorrorel.android.util.ChoiceDialogAdapter adapter = new com.dorrorel.android.util.ChoiceDialogAdapter(
				activity);
		List<com.dorrorel.android.util.ChoiceItem> items = new ArrayList<com.dorrorel.android.util.ChoiceItem>();
		items.add(new com.dorrorel.android.util.ChoiceItem("Vidnet",
				new VsirOptionCallback(this)));
		for (int i = 0; i < max; i++) {
			// Dialog index i+1 maps to country i, because the Vidnet entry sits at index 0.
			items.add(new com.dorrorel.android.util.ChoiceItem(cname[i] + "/"
					+ cecode[i], new CountryOptionCallback(this, code, i)));
		}
		items.add(new com.dorrorel.android.util.ChoiceItem("其他/Other",
				new CustomCountryCodeCallback(this)));
		adapter.setItems(items);

		new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.DialogMessageChoose))
				.setAdapter(adapter, new CountryItemClickListener(this, items))
				.show();
	}
}
