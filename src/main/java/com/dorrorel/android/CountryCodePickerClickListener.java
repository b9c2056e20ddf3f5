/*
 * On click, builds a dialog listing a fixed first entry, one entry per country labelled with its
 * localized and English names, and a final catch-all entry, each paired with its own callback
 * object that is given this listener.
 */
package com.dorrorel.android;

import android.app.AlertDialog;
import android.view.View;

import com.dorrorel.android.util.ChoiceDialogAdapter;
import com.dorrorel.android.util.ChoiceItem;

import java.util.ArrayList;
import java.util.List;

class CountryCodePickerClickListener implements View.OnClickListener {
	final NewAudioMeetingJoinActivity activity;

	CountryCodePickerClickListener(NewAudioMeetingJoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final String[] names = activity.getResources().getStringArray(
				R.array.Country_name);
		final String[] engNames = activity.getResources().getStringArray(
				R.array.Country_name_en);
		final String[] codes = activity.getResources().getStringArray(
				R.array.CountryCode);

		// Only indices present in all three arrays are used; lengths 200, 198 and 199 give 198
		// country entries.
		final int count = Math.min(names.length,
				Math.min(engNames.length, codes.length));

		final ChoiceDialogAdapter adapter = new ChoiceDialogAdapter(activity);
		final List<ChoiceItem> items = new ArrayList<ChoiceItem>();
		items.add(new ChoiceItem("Confero", new ConferenceNumberOptionCallback(this)));

		for (int i = 0; i < count; i++) {
			// Country i appears at list position i+1 because of the fixed first entry.
			items.add(new ChoiceItem(names[i] + "/" + engNames[i],
					new NewAudioMeetingJoinCountryOptionCallback(this, codes, i)));
		}

		items.add(new ChoiceItem("其他/Other", new OtherOptionCallback(this)));

		adapter.setItems(items);

		final AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		builder.setTitle(activity
				.getString(R.string.DialogMessageChoose)).setAdapter(
				adapter, new CountryChoiceListener(this, items));
		builder.show();
	}
}
