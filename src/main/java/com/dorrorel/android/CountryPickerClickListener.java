/*
 * Builds and shows the country picker. Its items are one default entry, one entry per country,
 * then a free-entry item, and each item carries a ChoiceAction. CountryPickerItemListener runs the
 * action of the tapped row, chosen by position.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

class CountryPickerClickListener implements View.OnClickListener {
	
	final MonitorPrepareActivity activity;

	CountryPickerClickListener(MonitorPrepareActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String[] countryNames = activity.getResources()
				.getStringArray(R.array.Country_name);
		String[] secondaryName = activity.getResources()
				.getStringArray(R.array.Country_name_en);
		String[] countryCodes = activity.getResources()
				.getStringArray(R.array.CountryCode);
		
		// The three arrays are read in parallel by index, so only the shortest length is used.
		// With 200 names, 200 English names and 198 codes, 198 country rows are built and no index
		// overruns.
		int n = Math.min(countryNames.length, Math.min(
				secondaryName.length, countryCodes.length));
		
		ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(activity);
		List<ChoiceItem> items = new ArrayList<ChoiceItem>();
		// The default entry comes first, so country i sits at list position i + 1 and the
		// free-entry item sits at n + 1.
		items.add(new ChoiceItem("VSir", new CountryDefaultCallback(this)));
		for (int i = 0; i < n; i++) {
			items.add(new ChoiceItem(String.format("%s/%s", 
					countryNames[i], secondaryName[i]), new CountryCodeCallback(
							this, countryCodes, i)));
		}
		items.add(new ChoiceItem(
				"\u5176\u4ed6/Other", 
				new CountryCodeInputCallback(this)));
		adapter.setItems(items);
		
		new AlertDialog.Builder(activity)
		.setTitle(activity.getString(R.string.DialogMessageChoose))
		.setAdapter(adapter, new CountryPickerItemListener(this, items))
		.show();
	}
}
